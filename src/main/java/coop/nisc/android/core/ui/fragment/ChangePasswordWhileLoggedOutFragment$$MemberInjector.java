/*
 * Fills the fragment's @Inject fields from a Toothpick scope: the BaseFragment injector runs first
 * for inherited fields, then the image provider, service provider context and preference manager
 * are looked up by class.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.DefaultImageProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangePasswordWhileLoggedOutFragment$$MemberInjector implements MemberInjector<ChangePasswordWhileLoggedOutFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(ChangePasswordWhileLoggedOutFragment target, Scope scope) {
    // Inherited fields are set before this class's own, so the superclass state is complete first.
    this.superMemberInjector.inject(target, scope);
    target.imageProvider = scope.getInstance(DefaultImageProvider.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }
}
