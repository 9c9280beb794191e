/*
 * Provides an abstract fragment base that sends loading, message, progress, logout and
 * fragment-transaction requests to its host activity, and records analytics tagged with a page
 * name that each subclass supplies. onAttach casts the host to LoadingListener and keeps it.
 * onCreate opens the root scope, injects the bus, injector and analytics model, logs a page view
 * on first creation, and then pulls an AccountRepository. The bus is registered only between
 * onResume and onPause, so subscriber methods in subclasses receive events only while the fragment
 * is resumed. Lookups through inject need the injector set in onCreate.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.concurrent.PauseHandler;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.pojo.analytics.ButtonEvent;
import coop.nisc.android.core.pojo.analytics.GenericEvent;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.ui.activity.BaseActivity;

import javax.inject.Inject;

import toothpick.Scope;
import toothpick.Toothpick;

public abstract class BaseFragment extends Fragment {

    /**
     * The overloads of showMessageView that take no tag pass this tag. It is static but not final,
     * so any reassignment changes the tag for every instance.
     */
    public static String GENERIC_MESSAGE_TAG = "genericMessageTag";

    @Inject
    Bus bus;

    @Inject
    Injector injector;

    // analytics tracker
    @Inject
    public AnalyticsModel analyticsModel;

    /**
     * Set in onAttach and null before it. Every wrapper below checks for null, so a call made
     * before attach is silently dropped instead of failing.
     */
    private LoadingListener loadingListener;

    /**
     * Stays null until the end of onCreate, because it comes from the injector that onCreate
     * fills.
     */
    public AccountRepository accountRepository;

    /**
     * The host activity must implement this, or onAttach throws. It also performs the fragment
     * transactions the wrappers below request.
     */
    public interface LoadingListener {

        // generic loading/error/message views
        void showLoading();

        void removeLoading();

        void showError(String msg);

        void showMessage(String title, final String message, final boolean finishParent, final String tag);

        void showMessage(String title, final String message, final boolean finishParent,
                         final boolean allowOutside, final String tag);

        void showMessage(String title, final String message, final boolean finishParent,
                         final boolean allowOutside, final boolean cancelable, final String tag);

        void showConfirmation(String title, String msg, boolean cancelable, String tag);

        void showGenericErrorDialog(String msg);

        void showInvalidAuthDialog();

        // progress
        void showProgress(final String msg, final String title, final boolean allowOutside,
                          final boolean cancelable, final String tag);

        void removeProgress(String tag);

        void logoutFromFragment(Boolean showMultisiteInactiveMessage);

        // fragment transactions
        void createReplaceFragmentTransaction(int container_view, Fragment fragment, String fragmentTag, boolean addToBackStack);

        void createShowDialogFragmentTransaction(DialogFragment fragment, String fragmentTag);

        void createDismissDialogFragmentTransaction(String fragmentTag);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        /**
         * saves a reference to the activity which it is attached to, so that all children can then go
         * through the activity instead of having a static reference to an activity which could very
         * well become stale
         */
        try
        {
            // A host that does not implement the interface gets a ClassCastException with a
            // clearer message, but the original exception is not attached as its cause.
            loadingListener = (BaseFragment.LoadingListener) context;
        }
        catch (ClassCastException cce)
        {
            throw new ClassCastException("activity must implement the LoadingListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The root scope is opened before super.onCreate, and the fields are injected only after
        // it, so nothing injected may be read inside super.onCreate.
        Scope scope = Toothpick.openScopes(Scopes.ROOT);

        super.onCreate(savedInstanceState);
        // This fills bus, injector and analyticsModel. It must come before the page-view tracking
        // and the inject call below, which dereference them.
        Toothpick.inject(this, scope);

        setHasOptionsMenu(true);

        // track the page view only on first creation, not on restore
        if(savedInstanceState == null && getPageName() != null){
            // getPageName is called twice here, so a subclass should return the same value on each
            // call. Restored instances skip this, so rotation does not count a second view.
            analyticsModel.trackPageView(getPageName(), getClass().getSimpleName());
        }

        // This depends on injector having been set by the injection above.
        accountRepository = inject(AccountRepository.class);

    }

    @Override
    public void onPause() {
        super.onPause();
        // This mirrors the registration in onResume, so the bus never holds a paused fragment.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    /**
     * method for getting the page name used for analytics.  a null value
     * means no page data is associated with tracked events
     */
    public abstract String getPageName();

    /**
     * track event with page data for the fragment
     */
    public void trackEventWithPageData(String eventName, String eventLabel, Integer eventValue){
        // For example, page name "Billing" in a subclass named PayFragment gives page "Billing"
        // and subpage "PayFragment". A null page name sends both as null, and the event is still
        // tracked.
        String pageName = getPageName();
        String subPage = getClass().getSimpleName();

        if(pageName == null){
            Logger.w(getClass(), "No page data will be associated with analytics event: " + eventName);
            subPage = null;
        }

        GenericEvent event = new GenericEvent(eventName, eventLabel, eventValue, pageName, subPage);
        analyticsModel.trackGenericEvent(event);
    }

    public void trackEventWithPageData(String eventName, String eventLabel){
        // Sends the event with no value.
        trackEventWithPageData(eventName, eventLabel, null);
    }

    public void trackEventWithPageData(String eventName){
        // Sends the event with neither a label nor a value.
        trackEventWithPageData(eventName, null, null);
    }

    public void trackButtonClickWithPageData(String elementName){
        // Follows the same page and subpage rule as trackEventWithPageData, but builds a
        // ButtonEvent.
        String pageName = getPageName();
        String subPage = getClass().getSimpleName();

        if(pageName == null){
            Logger.w(getClass(), "No page data will be associated with button click: " + elementName);
            subPage = null;
        }

        ButtonEvent event = new ButtonEvent(elementName, pageName, subPage);
        analyticsModel.trackButtonEvent(event);
    }

    protected boolean isActiveAndVisible() {
        // This is true only when the fragment is added, not hidden, has a view and has an
        // activity. Any one of these failing gives false.
        return (this.isAdded() && !this.isHidden() && this.getView() != null && this.getActivity() != null);
    }

    public ConfigurationManager getConfigurationManager() {
        try {
            // Any failure is logged with its cause and rethrown as an IllegalStateException that
            // carries only a fixed message.
            return inject(ConfigurationManager.class);
        } catch (Exception e) {
            Logger.e(this.getClass(), e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the configuration manager.");
        }
    }

    public CoopConfiguration getCoopConfiguration() {
        try {
            // Unlike the other lookups, a failure here logs the user out through the host and
            // returns null, so callers must handle null. loadingListener is not null-checked here,
            // so a failure before attach throws a NullPointerException.
            return inject(ConfigurationManager.class).getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(this.getClass(), e.getMessage(), e);
            loadingListener.logoutFromFragment(false);
            return null;
        }
    }

    protected CoopDetail getCoopDetail() {
        try {
            // A failure is logged and rethrown as an IllegalStateException, the same way as in
            // getConfigurationManager.
            return inject(ConfigurationManager.class).getCoopDetail();
        } catch (Exception e) {
            Logger.e(this.getClass(), e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop detail.");
        }
    }

    public PauseHandler getPauseHandler() {
        // Returns null when the host is not a BaseActivity, and also when the fragment is
        // detached, because getActivity is then null.
        return (getActivity() instanceof BaseActivity) ? ((BaseActivity) this.getActivity()).getContextPauseHandler() : null;
    }

    protected void removeLoadingView() {
        if (loadingListener != null) {
            loadingListener.removeLoading();
        }
    }

    protected void showLoadingView() {
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
    }

    protected void showErrorView(String msg) {
        if (loadingListener != null) {
            loadingListener.showError(msg);
        }
    }

    protected void showMessageView(String title, final String message, final boolean finishParent,
                                   final String tag) {
        if (loadingListener != null) {
            // Forwards with the caller's own tag.
            loadingListener.showMessage(title, message, finishParent, tag);
        }
    }

    protected void showMessageView(String title, final String message, final boolean finishParent) {
        if (loadingListener != null) {
            // Forwards under the shared GENERIC_MESSAGE_TAG, so messages shown through it share
            // one tag.
            loadingListener.showMessage(title, message, finishParent, GENERIC_MESSAGE_TAG);
        }
    }

    protected void showMessageView(String title, final String message, final boolean finishParent,
                                   final boolean allowOutside, final String tag) {
        if (loadingListener != null) {
            loadingListener.showMessage(title, message, finishParent, allowOutside, tag);
        }
    }

    protected void showMessageView(String title, final String message, final boolean finishParent,
                                   final boolean allowOutside, final boolean positiveOption, final String tag) {
        if (loadingListener != null) {
            // positiveOption is passed into the listener's cancelable parameter.
            loadingListener.showMessage(title, message, finishParent, allowOutside, positiveOption, tag);
        }
    }

    protected void showMessageView(String title, final String message, final boolean finishParent,
                                   final boolean allowOutside) {
        if (loadingListener != null) {
            // Forwards with allowOutside and the shared GENERIC_MESSAGE_TAG.
            loadingListener.showMessage(title, message, finishParent, allowOutside, GENERIC_MESSAGE_TAG);
        }
    }

    protected void showGenericErrorDialog(String msg) {
        if (loadingListener != null) {
            loadingListener.showGenericErrorDialog(msg);
        }
    }

    protected void showInvalidAuthDialog() {
        if (loadingListener != null) {
            loadingListener.showInvalidAuthDialog();
        }
    }

    protected void removeProgressView(String tag) {
        if (loadingListener != null) {
            loadingListener.removeProgress(tag);
        }
    }

    protected void showProgressView(final String msg, final String title, final boolean finishParent,
                                    final boolean allowOutside, final String tag) {
        if (loadingListener != null) {
            // The arguments are passed by position, so this method's finishParent and allowOutside
            // arrive as the listener's allowOutside and cancelable.
            loadingListener.showProgress(msg, title, finishParent, allowOutside, tag);
        }
    }

    protected void showConfirmationDialog(String title, String message, boolean cancelable, String tag) {
        if (loadingListener != null) {
            loadingListener.showConfirmation(title, message, cancelable, tag);
        }
    }

    protected void logout(Boolean showMultisiteInactiveMessage) {
        if (loadingListener != null) {
            // The Boolean is passed through unchanged and may be null.
            loadingListener.logoutFromFragment(showMultisiteInactiveMessage);
        }
    }

    protected void replaceFragment(int container_view, Fragment fragment, String fragmentTag, boolean addToBackStack) {
        if (loadingListener != null) {
            // The host runs the transaction. Nothing happens if the fragment is not attached.
            loadingListener.createReplaceFragmentTransaction(container_view, fragment, fragmentTag, addToBackStack);
        }
    }

    protected void showDialogFragment(DialogFragment fragment, String fragmentTag) {
        if (loadingListener != null) {
            loadingListener.createShowDialogFragmentTransaction(fragment, fragmentTag);
        }
    }

    protected void dismissDialogFragment(String fragmentTag) {
        if (loadingListener != null) {
            loadingListener.createDismissDialogFragmentTransaction(fragmentTag);
        }
    }

    public <T> T inject(Class<T> clazz) {
        // This dereferences injector without a check, so calling it before onCreate has injected
        // throws a NullPointerException.
        return injector.getInstance(clazz);
    }
}
