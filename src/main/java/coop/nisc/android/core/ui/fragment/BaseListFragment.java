/*
 * Gives list fragments the same host routing and analytics tagging as BaseFragment, with a smaller
 * listener limited to loading, error, message, progress, auth and logout calls. The lifecycle
 * order matches BaseFragment: the host is cast in onAttach, fields are injected and a first-time
 * page view is logged in onCreate, and the bus is registered only between onResume and onPause.
 * This class pulls no AccountRepository and has no generic inject helper.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.pojo.analytics.ButtonEvent;
import coop.nisc.android.core.pojo.analytics.GenericEvent;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;

import javax.inject.Inject;

import toothpick.Scope;
import toothpick.Toothpick;

public abstract class BaseListFragment extends ListFragment {
	
	/**
	 * Only the three-argument showMessageView uses this tag.
	 */
	private final static String GENERIC_MESSAGE = "genericMessageTag";

	@Inject
	Bus bus;

	@Inject
	Injector injector;

    // analytics tracker
    @Inject
    public AnalyticsModel analyticsModel;

	/**
	 * Stays null until onAttach, so each wrapper checks it and drops calls made before attach.
	 */
	private LoadingListener loadingListener;

	/**
	 * Keeps the root scope opened in onCreate. In this class it is read only for that injection.
	 */
	private Scope scope;

    /**
     * This is a separate interface from BaseFragment.LoadingListener, so a host must implement
     * this one to carry list fragments.
     */
    public interface LoadingListener {
    	
         // generic loading/error/message views
         public void showLoading();
         public void removeLoading();
         public void showError(String msg);
         public void showMessage(String title, final String message, final boolean finishParent, final String tag);
         public void showGenericErrorDialog(String msg);
         public void showInvalidAuthDialog();
         
         // progress
         public void showProgress(final String msg, final String title, final boolean allowOutside, final boolean cancelable, final String tag);
         public void removeProgress(String tag);

         // logout
         public void logoutFromFragment(Boolean showMultisiteInactiveMessage);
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
    		// A host without this interface fails here with a ClassCastException, and the original
    		// exception is not kept as its cause.
    		loadingListener = (BaseListFragment.LoadingListener) context;
    	}
    	catch (ClassCastException cce)
    	{
			throw new ClassCastException("activity must implement the LoadingListener");
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		scope = Toothpick.openScopes(Scopes.ROOT);
        super.onCreate(savedInstanceState);
        // This must run before analyticsModel is used just below and before bus is used in
        // onResume.
        Toothpick.inject(this, scope);
        
        setHasOptionsMenu(true);

        // track the page view only on first creation, not on restore
        if(savedInstanceState == null && getPageName() != null){
            analyticsModel.trackPageView(getPageName(), getClass().getSimpleName());
        }
    }
    
    @Override
    public void onResume() {
		super.onResume();
		// Registration lasts only until onPause, which unregisters the fragment again.
		bus.register(this);
	}
    
	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(this);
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
        String pageName = getPageName();
        // For example, a subclass named AccountListFragment with page "Accounts" sends subpage
        // "AccountListFragment". A null page name sends both as null.
        String subPage = this.getClass().getSimpleName();

        if(pageName == null){
            Logger.w(this.getClass(), "No page data will be associated with analytics event: " + eventName);
            subPage = null;
        }

        GenericEvent event = new GenericEvent(eventName, eventLabel, eventValue, pageName, subPage);
        analyticsModel.trackGenericEvent(event);
    }

    public void trackEventWithPageData(String eventName, String eventLabel){
        trackEventWithPageData(eventName, eventLabel, null);
    }

    public void trackEventWithPageData(String eventName){
        trackEventWithPageData(eventName, null, null);
    }

    public void trackButtonClickWithPageData(String elementName){
        String pageName = getPageName();
        String subPage = this.getClass().getSimpleName();

        if(pageName == null){
            Logger.w(this.getClass(), "No page data will be associated with button click: " + elementName);
            subPage = null;
        }

        ButtonEvent event = new ButtonEvent(elementName, pageName, subPage);
        analyticsModel.trackButtonEvent(event);
    }

    public CoopConfiguration getCoopConfiguration() {
		try {
			// A failure logs the user out and returns null. loadingListener is used here without a
			// null check.
			return injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
		} catch (Exception e) {
			Logger.e(this.getClass(), e.getMessage(), e);
			loadingListener.logoutFromFragment(false);
			return null;
		}
	}
	
	protected void removeLoadingView() {
		// Like every wrapper below, this does nothing when the fragment is not attached.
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
	 
	protected void showMessageView(String title, final String message, final boolean finishParent, final String tag) {
		if (loadingListener != null) {
			loadingListener.showMessage(title, message, finishParent, tag);
		}
	}

	protected void showMessageView(String title, final String message, final boolean finishParent) {
		if (loadingListener != null) {
			// Forwards with the shared GENERIC_MESSAGE tag.
			loadingListener.showMessage(title, message, finishParent, GENERIC_MESSAGE);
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
	
	protected void showProgressView(final String msg, final String title, final boolean allowOutside, final boolean cancelable, final String tag) {
		if (loadingListener != null) {
			// The flags are forwarded in the same order and under the same names.
			loadingListener.showProgress(msg, title, allowOutside, cancelable, tag);
		}
	}
}
