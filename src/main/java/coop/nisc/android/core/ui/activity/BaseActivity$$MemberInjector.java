/*
 * Fills the six @Inject fields of BaseActivity from the given Toothpick scope.
 * BaseActivity.onCreate triggers it through Toothpick.inject with the root scope before calling
 * super.onCreate, so the fields are set before any restored fragment can use them.
 */
package coop.nisc.android.core.ui.activity;

import com.squareup.otto.Bus;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.ContextPauseHandler;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injector used by Toothpick to inject members (dependencies) into an instance
 * of <code>package coop.nisc.android.core.ui.activity.BaseActivity</code> and super classes.
 * Subclass injectors call it first; a subclass without one of its own gets it through Toothpick's
 * lookup up the class hierarchy.
 */
@SuppressWarnings("unchecked")
public final class BaseActivity$$MemberInjector implements MemberInjector<BaseActivity> {

  /**
   * Each field is resolved by its class alone, with no qualifier name, and written directly;
   * direct writes need the fields to be non-private.
   */
  @Override public void inject(BaseActivity target, Scope scope) {
    target.bus = scope.getInstance(Bus.class);
    target.analyticsModel = scope.getInstance(AnalyticsModel.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.configurationManager = scope.getInstance(ConfigurationManager.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
    target.contextPauseHandler = scope.getInstance(ContextPauseHandler.class);
  }

}
