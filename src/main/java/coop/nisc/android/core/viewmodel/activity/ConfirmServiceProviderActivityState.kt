package coop.nisc.android.core.viewmodel.activity

import coop.nisc.android.core.ui.DisplayableException

/**
 * Both flags start false; loading marks a selection in progress and done marks that the selection
 * flow has finished. error holds a failed selection's error until the screen has shown it.
 */
data class ConfirmServiceProviderActivityState(
    val done: Boolean = false,
    val loading: Boolean = false,
    val error: DisplayableException? = null,
)
