/*
 * Creates CoopSearchByLocationFragment instances for the Toothpick dependency-injection library.
 * It builds the fragment with its no-argument constructor, then passes it and the scope to the
 * member injector, so injected fields are set before the instance is returned.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CoopSearchByLocationFragment$$Factory implements Factory<CoopSearchByLocationFragment> {
  private MemberInjector<CoopSearchByLocationFragment> memberInjector = new CoopSearchByLocationFragment$$MemberInjector();

  @Override
  public CoopSearchByLocationFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoopSearchByLocationFragment coopSearchByLocationFragment = new CoopSearchByLocationFragment();
    memberInjector.inject(coopSearchByLocationFragment, targetScope);
    return coopSearchByLocationFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The fragment is injected from the scope the caller passes in; no other scope is looked up.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
