/*
 * Builds PrepayFragment instances for Toothpick. createInstance resolves the target scope and
 * calls the no-argument constructor. It then passes the new object to
 * PrepayFragment$$MemberInjector, so the injected fields are filled before the fragment is
 * returned.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class used to construct coop.nisc.android.core.ui.fragment.PrepayFragment instances.
 */
@SuppressWarnings("CAST_CAN_USE_GENERIC")
public final class PrepayFragment$$Factory implements Factory<coop.nisc.android.core.ui.fragment.PrepayFragment> {
  private MemberInjector<coop.nisc.android.core.ui.fragment.PrepayFragment> memberInjector =
      new coop.nisc.android.core.ui.fragment.PrepayFragment$$MemberInjector();

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope currentScope) {
    // With no scope annotation, the fragment is built in whichever scope asked for it.
    return currentScope;
  }

  @Override
  public PrepayFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("UnnecessaryLocalVariable")
    coop.nisc.android.core.ui.fragment.PrepayFragment fragment = new coop.nisc.android.core.ui.fragment.PrepayFragment();

    memberInjector.inject(fragment, targetScope);
    return fragment;
  }
}
