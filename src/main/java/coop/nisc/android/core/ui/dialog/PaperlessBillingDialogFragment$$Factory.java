/*
 * Builds PaperlessBillingDialogFragment instances for a Toothpick scope. createInstance calls the
 * no-argument constructor and then fills the injected fields through the member injector, using
 * the same scope because getTargetScope returns it unchanged. It reports no scope or singleton
 * annotation, and each createInstance call makes a new fragment.
 */
package coop.nisc.android.core.ui.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaperlessBillingDialogFragment$$Factory implements Factory<PaperlessBillingDialogFragment> {
  private MemberInjector<PaperlessBillingDialogFragment> memberInjector = new PaperlessBillingDialogFragment$$MemberInjector();

  @Override public PaperlessBillingDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaperlessBillingDialogFragment paperlessBillingDialogFragment = new PaperlessBillingDialogFragment();
    // Injection runs after construction, so fields such as bus stay null until this call returns.
    memberInjector.inject(paperlessBillingDialogFragment, targetScope);
    return paperlessBillingDialogFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
