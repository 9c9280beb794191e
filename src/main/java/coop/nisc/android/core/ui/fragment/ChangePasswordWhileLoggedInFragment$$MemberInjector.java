/*
 * Fills the fragment's @Inject fields for Toothpick. inject runs the BaseFragment injector first
 * so inherited fields are set, then resolves DefaultImageProvider and ServiceProviderContext from
 * the given scope and assigns them straight to the package-visible fields.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangePasswordWhileLoggedInFragment$$MemberInjector implements MemberInjector<ChangePasswordWhileLoggedInFragment> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.fragment.BaseFragment$$MemberInjector();

  @Override public void inject(ChangePasswordWhileLoggedInFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.imageProvider = scope.getInstance(coop.nisc.android.core.server.provider.DefaultImageProvider.class);
    target.serviceProviderContext = scope.getInstance(coop.nisc.android.core.ServiceProviderContext.class);
  }
}
