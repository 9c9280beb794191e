/*
 * Builds one home-screen tile from a HomeGadgetInfo: it inflates the tile layout, fills in the
 * icon and title, and sets an accessibility description from the title. A non-empty icon URL is
 * fetched off the UI thread with the progress bar shown. Otherwise, or when that fetch fails, it
 * falls back to the info's icon resource, or to the default icon when that resource id is 0. The
 * constructor must inflate the layout before binding, because binding writes into the view fields
 * that inflation fills.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.server.provider.DefaultImageProvider;
import coop.nisc.android.core.util.UtilString;

public class HomeGadget extends RelativeLayout {

    // The gadget info
    final HomeGadgetInfo info;

    // shared image provider instance
    final DefaultImageProvider mImageProvider = SmartHubToothpick.getInjector().getInstance(DefaultImageProvider.class);

    // The views
    ImageView iconImageView;
    TextView titleTextView;
    ProgressBar progressBar;


    /**
     * Main constructor
     *
     * @param context the context
     * @param info    the gadget info
     */
    public HomeGadget(Context context, HomeGadgetInfo info) {
        super(context);
        this.info = info;
        // Must run before bindInfo, since until now iconImageView, titleTextView and progressBar
        // are still null.
        initLayout();
        bindInfo();
        // The gadget title is formatted into the string resource, so screen readers announce the
        // tile by its title.
        setContentDescription(context.getString(R.string.home_text_gadget_accessibility_message, info.getTitle()));
    }


    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_gadget, this);
        iconImageView = (ImageView) findViewById(R.id.home_gadget_icon);
        titleTextView = (TextView) findViewById(R.id.home_gadget_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }


    private void bindInfo() {
        // A null or empty URL selects the local icon, and an icon id of 0 counts as no resource
        // and selects the default drawable.
        if (UtilString.isNullOrEmpty(info.getIconUrl())) {
            if (info.getIcon() == 0) {
                iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_gadget_icon));
            } else {
                iconImageView.setImageResource(info.getIcon());
            }
        } else {

            // The task starts immediately and binding carries on without waiting, so the title
            // below is set before the image arrives.
            new NiscAsyncTask<String, Void, Bitmap>(getContext()) {

                @Override
                protected void doBeforeOnUiThread(Context context) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected Bitmap doCheckedInBackgroundThread(Context context, String... params) throws Exception {
                    // params[0] is the single URL handed to execute below.
                    return mImageProvider.getImage(HomeGadget.this.getContext(), params[0]);
                }

                @Override
                protected void handleError(Context context, Exception e) {
                    // Hides the spinner and applies the same resource-or-default fallback as the
                    // no-URL branch.
                    progressBar.setVisibility(View.GONE);
                    if (info.getIcon() == 0) {
                        iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_gadget_icon));
                    } else {
                        iconImageView.setImageResource(info.getIcon());
                    }
                }

                @Override
                protected void doAfterOnUiThread(Context context, Bitmap bitmap) {
                    progressBar.setVisibility(View.GONE);
                    // A null bitmap shows the default drawable directly, without consulting
                    // info.getIcon().
                    if (bitmap != null) {
                        iconImageView.setImageBitmap(bitmap);
                    } else {
                        iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_gadget_icon));
                    }
                }

            }.execute(info.getIconUrl());
        }
        titleTextView.setText(info.getTitle());
    }


    /**
     * @return the gadget info
     */
    public HomeGadgetInfo getGadgetInfo() {
        return info;
    }

}
