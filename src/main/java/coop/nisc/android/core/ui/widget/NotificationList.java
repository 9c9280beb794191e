/*
 * Keeps notifications in an ArrayAdapter-backed ListView, re-sorted newest first whenever items
 * are added. Offers read, unread and delete operations that change each notification's status and
 * report it to an optional status-change listener. Every one of these changes ends in dataChanged,
 * which calls the NotificationListener before notifying the adapter. The nested adapter also keeps
 * a position-keyed selection set used to highlight rows, and its observer invalidates the list on
 * each change so the row styling redraws. Coop details come from the app-wide injector during
 * init.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.notification.NotificationStatus;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class NotificationList extends LinearLayout {


    private NotificationListener listener;
    private CoopDetail coopDetail;
    private NotificationStatusChangeListener notificationStatusChangeListener;
    private ListView listView;

    /**
     * Shared comparator that orders items by created time, newest first.
     */
    public static final NotificationCreatedDescComparator NOTIFICATION_CREATED_DESC_COMPARATOR = new NotificationCreatedDescComparator();

    public NotificationList(Context context) {
        super(context);
        init();
    }

    public NotificationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Uses the app-wide SmartHubToothpick injector rather than the activity's, so no cast of
        // the Context is needed.
        ConfigurationManager configurationManager = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
        this.coopDetail = configurationManager.getCoopDetail();
        initLayout();
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.notification_list, this);
        listView = (ListView) findViewById(R.id.notification_list);
        // The ListView shows this empty view whenever the adapter holds no items.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setAdapter(new NotificationAdapter(getContext()));
    }

    public void setNotificationStatusChangeListener(NotificationStatusChangeListener listener) {
        this.notificationStatusChangeListener = listener;
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        listener = notificationListener;
    }

    public final ListView getList() {
        return listView;
    }

    /**
     * The listener is called before the adapter is notified, so it reads counts from data that has
     * already changed.
     */
    private void dataChanged() {
        if (listener != null) {
            listener.dataChanged();
        }
        ((NotificationAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The notification must already be in the adapter, since its current position is where it is
     * reinserted. No re-sort happens and the listener is not called; the list refreshes through
     * the adapter's own change notification.
     */
    public void updateNotification(NiscNotification notification) {
        NotificationAdapter notificationAdapter = (NotificationAdapter) listView.getAdapter();
        int position = notificationAdapter.getPosition(notification);
        notificationAdapter.remove(notification);
        notificationAdapter.insert(notification, position);
    }

    /**
     * Adds the item, then re-sorts the whole list; the sort is stable, so items with equal created
     * times keep their insertion order.
     */
    public void addNotification(NiscNotification notification) {
        ((NotificationAdapter) listView.getAdapter()).add(notification);
        ((NotificationAdapter) listView.getAdapter()).sort(NOTIFICATION_CREATED_DESC_COMPARATOR);
        dataChanged();
    }

    public void addNotifications(List<NiscNotification> notifications) {
        ((NotificationAdapter) listView.getAdapter()).addAll(notifications);
        ((NotificationAdapter) listView.getAdapter()).sort(NOTIFICATION_CREATED_DESC_COMPARATOR);
        dataChanged();
    }

    public NotificationAdapter getNotificationAdapter() {
        return (NotificationAdapter) listView.getAdapter();
    }

    public NiscNotification getNotification(int position) {
        return ((NotificationAdapter) listView.getAdapter()).getItem(position);
    }

    /**
     * Matches the id that getView stored on the row's ViewHolder against each item in a linear
     * scan. The child must be a row inflated by this adapter, because its tag is cast to
     * ViewHolder; a null id or no match returns null.
     */
    NiscNotification getNotification(View child) {
        NiscNotification notification;
        int count = listView.getAdapter().getCount();
        NotificationAdapter.ViewHolder holder = (NotificationAdapter.ViewHolder) child.getTag();
        String childId = holder.id;
        for (int i = 0; i < count; i++) {
            notification = ((NotificationAdapter) listView.getAdapter()).getItem(i);
            if (childId != null && childId.equals(notification.getNotificationId())) {
                return notification;
            }
        }
        return null;

    }


    /**
     * Counts across every item in the adapter, not just the rows on screen.
     */
    int getUnreadNotificationCount() {
        int unreadCount = 0;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            NiscNotification nextNotification = ((NotificationAdapter) listView.getAdapter()).getItem(i);
            if (!nextNotification.isRead()) {
                unreadCount++;
            }
        }
        return unreadCount;
    }

    /**
     * The listener is called only for items whose status actually changes, but dataChanged runs
     * even when none did.
     */
    public void markRead(NiscNotification... notifications) {
        for (NiscNotification notification : notifications) {
            if (!notification.isRead()) {
                notification.setStatus(NotificationStatus.READ);
                if (notificationStatusChangeListener != null) {
                    notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                            NotificationStatus.READ);
                }
            }
        }
        dataChanged();
    }

    public void markUnread(NiscNotification... notifications) {
        for (NiscNotification notification : notifications) {
            if (notification.isRead()) {
                notification.setStatus(NotificationStatus.UNREAD);
                if (notificationStatusChangeListener != null) {
                    notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                            NotificationStatus.UNREAD);
                }
            }
        }
        dataChanged();
    }

    public void markAllRead() {
        int count = listView.getAdapter().getCount();
        NiscNotification notification;
        for (int i = 0; i < count; i++) {
            notification = ((NotificationAdapter) listView.getAdapter()).getItem(i);
            if (!notification.isRead()) {
                notification.setStatus(NotificationStatus.READ);
                if (notificationStatusChangeListener != null) {
                    notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                            NotificationStatus.READ);
                }
            }
        }
        dataChanged();
    }

    public void markAllUnread() {
        int count = listView.getAdapter().getCount();
        NiscNotification notification;
        for (int i = 0; i < count; i++) {
            notification = ((NotificationAdapter) listView.getAdapter()).getItem(i);
            if (notification.isRead()) {
                notification.setStatus(NotificationStatus.UNREAD);
                if (notificationStatusChangeListener != null) {
                    notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                            NotificationStatus.UNREAD);
                }
            }
        }
        dataChanged();
    }

    /**
     * Each argument is reported as EXPIRED even if it was not in the adapter, in which case the
     * remove does nothing.
     */
    public void delete(NiscNotification... notifications) {
        for (NiscNotification notification : notifications) {
            ((NotificationAdapter) listView.getAdapter()).remove(notification);
            if (notificationStatusChangeListener != null) {
                notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                        NotificationStatus.EXPIRED);
            }
        }
        dataChanged();
    }

    /**
     * Reports every item as EXPIRED while the items are still in the adapter; clear then removes
     * them all in one step.
     */
    public void deleteAll() {
        int count = listView.getAdapter().getCount();
        NiscNotification notification;
        for (int i = 0; i < count; i++) {
            notification = ((NotificationAdapter) listView.getAdapter()).getItem(i);
            if (notificationStatusChangeListener != null) {
                notificationStatusChangeListener.onStatusChanged(notification.getNotificationId(),
                        NotificationStatus.EXPIRED);
            }
        }

        ((NotificationAdapter) listView.getAdapter()).clear();
        dataChanged();
    }


    /**
     * Starts with an empty backing list. The selection set is keyed by adapter position, not by
     * notification id.
     */
    public final class NotificationAdapter extends ArrayAdapter<NiscNotification> {

        class ViewHolder {
            RelativeLayout iconBackground;
            ImageView icon;
            TextView title;
            TextView detail;
            TextView date;
            ViewGroup cardRoot;
            /**
             * Written on every bind, so a recycled row always maps back to the item it currently
             * shows.
             */
            String id;
        }

        private final Context context;
        private final DataSetObserver observer;
        private SparseBooleanArray selectedItems;

        private NotificationAdapter(Context context) {
            super(context, R.layout.nisc_notification, new ArrayList<NiscNotification>());
            this.context = context;
            // Invalidates the list's views on every adapter change, so read styling and selection
            // tint are redrawn.
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                    NotificationList.this.listView.invalidateViews();
                }
            };

            this.registerDataSetObserver(observer);
            this.selectedItems = new SparseBooleanArray();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder alertViewHolder;
            // A new row is inflated and its child views are found only once; recycled rows reuse
            // the holder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.nisc_notification, parent, false);
                alertViewHolder = new ViewHolder();
                alertViewHolder.iconBackground = (RelativeLayout) convertView.findViewById(R.id.alert_icon_container);
                alertViewHolder.icon = (ImageView) convertView.findViewById(R.id.nisc_notification_icon);
                alertViewHolder.title = (TextView) convertView.findViewById(R.id.nisc_notification_title);
                alertViewHolder.detail = (TextView) convertView.findViewById(R.id.nisc_notification_detail);
                alertViewHolder.date = (TextView) convertView.findViewById(R.id.nisc_notification_date);
                alertViewHolder.cardRoot = (ViewGroup) convertView.findViewById(R.id.card_root);
                convertView.setTag(alertViewHolder);
            } else {
                alertViewHolder = (ViewHolder) convertView.getTag();
            }
            NiscNotification notification = getItem(position);
            alertViewHolder.id = notification.getNotificationId();
            // A null or empty title falls back to a string resource.
            alertViewHolder.title.setText(UtilString.isNullOrEmpty(notification.getTitle()) ? getResources().getString(R.string.home_text_notification_drawer_empty) : notification.getTitle());
            alertViewHolder.detail.setText(notification.getDetail());
            Calendar calendar = Calendar.getInstance();
            // The created time is formatted against the current time.
            alertViewHolder.date.setText(UtilDate.getDateCreated(calendar, notification.getCreatedDateTime()));
            // Read rows get a grey icon background, a dimmed icon and grey text; unread rows use
            // the primary color at full opacity with black text.
            if (notification.isRead()) {
                alertViewHolder.iconBackground.setBackgroundColor(context.getResources().getColor(R.color.dark_light_gray));
                alertViewHolder.icon.setAlpha(0.65f);
                alertViewHolder.title.setTextColor(getResources().getColor(R.color.dark_gray));
                alertViewHolder.detail.setTextColor(getResources().getColor(R.color.dark_gray));

            } else {
                alertViewHolder.iconBackground.setBackgroundColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));
                alertViewHolder.icon.setAlpha(1.0f);
                alertViewHolder.title.setTextColor(Color.BLACK);
                alertViewHolder.detail.setTextColor(Color.BLACK);
            }
            // Selected rows are tinted; color 0 is transparent, which clears any tint left on a
            // recycled row.
            alertViewHolder.cardRoot.setBackgroundColor((selectedItems.get(position)) ?
                getResources().getColor(R.color.smart_hub_translucent_dark_purple) : 0);

            return convertView;
        }

        public void toggleSelection(int position) {

            selectView(position, !selectedItems.get(position));
        }

        public void clearSelectedItems() {
            // Replaces the array instead of emptying it, so an array passed in through
            // setSelectedItems, such as the drawer's, is left with its old entries.
            selectedItems = new SparseBooleanArray();
            notifyDataSetChanged();
        }


        /**
         * Deselecting removes the key rather than storing false, so size() counts only selected
         * rows and getSelectedCount depends on that.
         */
        public void selectView(int position, boolean value) {
            if (value)
                selectedItems.put(position, true);
            else
                selectedItems.delete(position);
            notifyDataSetChanged();
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }

        public SparseBooleanArray getSelectedItems() {
            return selectedItems;
        }

        public void setSelectedItems(SparseBooleanArray selectedItems) {
            // No notification is sent here; the rows change only when the list next redraws, as
            // when the drawer sets its merged adapter right after this call.
            this.selectedItems = selectedItems;
        }
    }

    private static class NotificationCreatedDescComparator implements Comparator<NiscNotification> {

        @Override
        public int compare(NiscNotification lhs, NiscNotification rhs) {
            // Comparing rhs to lhs reverses the order: lhs at 100 and rhs at 200 gives a positive
            // result, so the newer rhs sorts first.
            return Long.valueOf(rhs.getCreatedDateTime()).compareTo(lhs.getCreatedDateTime());
        }
    }

    public interface NotificationListener {
        void dataChanged();

    }

    /**
     * Abstract class with a single abstract method, which the list calls with a notification's id
     * and its new status.
     */
    public abstract static class NotificationStatusChangeListener {
        public abstract void onStatusChanged(String notificationId, NotificationStatus status);
    }

}
