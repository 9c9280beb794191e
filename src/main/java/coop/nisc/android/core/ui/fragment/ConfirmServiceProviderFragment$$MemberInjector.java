/*
 * Fills a ConfirmServiceProviderFragment's injected fields from a Toothpick scope. The
 * BaseDialogFragment injector runs first, so the superclass fields are set before this fragment's
 * three fields: the image provider, the service provider context and the preference manager.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ConfirmServiceProviderFragment$$MemberInjector implements MemberInjector<ConfirmServiceProviderFragment> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector();

  @Override public void inject(ConfirmServiceProviderFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.imageProvider = scope.getInstance(coop.nisc.android.core.server.provider.DefaultImageProvider.class);
    target.serviceProviderContext = scope.getInstance(coop.nisc.android.core.ServiceProviderContext.class);
    target.preferenceManager = scope.getInstance(coop.nisc.android.core.preference.PreferenceManager.class);
  }
}
