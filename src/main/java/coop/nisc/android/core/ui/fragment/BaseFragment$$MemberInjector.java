/*
 * Copies the bus, the injector and the analytics model from a Toothpick scope into a
 * BaseFragment's package-visible fields; BaseFragment.onCreate runs it through Toothpick.inject
 * before any of them is read.
 */
package coop.nisc.android.core.ui.fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.model.AnalyticsModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseFragment$$MemberInjector implements MemberInjector<BaseFragment> {
  @Override
  public void inject(BaseFragment target, Scope scope) {
    target.bus = scope.getInstance(Bus.class);
    target.injector = scope.getInstance(Injector.class);
    target.analyticsModel = scope.getInstance(AnalyticsModel.class);
  }
}
