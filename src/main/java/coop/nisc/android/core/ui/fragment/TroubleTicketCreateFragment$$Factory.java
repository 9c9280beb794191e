/*
 * Builds TroubleTicketCreateFragment objects for Toothpick. createInstance calls the no-argument
 * constructor and then passes the new object to the member injector with the scope. getTargetScope
 * hands the caller's scope back unchanged, and both annotation checks return false, so each call
 * returns a new instance.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class used to construct TroubleTicketCreateFragment instances.
 */
@SuppressWarnings("unchecked")
public final class TroubleTicketCreateFragment$$Factory implements Factory<TroubleTicketCreateFragment> {
  private MemberInjector<TroubleTicketCreateFragment> memberInjector = new TroubleTicketCreateFragment$$MemberInjector();

  @Override public TroubleTicketCreateFragment createInstance(Scope scope) {
    Scope scopeWithModules = getTargetScope(scope);
    TroubleTicketCreateFragment troubleTicketCreateFragment = new TroubleTicketCreateFragment();
    // Injection runs after construction, so injected fields are still unset while the constructor
    // runs.
    memberInjector.inject(troubleTicketCreateFragment, scopeWithModules);
    return troubleTicketCreateFragment;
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
