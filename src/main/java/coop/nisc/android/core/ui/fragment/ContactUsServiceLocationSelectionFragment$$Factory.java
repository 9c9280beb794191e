/*
 * Builds a ContactUsServiceLocationSelectionFragment for Toothpick. createInstance calls the
 * no-argument constructor, then hands the new fragment to the member injector, which fills its
 * injected fields from the scope. The factory reports no scope annotation, so getTargetScope
 * returns the caller's scope unchanged and each call yields a fresh fragment.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ContactUsServiceLocationSelectionFragment$$Factory implements Factory<coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment> {
  private MemberInjector<coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment> memberInjector = new coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment$$MemberInjector();

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment contactUsServiceLocationSelectionFragment = new coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment();
    // Injection runs before the fragment is returned, so callers never see its injected fields
    // unset.
    memberInjector.inject(contactUsServiceLocationSelectionFragment, targetScope);
    return contactUsServiceLocationSelectionFragment;
  }
}
