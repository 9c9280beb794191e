/*
 * Builds BillableListFragment instances for the Toothpick injector. createInstance calls the
 * no-argument constructor, then has the member injector fill the new instance's fields from the
 * scope that getTargetScope returns unchanged.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BillableListFragment$$Factory implements Factory<BillableListFragment> {
  private MemberInjector<BillableListFragment> memberInjector = new BillableListFragment$$MemberInjector();

  @Override public BillableListFragment createInstance(Scope scope) {
    Scope toothpickTargetScope = getTargetScope(scope);


    BillableListFragment billableListFragment = new BillableListFragment();
    memberInjector.inject(billableListFragment, toothpickTargetScope);
    return billableListFragment;

  }

  /**
   * Both flags are false, and createInstance builds a new fragment on every call.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
