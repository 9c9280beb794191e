/*
 * Flow collector that hands each emitted LoginUiState to the fragment's bindState, in the order
 * the values arrive.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.viewmodel.activity.LoginUiState

import kotlinx.coroutines.flow.FlowCollector

internal class LoginFragmentOnViewCreatedCollector(
  private val loginFragment: LoginFragment,
) : FlowCollector<LoginUiState> {
  override suspend fun emit(value: LoginUiState) {
    loginFragment.bindState(value)
  }
}
