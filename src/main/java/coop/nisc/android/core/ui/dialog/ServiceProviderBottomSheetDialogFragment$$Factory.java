/*
 * Builds ServiceProviderBottomSheetDialogFragment instances for a Toothpick scope. createInstance
 * calls the no-argument constructor and then sets the PreferenceManager and ServiceProviderContext
 * fields through the member injector. It uses the scope it was given, since getTargetScope returns
 * it unchanged. It reports no scope or singleton annotation, so each createInstance call makes a
 * new fragment.
 */
package coop.nisc.android.core.ui.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ServiceProviderBottomSheetDialogFragment$$Factory implements Factory<ServiceProviderBottomSheetDialogFragment> {
  private MemberInjector<ServiceProviderBottomSheetDialogFragment> memberInjector = new ServiceProviderBottomSheetDialogFragment$$MemberInjector();

  @Override public ServiceProviderBottomSheetDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ServiceProviderBottomSheetDialogFragment serviceProviderBottomSheetDialogFragment = new ServiceProviderBottomSheetDialogFragment();
    // Injection runs after construction, so the injected fields are null until this returns.
    memberInjector.inject(serviceProviderBottomSheetDialogFragment, targetScope);
    return serviceProviderBottomSheetDialogFragment;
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
