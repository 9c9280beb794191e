/*
 * Fills a LoginFragment's injected properties from a Toothpick scope. The BaseFragment injector
 * runs first, so the inherited fields are set before the login-specific ones. Each remaining
 * dependency is then looked up by class in the same scope and assigned to its property.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider
import coop.nisc.android.core.model.modelcontroller.LoginModelController
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.ImageProvider

import toothpick.MemberInjector
import toothpick.Scope

class `LoginFragment$$MemberInjector` : MemberInjector<LoginFragment> {
  private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

  override fun inject(loginFragment: LoginFragment, scope: Scope) {
    // If this call were dropped, the BaseFragment dependencies would stay unset, because the
    // assignments below only cover LoginFragment's own properties.
    superMemberInjector.inject(loginFragment, scope)
    loginFragment.imageProvider = scope.getInstance(ImageProvider::class.java)
    loginFragment.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    loginFragment.serviceProviderContext = scope.getInstance(ServiceProviderContext::class.java)
    loginFragment.selectedCloudProvider = scope.getInstance(SelectedCloudProvider::class.java)
    loginFragment.tconfigurationManager = scope.getInstance(ConfigurationManager::class.java)
    loginFragment.loginController = scope.getInstance(LoginModelController::class.java)
  }
}
