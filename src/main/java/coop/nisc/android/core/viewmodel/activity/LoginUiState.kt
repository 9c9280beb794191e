package coop.nisc.android.core.viewmodel.activity

/**
 * What the sign-in screen draws besides its form: loading shows the progress view in place of the
 * form, and updateColors asks the screen to apply the theme colours again.
 */
data class LoginUiState(
    val loading: Boolean = false,
    val updateColors: Boolean = false,
)
