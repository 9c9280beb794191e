/*
 * Shows a list of alerts, each row showing a title and HTML detail whose inline images are
 * downloaded, scaled to the row width and kept in a process-wide memory cache. setAlerts replaces
 * the adapter's contents, sorts them by severity, then notifies the listener and the list. While a
 * row is bound, the image getter returns a cached bitmap or a placeholder. On a cache miss it
 * waits for the detail view's layout, downloads on a background task and fills the cache, storing
 * a red-tinted error bitmap on failure. It then makes the rows rebind so the cached image is used.
 * The cache and error bitmap are static and shared by every instance.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.LruCache;

import coop.nisc.android.core.R;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.notification.NiscAlert;
import coop.nisc.android.core.util.UtilHtml;
import coop.nisc.android.core.util.UtilString;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AlertList extends LinearLayout {
    ListView listView;

    /**
     * Orders alerts by severity type; setAlerts applies it after every replacement.
     */
    public static AlertComparator ALERT_COMPARATOR = new AlertComparator();

    /**
     * Keyed by the URL returned from fixUrl, with sizes counted in kilobytes (see sizeOf). The
     * first instance creates it and every later one reuses it, so an image downloaded for one list
     * also serves another; failed URLs map to defaultErrorBitmap.
     */
    static LruCache<String, Bitmap> memoryCache;
    /*package*/ static Bitmap defaultErrorBitmap;

    /**
     * Optional; while null, dataChanged only refreshes the adapter.
     */
    private AlertListener listener;

    public AlertList(Context context) {
        super(context);
        init();
    }

    public AlertList(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AlertList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout first, then creates the static error bitmap and cache only if no earlier
     * instance has done so.
     */
    private void init() {
        initLayout();

        if (defaultErrorBitmap == null) {
            // The platform alert icon is cast to BitmapDrawable; its bitmap becomes the shared
            // error image, which getDrawable tints red when shown.
            Drawable drawable = getResources().getDrawable(android.R.drawable.ic_dialog_alert);
            defaultErrorBitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        if (memoryCache == null) {
            // The budget is one eighth of the heap limit, in kilobytes: a 256 MB limit gives
            // 262144 KB and a cache of 32768 KB.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;

            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Must use the same unit as cacheSize: a 100x100 RGB_565 bitmap has 200 row
                    // bytes, so 200 * 100 / 1024 = 19 KB.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };
        }
    }

    private void initLayout() {
        setBackgroundColor(Color.WHITE);
        // Inflates into this view itself, so the ListView and its empty view become children of
        // AlertList.
        LayoutInflater.from(getContext()).inflate(R.layout.alert_list, this);

        listView = (ListView) this.findViewById(R.id.alert_list);
        // The ListView shows this view whenever the adapter holds no alerts.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setAdapter(new AlertAdapter(getContext()));
    }

    public void setAlertListener(AlertListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told first; the adapter notification then reaches the observer, which
     * invalidates the visible rows.
     */
    private void dataChanged() {
        if(this.listener != null) {
            this.listener.dataChanged();
        }

        ((AlertAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Replaces the whole list: old items are cleared and the given alerts are added to the
     * adapter's own list, then sorted by ALERT_COMPARATOR before dataChanged runs.
     */
    public void setAlerts(List<NiscAlert> alerts) {
        AlertAdapter adapter = (AlertAdapter) listView.getAdapter();

        adapter.clear();
        adapter.addAll(alerts);

        ((AlertAdapter)listView.getAdapter()).sort(ALERT_COMPARATOR);
        dataChanged();
    }

    public ArrayAdapter<NiscAlert> getAlertAdapter() {
        return ((AlertAdapter)listView.getAdapter());
    }

    /**
     * Walks every adapter position and counts it, so the result equals the adapter's item count.
     */
    public int getAlertCount() {
        int count = 0;
        for(int i = 0; i < listView.getAdapter().getCount(); i++) {
            ((AlertAdapter)listView.getAdapter()).getItem(i);
            count++;
        }
        return count;
    }

    /**
     * Whether the given view is an alert row of this list.
     */
    public static boolean isAlert(View v) {
        // Rows made by AlertAdapter.getView carry a ViewHolder tag; any other view, including an
        // untagged one, yields false.
        return (v.getTag() instanceof AlertAdapter.ViewHolder);
    }

    /**
     * Sorts by severity type, case-insensitively: CRITICAL, HIGH, NORMAL, LOW, then other types; a
     * null type is compared as an empty string. Example: HIGH vs LOW returns -1, while LOW vs HIGH
     * returns 1.
     */
    private static class AlertComparator implements Comparator<NiscAlert> {
        @Override
        public int compare(NiscAlert lhs, NiscAlert rhs) {
            String lType = lhs.getType() == null ? "" : lhs.getType();
            String rType = rhs.getType() == null ? "" : rhs.getType();

            // Equal types, including two null types, compare as 0.
            if(lType.equalsIgnoreCase(rType)) {
                return 0;
            }

            // A CRITICAL left side sorts first against any different type.
            if("CRITICAL".equalsIgnoreCase(lType)) {
                return -1;
            } else if ("HIGH".equalsIgnoreCase(lType)) {
                return "CRITICAL".equalsIgnoreCase(rType) ? 1 : -1;
            } else if ("NORMAL".equalsIgnoreCase(lType)) {
                return "CRITICAL".equalsIgnoreCase(rType) || "HIGH".equalsIgnoreCase(rType) ?
                        1 : -1;
            } else if ("LOW".equalsIgnoreCase(lType)) {
                return
                    "CRITICAL".equalsIgnoreCase(rType) ||
                    "HIGH".equalsIgnoreCase(rType)     ||
                    "NORMAL".equalsIgnoreCase(rType)
                    ? 1 : -1;
            }
            // A left type outside the four known ones sorts after whatever it is compared with,
            // including another unknown type.
            return 1;
        }
    }

    /**
     * Keeps the alerts in its own ArrayList and builds each row from the nisc_alert layout. Its
     * observer invalidates the ListView whenever the data set changes, which is how rows rebind
     * after an image download.
     */
    private final class AlertAdapter extends ArrayAdapter<NiscAlert> {
        private final DataSetObserver observer;
        private final Context context;

        private AlertAdapter(Context context) {
            super(context, R.layout.nisc_alert, new ArrayList<NiscAlert>());

            this.context = context;

            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                    // Makes the visible rows rebuild, so getView runs again and picks up newly
                    // cached images.
                    listView.invalidateViews();
                }
            };

            registerDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Reuses recycled rows: a new row stores its three child views in a ViewHolder tag and
            // a recycled row reads them back; isAlert relies on the same tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.nisc_alert, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.nisc_notification_icon);
                viewHolder.title = (TextView) convertView.findViewById(R.id.nisc_notification_title);
                viewHolder.detail = (TextView) convertView.findViewById(R.id.nisc_notification_detail);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            NiscAlert alert = getItem(position);

            // An alert with a null or empty title shows the drawer's empty-notification string
            // instead.
            viewHolder.title.setText(UtilString.isNullOrEmpty(alert.getTitle()) ?
                    AlertList.this.getResources().getString(R.string.home_text_notification_drawer_empty) :
                    alert.getTitle());

            // A fresh getter per bind captures this row's holder and position, so a later download
            // can check whether the alert still sits at that position.
            AlertImageGetter alertImageGetter = new AlertImageGetter(viewHolder, alert, position);

            // Parsing the detail HTML calls the getter for each image tag, which may start a
            // download.
            Spanned details = UtilHtml.INSTANCE.spanHtmlComfy(alert.getDetail(), alertImageGetter);
            Object[] spans = details.getSpans(0, details.length(), Object.class);

            // Rebuilds the text from its plain characters and copies the spans one by one, so URL
            // spans can be filtered or replaced.
            SpannableStringBuilder sb = new SpannableStringBuilder(details.toString());

            for (Object span : spans) {
                int start = details.getSpanStart(span);
                int end = details.getSpanEnd(span);
                int flags = details.getSpanFlags(span);

                // Only http and https links are kept, each rewritten through fixUrl; a URL span
                // with any other scheme is dropped and its text stays unlinked.
                if (span instanceof URLSpan) {
                    URLSpan urlSpan = (URLSpan)span;
                    String urlString = urlSpan.getURL();

                    if (URLUtil.isNetworkUrl(urlString)) {
                        URLSpan secureUrlSpan = new URLSpan(UtilString.fixUrl(urlString));
                        sb.setSpan(secureUrlSpan, start, end, flags);
                    }
                } else {
                    sb.setSpan(span, start, end, flags);
                }
            }

            // Makes the kept URL spans respond to taps.
            viewHolder.detail.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.detail.setText(sb);
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView detail;
        }

        /**
         * Resolves the image tags of one bound row. A cached bitmap is drawn at its own size and a
         * null URL maps to the error bitmap. A cache miss returns a sync placeholder while a
         * download is scheduled.
         */
        private class AlertImageGetter implements Html.ImageGetter {
            final ViewHolder holder;
            final NiscAlert alert;
            final int position;

            AlertImageGetter(ViewHolder holder, NiscAlert alert, int position) {
                this.holder = holder;
                this.alert = alert;
                this.position = position;
            }

            @Override
            public Drawable getDrawable(String source) {
                // When fixUrl returns null, the error bitmap is used and nothing is downloaded.
                final String url = UtilString.fixUrl(source);

                Bitmap bitmap;
                if (url != null) {
                    bitmap = memoryCache.get(url);
                } else {
                    bitmap = defaultErrorBitmap;
                }

                Drawable drawable;
                if (bitmap != null) {
                    drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                    // This identity check works because every failure stores the same shared error
                    // bitmap instance in the cache.
                    if (bitmap == defaultErrorBitmap) {
                        //tint error bitmap
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY));
                    }
                } else {
                    // The download needs the detail view's width, which is known only after
                    // layout, so it waits for the next global layout; the listener removes itself
                    // on its first call, so it runs once.
                    holder.detail.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder.detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    // Download the image once the text view's width is known, then rebind the row
                                    new AsyncTask<Integer, Void, Void>() {

                                        @Override
                                        protected Void doInBackground(Integer... params) {
                                            // Arguments arrive as detail width, then the list's
                                            // left and right padding, as passed to execute; with
                                            // fewer than three, nothing is downloaded.
                                            if (params.length < 3) {
                                                return null;
                                            }

                                            // Example: a 1000 px wide detail with 16 px of padding
                                            // on each side gives widthBounds 968.
                                            final int widthConstraints = params[1] + params[2];
                                            final int widthBounds = params[0] - widthConstraints;
                                            Bitmap bitmap;

                                            try {
                                                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                                                conn.connect();

                                                InputStream inputStream = conn.getInputStream();

                                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                                // RGB_565 stores two bytes per pixel, half of
                                                // ARGB_8888, so more images fit in the cache.
                                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);

                                                // Only wider images are shrunk: destWidth works out
                                                // to widthBounds and the height keeps the aspect
                                                // ratio, so with bounds of 968 a 1200x600 image
                                                // becomes 968x484.
                                                if (bitmap.getWidth() > widthBounds) {
                                                    float aspectRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

                                                    int destWidth = bitmap.getWidth() - (bitmap.getWidth() - widthBounds);
                                                    int destHeight = (int) (destWidth / aspectRatio);

                                                    bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
                                                }

                                                // Same kilobyte measure as sizeOf; an image larger
                                                // than the whole cache is replaced by the error
                                                // bitmap, so the URL is not fetched again.
                                                int size = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                                                if (size > memoryCache.maxSize()) {
                                                    memoryCache.put(url, defaultErrorBitmap);
                                                    Logger.e(AlertList.class, "Image downloaded from" + url + "too big for cache.");
                                                } else {
                                                    memoryCache.put(url, bitmap);
                                                }
                                            } catch (IOException | NullPointerException e) {
                                                // IO failures also cache the error bitmap for this
                                                // URL, as does a stream that decodes to null and
                                                // then throws NullPointerException.
                                                memoryCache.put(url, defaultErrorBitmap);
                                                Logger.e(AlertList.class, e.getMessage(), e);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(final Void result) {
                                            super.onPostExecute(result);
                                            // Runs on the main thread. If the alert still sits at
                                            // the captured position, it is removed and reinserted
                                            // there. The final notify then makes the observer
                                            // rebind the rows, and getDrawable finds the URL in
                                            // the cache.
                                            if (AlertList.this.getAlertAdapter().getPosition(alert) == position) {
                                                AlertList.this.getAlertAdapter().remove(alert);
                                                AlertList.this.getAlertAdapter().insert(alert, position);
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }.execute(holder.detail.getWidth(), getPaddingLeft(), getPaddingRight());
                                }
                            });

                    // This placeholder is shown until the download finishes; bounds are set only
                    // when the drawable resolved.
                    drawable = getResources().getDrawable(android.R.drawable.ic_popup_sync);

                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }

                }
                return drawable;
            }
        }
    }

    /**
     * Called each time setAlerts changes the list, before the rows are refreshed.
     */
    public interface AlertListener {
        public void dataChanged();
    }
}
