/*
 * Creates HomeActivity instances for a Toothpick scope: it builds the activity with its
 * no-argument constructor, then has HomeActivity$$MemberInjector fill the injected fields from
 * that same scope.
 */
package coop.nisc.android.core.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeActivity$$Factory implements Factory<HomeActivity> {

  private MemberInjector<HomeActivity> memberInjector = new HomeActivity$$MemberInjector();

  @Override public HomeActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HomeActivity homeActivity = new HomeActivity();
    memberInjector.inject(homeActivity, targetScope);
    return homeActivity;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // The class has no scope annotation, so the scope passed in is used unchanged.
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

}
