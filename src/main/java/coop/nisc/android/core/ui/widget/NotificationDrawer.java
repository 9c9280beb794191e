/*
 * A drawer view that lists alerts followed by notifications in one ListView, fed by a MergeAdapter
 * that stacks the alert adapter before the notification adapter. A tap opens the screen tied to a
 * notification and marks it read. A long press, or a tap while anything is selected, toggles
 * selection and starts or finishes a support action mode titled with the selected count. Swipes go
 * through SwipeHelper, which asks this view for the touched row; dismissing a non-alert row
 * deletes that notification from the repository and the list and rebuilds the merged adapter.
 * Dependencies come from the activity's injector before the layout is built, and listeners are
 * wired only after both lists exist.
 */
package coop.nisc.android.core.ui.widget;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.gesture.SwipeHelper;
import coop.nisc.android.core.listener.notification.NotificationActionModeCallback;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.pojo.analytics.ButtonEvent;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.ParcelableSparseBooleanArray;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilPrimaryColors;

import java.util.Arrays;

/**
 * Acts as the SwipeHelper callback and, once addListeners runs, as the listener for both the
 * notification list and the alert list.
 */
public class NotificationDrawer extends LinearLayout implements SwipeHelper.Callback, NotificationList.NotificationListener, AlertList.AlertListener {

    AlertList alertsList;
    ListView megaList;

    TextView noNotificationsView;


    private ActionMode actionMode;
    /**
     * Handed to the notification adapter as its selection set, so each toggle also shows up in the
     * caller's object until clearSelectedItems swaps in a new array.
     */
    private ParcelableSparseBooleanArray selectedItems;
    final Activity activity;
    final ConfigurationManager configurationManager;

    private MergeAdapter adapter;


    private NotificationRepository notificationRepository;
    private AnalyticsModel analyticsModel;
    private Bus bus;

    private View root;

    private int unreadCount;

    private SwipeHelper swipeHelper;
    /**
     * Built once and used as the page of every ButtonEvent this drawer sends.
     */
    final String page = UtilAnalytics.INSTANCE.buildPageView("homeScreen", "notifications");


    private NotificationList notificationList;

    /**
     * The activity must be both a BaseActivity, for its injector, and an AppCompatActivity, for
     * the action mode; the casts fail on any other activity.
     */
    public NotificationDrawer(Activity activity, ConfigurationManager configurationManager, final View root, ParcelableSparseBooleanArray selectedItems) {
        super(activity);
        this.activity = activity;
        this.configurationManager = configurationManager;
        this.selectedItems = selectedItems;
        init();
    }

    private void init() {
        // The repositories and the bus must exist before initLayout, because initLayout may start
        // an action mode that takes the bus.
        Injector injector = ((BaseActivity) activity).getInjector();
        notificationRepository = injector.getInstance(NotificationRepository.class);
        analyticsModel = injector.getInstance(AnalyticsModel.class);
        bus = injector.getInstance(Bus.class);
        initLayout();
        addListeners();
        // Runs after initLayout, which is where notificationList is created.
        setUnreadCount(notificationList.getUnreadNotificationCount());
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.notifications_holder, this);
        megaList = (ListView) findViewById(R.id.mega_list);
        alertsList = new AlertList(getContext());
        notificationList = new NotificationList(getContext());
        // Set before the adapters are built, so rows that are already selected render highlighted
        // on the first pass.
        notificationList.getNotificationAdapter().setSelectedItems(this.selectedItems);
        buildAdapters();
        // A non-empty selection passed in at construction resumes the action mode, so those rows
        // can still be acted on.
        if (this.selectedItems.size() > 0) {
            actionMode = ((AppCompatActivity) activity).startSupportActionMode(new NotificationActionModeCallback(bus, notificationList.getNotificationAdapter()));
            setActionModeTitle(this.selectedItems.size());
        }
    }

    private void addListeners() {
        notificationList.setNotificationListener(this);
        alertsList.setAlertListener(this);
        final NotificationManager systemService = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        megaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In the merged list, positions below the alert count are alert rows and taps on
                // them are ignored; with 2 alerts, position 2 is the first notification.
                if (i > alertsList.getAlertCount() - 1) {
                    // While any row is selected, a tap toggles selection instead of opening the
                    // notification.
                    if (notificationList.getNotificationAdapter().getSelectedCount() == 0) {
                        // The merged adapter takes the unadjusted position and maps it to the
                        // notification adapter itself.
                        final NiscNotification item = (NiscNotification) megaList.getAdapter().getItem(i);
                        performNotificationClick(item);
                    } else {
                        performItemLongClick(i);
                    }
                }

            }
        });

        megaList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                performItemLongClick(position);
                // Returning true consumes the long press, so no tap is also delivered for it.
                return true;

            }
        });

        // Given the screen density and the paging touch slop so that swipe distances scale with
        // the display.
        swipeHelper = new SwipeHelper(0, this, getResources().getDisplayMetrics().density,
                ViewConfiguration.get(getContext()).getScaledPagingTouchSlop());


    }

    public void performItemLongClick(int position) {
        // Converts a merged-list position to a notification-adapter index; with 3 alerts, position
        // 5 becomes 2, and a negative result is an alert row and is ignored.
        position = position - alertsList.getAlertCount();
        if (position >= 0) {
            NotificationList.NotificationAdapter adapter = notificationList.getNotificationAdapter();
            adapter.toggleSelection(position);
            boolean hasSelection = adapter.getSelectedCount() > 0;

            // The first selection starts the action mode and removing the last selection finishes
            // it, so the mode exists only while something is selected.
            if (hasSelection && actionMode == null) {
                actionMode = ((AppCompatActivity) activity).startSupportActionMode(new NotificationActionModeCallback(bus, notificationList.getNotificationAdapter()));
            } else if (!hasSelection && actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }

            if (actionMode != null) {
                setActionModeTitle(adapter.getSelectedCount());
            }
        }
    }

    public void performNotificationClick(NiscNotification item) {
        // A null class opens no screen, but the notification is still marked read below.
        Class forType = item.getClassForType();
        if (forType != null) {
            if (TrackPowerOutageActivity.class.equals(forType)) {
                // The outage tracking screen opens only with one of these two permissions;
                // otherwise the tap only marks the item read.
                if (configurationManager.hasPermission("outageReportAccess") || configurationManager.hasPermission("currentOutageAccess")) {
                    activity.startActivity(new Intent(activity, forType));
                }
            } else {
                activity.startActivity(new Intent(activity, forType));
            }

        }
        // Sends two analytics events in order: "Mark Read" from markRead, then "Notification
        // Clicked".
        markRead(item);
        analyticsModel.trackButtonEvent(buildNotificationClickEvent("Notification Clicked"));
    }

    private void setActionModeTitle(int count) {

        // The count is formatted into the string resource, and the whole title is tinted with the
        // primary text color.
        SpannableString ss1 = new SpannableString(notificationList.getContext().getString(R.string.home_title_number_selected_notification, count));
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryTextColor())), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        actionMode.setTitle(ss1);


    }

    /**
     * Drops the reference without calling finish, so the next selection starts a fresh action
     * mode.
     */
    public void removeActionMode() {
        actionMode = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The swipe helper gets the first chance to claim the gesture; if it does not, normal
        // LinearLayout handling applies.
        return (swipeHelper != null && swipeHelper.onInterceptTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (swipeHelper != null && swipeHelper.onTouchEvent(event)) || super.onTouchEvent(event);
    }


    /*SWIPE HELPER INTERFACE METHODS*/


    @Override
    public View getChildAtPosition(MotionEvent ev) {
        // Walks the visible rows top-down, adding row heights to the list's top padding to find
        // each row's bottom edge, and returns the first row whose bottom lies below the touch. A
        // partly scrolled-off first row has a negative Y, which is added in: height 100 at Y -30
        // gives a bottom of 70, so a touch at y 50 returns that row.
        float y = ev.getY();
        int count = megaList.getChildCount();
        int itemTop = megaList.getPaddingTop();
        for (int i = 0; i < count; i++) {
            View item = megaList.getChildAt(i);
            // GONE rows take no space, so they add no height.
            if (item.getVisibility() == View.GONE)
                continue;

            itemTop += item.getMeasuredHeight();
            if (item.getY() < 0) {
                itemTop += item.getY();
            }
            if (y < itemTop)
                return item;
        }
        // A touch below the last row hits nothing.
        return null;
    }

    @Override
    public View getChildContentView(View v) {
        return v;
    }

    @Override
    public boolean canChildBeDismissed(View v) {
        // Alert rows cannot be swiped away; only notification rows can be dismissed.
        return !AlertList.isAlert(v);
    }

    @Override
    public void onBeginDrag(View v) {
        // Stops parent views from taking over the touch stream once a drag has begun.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onChildDismissed(View v) {
        // Looks up the row's notification by the id stored in its view holder; if nothing matches
        // the result is null, which delete skips.
        final NiscNotification notification = notificationList.getNotification(v);
        delete(notification);
        // Rebuilds the merged adapter so the list reflects the removal.
        buildAdapters();
        setUnreadCount(notificationList.getUnreadNotificationCount());
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onDragCancelled(View v) {

    }

    /**
     * Alerts are added first, which is why every notification position in this class is offset by
     * the alert count.
     */
    private void buildAdapters() {
        adapter = new MergeAdapter();
        adapter.addAdapter(alertsList.getAlertAdapter());
        adapter.addAdapter(notificationList.getNotificationAdapter());
        megaList.setAdapter(adapter);

    }

    private void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    private static Animation getCountViewAnimation() {

        // Scales from 0 to 1.1 about the view's center over 200 ms, and the overshoot interpolator
        // makes it bounce past its end size.
        ScaleAnimation animation = new ScaleAnimation(0, 1.1f, 0, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setStartOffset(0);
        animation.setDuration(200);
        animation.setInterpolator(new OvershootInterpolator(2f));
        return animation;
    }

    @Override
    public void dataChanged() {
        setUnreadCount(notificationList.getUnreadNotificationCount());
    }

    public NotificationList getNotificationList() {
        return notificationList;
    }

    public AlertList getAlertsList() {
        return this.alertsList;
    }

    private ButtonEvent buildNotificationClickEvent(String method) {
        // Labels the event with the given action, the drawer's page and this class's simple name.
        return new ButtonEvent(method, page, getClass().getSimpleName());
    }

    private void markRead(NiscNotification notification) {
        analyticsModel.trackButtonEvent(buildNotificationClickEvent("Mark Read"));
        // The repository stores the read state, then the in-memory list updates the item and
        // refreshes its rows.
        notificationRepository.markNotificationsRead(Arrays.asList(notification));
        notificationList.markRead(notification);
    }

    private void delete(NiscNotification notification) {
        // A null notification is skipped, so a row with no matching item deletes nothing and sends
        // no event.
        if (notification != null) {
            analyticsModel.trackButtonEvent(buildNotificationClickEvent("Notification Deleted"));
            notificationRepository.remove(notification);
            notificationList.delete(notification);
        }
    }

}
