/*
 * Subscribes the fragment to its view model's login UI state, sending each value to bindState.
 */
package coop.nisc.android.core.ui.fragment

internal class LoginFragmentOnViewCreatedAction(private val loginFragment: LoginFragment) {
  suspend fun collectState() {
    loginFragment.viewModel.loginUiState.collect(LoginFragmentOnViewCreatedCollector(loginFragment))
  }
}
