package coop.nisc.android.core.viewmodel.activity

/**
 * Both flags start false; loading marks a selection in progress and done marks that the selection
 * flow has finished.
 */
data class ConfirmServiceProviderActivityState(
    val done: Boolean = false,
    val loading: Boolean = false,
)
