/*
 * Every screen's lifecycle passes through here: onCreate injects from the root scope and builds
 * the ActivityHelper before the framework restores fragments, and the loggedIn flag, read at each
 * step, decides whether the signed-in extras run. setContentView wraps a signed-in layout before
 * onPostCreate turns on navigation and reads the unread count, whose later changes arrive by
 * broadcast. The drawer's lists live in static fields, so one screen storing them changes every
 * drawer built afterwards. onResume and onPause pair the bus registration, the pause handler's
 * context and the auto-logout alarm, and dialogs are found again by their fragment tags.
 */
package coop.nisc.android.core.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.ContextPauseHandler;
import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.databinding.BaseNavigationDrawerLayoutBinding;
import coop.nisc.android.core.databinding.NotificationMenuLayoutBinding;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.intent.IntentAction;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.receiver.AutoLogoutReceiver;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.dialog.InvalidAuthDialogFragment;
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment;
import coop.nisc.android.core.ui.fragment.BaseFragment;
import coop.nisc.android.core.ui.fragment.BaseListFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.ui.widget.MemberNavigationDrawer;
import coop.nisc.android.core.ui.widget.NavigationDrawer;
import coop.nisc.android.core.util.ActivityHelper;
import coop.nisc.android.core.util.UtilPrimaryColors;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import toothpick.Toothpick;

/**
 * Base of the app's screens. It injects the shared services, keeps the {@link ActivityHelper},
 * hosts the loading, message and progress dialogs that fragments ask for through their listener
 * interfaces, and, while a member is signed in, wraps the screen's layout in the toolbar and the
 * member navigation drawer and keeps the notification count in the toolbar.
 */
public abstract class BaseActivity extends NiscActivity implements BaseFragment.LoadingListener,
        BaseListFragment.LoadingListener, BaseDialogFragment.DialogLoadingListener {

    /**
     * Fragment tags let these dialogs be found again in the fragment manager, including after the
     * activity is re-created.
     */
    private static final String LOADING_DIALOG_TAG = "baseActivityLoadingDialog";
    private static final String GENERIC_ERROR_DIALOG_TAG = "genericErrorDialog";
    private static final String INVALID_AUTH_DIALOG_TAG = "invalidAuthDialog";

    /**
     * Key under which intentToFragmentArguments keeps the intent's data uri.
     */
    private static final String URI_ARGUMENT = "_uri";

    /**
     * What the member navigation drawer is built from. HomeActivity hands them over once they are
     * loaded, so every screen opened afterwards shows the same drawer.
     */
    private static ArrayList<Account> drawerAccounts;
    private static ArrayList<Customer> drawerCustomers;
    private static ArrayList<ConsumerReadMeterSummary> drawerSummaries;

    @Inject protected Bus bus;
    @Inject protected AnalyticsModel analyticsModel;
    @Inject protected PreferenceManager preferenceManager;
    @Inject protected ConfigurationManager configurationManager;
    @Inject protected ServiceProviderContext serviceProviderContext;
    @Inject protected ContextPauseHandler contextPauseHandler;

    /**
     * Created anew in each onCreate for this activity; logout, exception handling and leftover
     * menu clicks go through it.
     */
    protected ActivityHelper activityHelper;

    /**
     * Screens reached before signing in set this to false before super.onCreate: they then get
     * their layout as it is, with no drawer, notification count or auto-logout.
     */
    protected boolean loggedIn = true;

    /**
     * While null, showLoading uses the generic loading text; once set, it stays for later calls
     * until it is changed.
     */
    private String progressDialogMsg;
    /**
     * The loading dialog this instance showed; it is null after recreation even when a restored
     * dialog is on screen, so the tag is checked too.
     */
    private DialogFragment loadingDialog;
    private boolean showNotifications = true;
    /**
     * Unread count last read from NotificationRepository, drawn by onPrepareOptionsMenu.
     */
    private long notificationCount;
    private NavigationDrawer navigationDrawer;
    private BroadcastReceiver notificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the helper come before super.onCreate, because fragments restored there
        // already use this activity's services, and UtilPrimaryColors reads ActivityHelper.activity
        // when their views are built.
        Toothpick.inject(this, Toothpick.openScope(Scopes.ROOT));
        activityHelper = ActivityHelper.createInstance(this, getInjector());
        super.onCreate(savedInstanceState);
        // Gets the same saved state that super.onCreate restored from, which is null on a first
        // start.
        activityHelper.onCreate(savedInstanceState);

        // A signed-out screen never registers the notification receiver, so
        // unregisterNotificationReceiver finds nothing to undo.
        if (loggedIn) {
            handleOnCreate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (loggedIn) {
            handleOnPostCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in front, so bus events posted while this screen is paused are not
        // delivered to it.
        bus.register(this);
        contextPauseHandler.setContext(this);
        // The context is set before resume and cleared in onPause, so the handler never holds a
        // paused activity.
        contextPauseHandler.resume();

        if (loggedIn) {
            AutoLogoutReceiver.cancelAlarm(this);
            // Set by the auto-logout alarm or by an invalid-auth answer while this screen was away.
            if (NiscMobileApplication.shouldLogout()) {
                // Signs out without the global flag.
                logout(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registration, so each register has exactly one matching unregister;
        // Otto rejects unregistering an object it does not hold.
        bus.unregister(this);
        contextPauseHandler.setContext(null);

        // Cancelled again by the next screen's onResume, so it only fires once the app has been
        // left; it does nothing while auto logout is off.
        if (loggedIn) {
            AutoLogoutReceiver.scheduleAlarm(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the receiver can still be removed; the field is
        // nulled, so a second call does nothing.
        unregisterNotificationReceiver();
        super.onDestroy();
    }

    /**
     * A signed-in screen's layout goes into the stub of base_navigation_drawer_layout, under the
     * toolbar and beside the navigation drawer; a signed-out screen gets its layout as it is.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (loggedIn) {
            // Each call inflates a new wrapper, so calling setContentView again replaces the whole
            // wrapper, toolbar included.
            BaseNavigationDrawerLayoutBinding binding = BaseNavigationDrawerLayoutBinding.inflate(getLayoutInflater());
            super.setContentView(binding.getRoot());
            // The stub needs its layout before inflate, and the inflated view takes the stub's
            // place inside the wrapper.
            binding.layoutStub.setLayoutResource(layoutResID);
            View content = binding.layoutStub.inflate();
            // Fragments go to the screen's own root_container when its layout has one; the
            // wrapper's container of that id encloses it and would be found first.
            if (content.findViewById(R.id.root_container) != null) {
                binding.rootContainer.setId(View.NO_ID);
            }
        } else {
            super.setContentView(layoutResID);
        }
        // Runs for both branches after the layout is in place, because it looks the toolbar up by
        // id.
        setupToolbar();
    }

    /**
     * Uses the layout's toolbar, if it has one, as the action bar, in the co-op's colours.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is shown by tool_bar_title instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Color.parseColor throws IllegalArgumentException if the primary colour string can't be
        // parsed.
        toolbar.setBackgroundColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

        TextView titleView = findViewById(R.id.tool_bar_title);
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryTextColor()));
            // Copies the activity title once; onTitleChanged keeps it current afterwards.
            titleView.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Before a layout with tool_bar_title is set, the lookup returns null and only the
        // framework title changes.
        TextView titleView = findViewById(R.id.tool_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Signed-in set-up run from onCreate: the notification count follows the notification store.
     */
    protected void handleOnCreate() {
        // Each reload broadcast reads the count again; because it is removed only in onDestroy, it
        // listens for the activity's whole life, not only while resumed.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNotificationCount();
            }
        };
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(this, notificationReceiver,
                new IntentFilter(IntentAction.ACTION_RELOAD_NOTIFICATIONS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Signed-in set-up run from onPostCreate, once the layout is in place.
     */
    protected void handleOnPostCreate() {
        // Runs after the subclass's onCreate, so setContentView has already set the toolbar that
        // enableNavigation turns on.
        enableNavigation();
        updateNotificationCount();
    }

    /**
     * Turns on the toolbar's navigation button and builds the drawer behind it.
     */
    protected void enableNavigation() {
        // The button is turned on even before any accounts are loaded; the drawer then stays
        // locked closed.
        setActionBarIconEnabled(true);
        setupNavigationDrawer();
    }

    /**
     * Builds the member navigation drawer from the accounts HomeActivity handed over; until there
     * are any, the drawer stays closed.
     */
    protected void setupNavigationDrawer() {
        // With no accounts handed over yet, or after they were cleared, no drawer object is built
        // and navigationDrawer keeps its old value, null on a new screen.
        if (drawerAccounts == null) {
            showNavigationDrawer(false);
            return;
        }
        // Built from the static lists, so it shows whatever setAccountsAndSummaries stored last,
        // even from another screen.
        navigationDrawer = new MemberNavigationDrawer(this, drawerAccounts, drawerCustomers,
                Collections.emptyList(), drawerSummaries, configurationManager, activityHelper, preferenceManager);
        showNavigationDrawer(true);
    }

    protected void showNavigationDrawer(boolean show) {
        // A layout without drawer_layout is left as it is.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            // Locked closed, the drawer can't be opened by a swipe.
            drawerLayout.setDrawerLockMode(show ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public NavigationDrawer getNavigationDrawer() {
        // Null until setupNavigationDrawer finds accounts.
        return navigationDrawer;
    }

    /**
     * Keeps what the navigation drawer lists and builds the drawer again from it.
     */
    public void setAccountsAndSummaries(ArrayList<Account> accounts, ArrayList<Customer> customers,
                                        ArrayList<ConsumerReadMeterSummary> summaries) {
        // The lists are kept by reference, not copied, so later changes to them show in every
        // drawer built from them.
        drawerAccounts = accounts;
        drawerCustomers = customers;
        drawerSummaries = summaries;
        // A signed-out screen only stores them, for the signed-in screens opened afterwards.
        if (loggedIn) {
            setupNavigationDrawer();
        }
    }

    /**
     * Forgets what the navigation drawer lists, when the member's session ends.
     */
    public static void clearAccountsAndSummaries() {
        // Screens already showing keep their drawers; only drawers built afterwards see the lists
        // gone.
        drawerAccounts = null;
        drawerCustomers = null;
        drawerSummaries = null;
    }

    protected void updateNotificationCount() {
        // Read through the injector on each call; invalidateOptionsMenu then makes
        // onPrepareOptionsMenu redraw the badge.
        notificationCount = inject(NotificationRepository.class).getUnreadCount();
        invalidateOptionsMenu();
    }

    protected void unregisterNotificationReceiver() {
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }

    /**
     * Hides the toolbar's notifications item on this screen.
     */
    public void hideMenuBarNotifications() {
        // Nothing in this class sets it back to true, so the item stays hidden for this screen's
        // lifetime.
        showNotifications = false;
        invalidateOptionsMenu();
    }

    protected void removeNotificationItem() {
        hideMenuBarNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Signed-out screens get no home_menu, so onPrepareOptionsMenu finds no notifications item
        // for them.
        if (loggedIn) {
            getMenuInflater().inflate(R.menu.home_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem notificationsItem = menu.findItem(R.id.options_menu_notifications);
        if (notificationsItem != null) {
            notificationsItem.setVisible(showNotifications);
            View actionView = notificationsItem.getActionView();
            if (actionView != null) {
                NotificationMenuLayoutBinding binding = NotificationMenuLayoutBinding.bind(actionView);
                binding.notificationCount.setText(String.valueOf(notificationCount));
                // For example, a count of 3 shows "3" in a visible badge, while 0 hides the badge
                // holder.
                binding.notificationCountHolder.setVisibility(notificationCount > 0 ? View.VISIBLE : View.GONE);
                // An item with an action view gets no menu click of its own.
                actionView.setOnClickListener(v -> onOptionsItemSelected(notificationsItem));
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer gets the first look, so the toolbar's navigation button reaches it before the
        // notifications check and the activity helper.
        if (navigationDrawer != null && navigationDrawer.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.options_menu_notifications) {
            // Opens NotificationActivity on top of this screen.
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        }
        // Anything neither branch handled goes to the helper first, then to the framework.
        return activityHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public void setActionBarIconEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Both flags are set together, so the navigation button both shows and responds to
            // taps.
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Puts the toolbar back to this screen's own: its title, shown.
     */
    public void resetActionBar(String title) {
        // setTitle calls onTitleChanged, which updates tool_bar_title.
        setTitle(title);
        showToolbar();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        // Affects only the steps that read it afterwards: after onCreate it changes menu, pause
        // and resume handling, but not the wrapping already done.
        this.loggedIn = loggedIn;
    }

    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    public ContextPauseHandler getContextPauseHandler() {
        return contextPauseHandler;
    }

    public Injector getInjector() {
        return SmartHubToothpick.getInjector();
    }

    public <T> T inject(Class<T> clazz) {
        return getInjector().getInstance(clazz);
    }

    /**
     * Null when the configuration can't be read; the member is then signed out, as in
     * BaseFragment.getCoopConfiguration.
     */
    public CoopConfiguration getCoopConfiguration() {
        try {
            // Any exception, not only a missing configuration, is logged and signs the member out,
            // so callers must expect null.
            return inject(ConfigurationManager.class).getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(getClass(), "Unable to get the coop configuration.", e);
            logout(false);
            return null;
        }
    }

    public CoopSettings getCoopSettings() {
        CoopConfiguration coopConfiguration = getCoopConfiguration();
        // Null whenever the configuration is null, which has already signed the member out.
        return (coopConfiguration != null) ? coopConfiguration.getSettings() : null;
    }

    /**
     * Read through the injector rather than a field, so it also works before onCreate.
     */
    public CoopDetail getCoopDetail() {
        return inject(ConfigurationManager.class).getCoopDetail();
    }

    public boolean maybeHandleException(Exception e) {
        return activityHelper.maybeHandleException(e);
    }

    /**
     * @param logoutGlobally true also marks the member as signed out of every provider
     */
    public void logout(boolean logoutGlobally) {
        activityHelper.logout(this, logoutGlobally);
    }

    @Override
    public void logoutFromFragment(Boolean showMultisiteInactiveMessage) {
        // A null value counts as false.
        logout(Boolean.TRUE.equals(showMultisiteInactiveMessage));
    }

    /*
     * Loading and progress dialogs
     */

    public void setProgressDialogMsg(String progressDialogMsg) {
        this.progressDialogMsg = progressDialogMsg;
    }

    /**
     * Shows a progress dialog with the message set by setProgressDialogMsg, or the generic
     * loading message; a second call while it shows does nothing.
     */
    @Override
    public void showLoading() {
        // Both checks are needed: the field covers a dialog whose show transaction hasn't run yet,
        // and the tag covers one restored after recreation.
        if (loadingDialog == null && getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG) == null) {
            String message = (progressDialogMsg != null) ? progressDialogMsg : getString(R.string.generic_dialog_msg_loading);
            // Indeterminate and not cancelable, following the argument order used in
            // showProgressDialog, so it stays until removeLoading.
            loadingDialog = ProgressDialogFragment.newInstance(null, message, true, false);
            loadingDialog.show(getSupportFragmentManager(), LOADING_DIALOG_TAG);
        }
    }

    @Override
    public void removeLoading() {
        // After recreation only the restored dialog is left, found by its tag.
        DialogFragment dialog = (loadingDialog != null)
                ? loadingDialog
                : (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        // Cleared before dismissing, so the next showLoading can create a new dialog.
        loadingDialog = null;
        if (dialog != null) {
            // dismissAllowingStateLoss also works after onSaveInstanceState, where a plain dismiss
            // would throw.
            dialog.dismissAllowingStateLoss();
        }
    }

    public void showProgressDialog(String title, String message, boolean cancelable, String tag) {
        // Defaults to an indeterminate dialog.
        showProgressDialog(title, message, cancelable, true, tag);
    }

    public void showProgressDialog(String title, String message, boolean cancelable, boolean indeterminate, String tag) {
        // Shown under the caller's tag, which hideProgressDialog needs in order to find it again.
        ProgressDialogFragment.newInstance(title, message, indeterminate, cancelable)
                .show(getSupportFragmentManager(), tag);
    }

    public void hideProgressDialog(String tag) {
        dismissDialog(tag);
    }

    @Override
    public void showProgress(String title, String message, boolean cancelable, boolean indeterminate, String tag) {
        showProgressDialog(title, message, cancelable, indeterminate, tag);
    }

    @Override
    public void removeProgress(String tag) {
        hideProgressDialog(tag);
    }

    private void dismissDialog(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // An absent tag, or a tag held by a fragment that is not a dialog, does nothing.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /*
     * Message dialogs
     */

    /**
     * @param finish whether dismissing the dialog also closes this screen
     */
    public void showMessageDialog(String title, String message, boolean finish, String tag) {
        new MessageDialogFragment.Builder(title, message)
                .finishActivityOnDismiss(finish)
                .build()
                .show(getSupportFragmentManager(), tag);
    }

    public void showMessageDialogWithCancelButton(String title, String message, String positiveButtonText,
                                                  boolean finish, String tag) {
        new MessageDialogFragment.Builder(title, message)
                .positiveButtonText(positiveButtonText)
                .showCancelButton(true)
                .finishActivityOnDismiss(finish)
                .build()
                .show(getSupportFragmentManager(), tag);
    }

    public void showMessage(String title, String message, boolean finish) {
        // Always uses BaseFragment.GENERIC_MESSAGE_TAG.
        showMessageDialog(title, message, finish, BaseFragment.GENERIC_MESSAGE_TAG);
    }

    @Override
    public void showMessage(String title, String message, boolean finish, String tag) {
        showMessageDialog(title, message, finish, tag);
    }

    @Override
    public void showMessage(String title, String message, boolean finish, boolean allowOutside, String tag) {
        // allowOutside sets the dialog's cancelable flag directly.
        new MessageDialogFragment.Builder(title, message)
                .finishActivityOnDismiss(finish)
                .cancelable(allowOutside)
                .build()
                .show(getSupportFragmentManager(), tag);
    }

    @Override
    public void showMessage(String title, String message, boolean finish, boolean allowOutside,
                            boolean cancelable, String tag) {
        new MessageDialogFragment.Builder(title, message)
                .finishActivityOnDismiss(finish)
                .cancelable(allowOutside && cancelable)
                .build()
                .show(getSupportFragmentManager(), tag);
    }

    /**
     * A null message shows the generic error text.
     */
    public void showGenericErrorMessageDialog(String message) {
        // Always uses GENERIC_ERROR_DIALOG_TAG and never closes the screen.
        showMessageDialog(getString(R.string.generic_dialog_title_error),
                (message != null) ? message : getString(R.string.generic_dialog_msg_error),
                false, GENERIC_ERROR_DIALOG_TAG);
    }

    @Override
    public void showGenericErrorDialog(String message) {
        showGenericErrorMessageDialog(message);
    }

    @Override
    public void showError(String message) {
        showGenericErrorMessageDialog(message);
    }

    /**
     * Dismissing it signs the member out.
     */
    @Override
    public void showInvalidAuthDialog() {
        InvalidAuthDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), INVALID_AUTH_DIALOG_TAG);
    }

    /**
     * The answer goes to this screen if it is a ConfirmationDialogListener.
     */
    public void showConfirmationDialog(String title, String message, boolean cancelable, String tag) {
        ConfirmationDialogFragment.newInstance(title, message, cancelable).show(getSupportFragmentManager(), tag);
    }

    @Override
    public void showConfirmation(String title, String message, boolean cancelable, String tag) {
        showConfirmationDialog(title, message, cancelable, tag);
    }

    /*
     * Fragment transactions
     */

    public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTag);
        if (addToBackStack) {
            // The back stack entry takes the fragment tag as its name.
            transaction.addToBackStack(fragmentTag);
        }
        // Uses commit, not commitAllowingStateLoss, so calling this after onSaveInstanceState
        // throws IllegalStateException.
        transaction.commit();
    }

    @Override
    public void createReplaceFragmentTransaction(int containerViewId, Fragment fragment, String fragmentTag,
                                                 boolean addToBackStack) {
        replaceFragment(containerViewId, fragment, fragmentTag, addToBackStack);
    }

    @Override
    public void createShowDialogFragmentTransaction(DialogFragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.show(fragmentManager, fragmentTag);
    }

    @Override
    public void createDismissDialogFragmentTransaction(String fragmentTag) {
        // Goes through dismissDialog, so an unknown tag is ignored.
        dismissDialog(fragmentTag);
    }

    /**
     * The intent's extras, with its data uri under "_uri", as arguments for a fragment.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            // A null intent gives an empty bundle rather than null.
            return arguments;
        }
        Uri data = intent.getData();
        if (data != null) {
            // Put in before the extras, so an extra already named "_uri" overwrites the data uri.
            arguments.putParcelable(URI_ARGUMENT, data);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(extras);
        }
        return arguments;
    }

    /**
     * The reverse of intentToFragmentArguments.
     */
    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments == null) {
            // Null arguments give an empty intent.
            return intent;
        }
        // A value under "_uri" that is not a Uri throws ClassCastException on this assignment.
        Uri data = arguments.getParcelable(URI_ARGUMENT);
        if (data != null) {
            intent.setData(data);
        }
        intent.putExtras(arguments);
        // The uri is copied in with every other argument and then removed. For example, arguments
        // holding "_uri" as u and "id" as 5 give an intent with data u and the single extra "id".
        intent.removeExtra(URI_ARGUMENT);
        return intent;
    }
}
