/*
 * Builds a CustomGadgetWebViewFragment with its no-argument constructor and fills its fields
 * through CustomGadgetWebViewFragment$$MemberInjector, using the scope it is given. getTargetScope
 * returns that scope unchanged, and both annotation checks return false. As a result, every
 * request yields a new fragment and none is kept in a scope.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CustomGadgetWebViewFragment$$Factory implements Factory<CustomGadgetWebViewFragment> {

  private MemberInjector<CustomGadgetWebViewFragment> memberInjector =
      new CustomGadgetWebViewFragment$$MemberInjector();

  @Override public CustomGadgetWebViewFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CustomGadgetWebViewFragment customGadgetWebViewFragment = new CustomGadgetWebViewFragment();
    memberInjector.inject(customGadgetWebViewFragment, targetScope);
    return customGadgetWebViewFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
