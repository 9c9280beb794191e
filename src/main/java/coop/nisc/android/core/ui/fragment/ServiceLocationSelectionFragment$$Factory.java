/*
 * Creates ServiceLocationSelectionFragment objects for the Toothpick injection library.
 * createInstance calls the no-argument constructor and passes the new fragment to the member
 * injector, which fills its @Inject fields from the scope that was asked. The fragment carries no
 * scope annotation and is not kept as a singleton, so each call builds a new one.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ServiceLocationSelectionFragment$$Factory implements Factory<coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment> {
  private MemberInjector<coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment> memberInjector =
      new coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment$$MemberInjector();

  @Override
  public coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment serviceLocationSelectionFragment = new coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment();
    memberInjector.inject(serviceLocationSelectionFragment, targetScope);
    return serviceLocationSelectionFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
