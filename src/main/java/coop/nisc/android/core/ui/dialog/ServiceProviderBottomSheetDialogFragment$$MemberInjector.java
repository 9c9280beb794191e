/*
 * Sets the bottom sheet's PreferenceManager and ServiceProviderContext fields from a Toothpick
 * scope by class lookup. It sets only these two fields and calls no superclass injector.
 */
package coop.nisc.android.core.ui.dialog;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ServiceProviderBottomSheetDialogFragment$$MemberInjector implements MemberInjector<ServiceProviderBottomSheetDialogFragment> {
  @Override public void inject(ServiceProviderBottomSheetDialogFragment target, Scope scope) {
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
  }
}
