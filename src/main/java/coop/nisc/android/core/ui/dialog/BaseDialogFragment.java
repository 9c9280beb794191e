/*
 * Base class for dialog fragments. In onCreate it injects its dependencies from the root Toothpick
 * scope and records a page view on first creation when the subclass supplies a page name. onAttach
 * requires the host to implement DialogLoadingListener, and the loading, progress, message, error
 * and fragment-transaction helpers all forward to that host. The fragment is registered on the
 * Otto bus only between onResume and onPause, so @Subscribe methods in subclasses get events only
 * while the dialog is resumed. The analytics helpers add the page name and class name to each
 * event.
 */
package coop.nisc.android.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.pojo.analytics.ButtonEvent;
import coop.nisc.android.core.pojo.analytics.GenericEvent;

import javax.inject.Inject;

import toothpick.Scope;
import toothpick.Toothpick;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Default tag for the no-argument progress helpers, so showDialogLoadingView() and
     * removeDialogLoadingView() act on the same progress view.
     */
    public static String GENERIC_PROGRESS_TAG = "genericProgressTag";
    public static String GENERIC_MESSAGE_TAG = "genericMessageTag";

    @Inject public AnalyticsModel analyticsModel;

    @Inject Bus bus;

    private DialogLoadingListener dialogLoadingListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The root scope is opened before super.onCreate, but injection happens only after it, and
        // it must come before analyticsModel is used below and before bus is used in onResume.
        Scope scope = Toothpick.openScopes(Scopes.ROOT);
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, scope);
        // savedInstanceState is null only on first creation, so recreating the fragment after a
        // configuration change or a restore does not count a second page view.
        if (savedInstanceState == null && getPageName() != null) {
            analyticsModel.trackPageView(getPageName(), this.getClass().getSimpleName());
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach((Context) activity);
        try {
            // If the host does not implement DialogLoadingListener, the cast fails and attachment
            // aborts with a clearer message.
            dialogLoadingListener = (DialogLoadingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement the LoadingListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so each register is matched by one unregister and
        // no events reach a paused dialog.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * A null page name turns off page-view tracking, and events from the helpers below then carry
     * no page data.
     */
    public abstract String getPageName();

    /**
     * Example: in class PayDialog with page name "Pay", the event gets ("Pay", "PayDialog"). If
     * the page name is null, the class name is also set to null so that neither page field is
     * sent, and a warning is logged.
     */
    public void trackEventWithPageData(String category, String action, Integer value) {
        String pageName = getPageName();
        String pageClass = this.getClass().getSimpleName();
        if (pageName == null) {
            pageClass = null;
            Logger.w(this.getClass(), "No page data will be associated with analytics event: " + category);
        }

        GenericEvent event = new GenericEvent(category, action, value, pageName, pageClass);
        analyticsModel.trackGenericEvent(event);
    }

    /**
     * Shorter overloads pass null for the value, and also for the action, when those are left out.
     */
    public void trackEventWithPageData(String category, String action) {
        trackEventWithPageData(category, action, null);
    }

    public void trackEventWithPageData(String category) {
        trackEventWithPageData(category, null, null);
    }

    /**
     * Uses the same page-data rule as trackEventWithPageData, but builds a ButtonEvent.
     */
    public void trackButtonClickWithPageData(String buttonId) {
        String pageName = getPageName();
        String pageClass = this.getClass().getSimpleName();
        if (pageName == null) {
            pageClass = null;
            Logger.w(this.getClass(), "No page data will be associated with button click: " + buttonId);
        }

        ButtonEvent event = new ButtonEvent(buttonId, pageName, pageClass);
        analyticsModel.trackButtonEvent(event);
    }

    /**
     * Each host helper does nothing while dialogLoadingListener is null, which is the case before
     * onAttach has run.
     */
    protected void removeLoadingView() {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.removeLoading();
        }
    }

    protected void showLoadingView() {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showLoading();
        }
    }

    protected void removeDialogLoadingView(String tag) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.removeProgress(tag);
        }
    }

    /**
     * Removes the progress view shown by showDialogLoadingView() by using the shared generic tag.
     */
    protected void removeDialogLoadingView() {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.removeProgress(GENERIC_PROGRESS_TAG);
        }
    }

    protected void showDialogLoadingView(String progressTitle, String progressText, boolean isHorizontal, boolean indeterminate, String tag) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showProgress(progressTitle, progressText, isHorizontal, indeterminate, tag);
        }
    }

    protected void showDialogLoadingView() {
        if (dialogLoadingListener != null) {
            // Shows a progress view with no title and the text "Loading…". It passes false for the
            // horizontal flag and true for indeterminate, under the generic tag.
            dialogLoadingListener.showProgress(null, "Loading…", false, true, GENERIC_PROGRESS_TAG);
        }
    }

    protected void showMessageView(String messageTitle, String messageBody, boolean finish, String tag) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showMessage(messageTitle, messageBody, finish, tag);
        }
    }

    protected void showMessageView(String messageTitle, String messageBody, boolean finish) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showMessage(messageTitle, messageBody, finish, GENERIC_MESSAGE_TAG);
        }
    }

    protected void showDialogErrorView(String message) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showError(message);
        }
    }

    protected void showInvalidAuthDialog() {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.showInvalidAuthDialog();
        }
    }

    protected void replaceFragment(int contentContainerId, Fragment fragment, String fragmentTag, boolean addToBackStack) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.createReplaceFragmentTransaction(contentContainerId, fragment, fragmentTag, addToBackStack);
        }
    }

    protected void showDialogFragment(DialogFragment fragmentToShow, String tag) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.createShowDialogFragmentTransaction(fragmentToShow, tag);
        }
    }

    protected void dismissDialogFragment(String fragmentTag) {
        if (dialogLoadingListener != null) {
            dialogLoadingListener.createDismissDialogFragmentTransaction(fragmentTag);
        }
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface DialogLoadingListener {
        void removeLoading();

        void showLoading();

        void removeProgress(String tag);

        void showProgress(String title, String message, boolean cancelable, boolean indeterminate, String tag);

        void showMessage(String title, String message, boolean finish, String tag);

        void showError(String message);

        void showInvalidAuthDialog();

        void createReplaceFragmentTransaction(int contentContainerId, Fragment fragment, String tag, boolean addToBackStack);

        void createShowDialogFragmentTransaction(DialogFragment fragmentToShow, String tag);

        void createDismissDialogFragmentTransaction(String tag);
    }

}
