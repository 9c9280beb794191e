package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.listener.LoginListener
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.pojo.two_factor_auth.LoginParameters
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.preference.GlobalPreferenceKeys
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.LoginResponse
import coop.nisc.android.core.ui.dialog.BiometricAuthenticationDialogFragment
import coop.nisc.android.core.ui.dialog.FingerprintAuthenticationDialogFragment
import coop.nisc.android.core.ui.fragment.LoginFragment

/**
 * The sign-in screen, and the app's launcher. It hosts [LoginFragment], whose deep link it passes
 * on through its intent, and answers the fragment's and the biometric dialogs' callbacks.
 */
class LoginActivity : BaseSinglePaneActivity(), LoginFragment.ButtonListener, LoginListener,
    BiometricAuthenticationDialogFragment.AuthenticationListener,
    FingerprintAuthenticationDialogFragment.AuthenticationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sets this screen up as signed out.
        setLoggedIn(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        return LoginFragment.newInstance()
    }

    private val loginFragment: LoginFragment?
        get() = supportFragmentManager.findFragmentByTag(BaseSinglePaneActivity.FRAGMENT_TAG) as? LoginFragment

    override fun changeServiceProviderButtonPressed() {
        activityHelper.selectProvider(this)
    }

    override fun loginSuccessful(loginResponse: LoginResponse) {
        activityHelper.login(loginResponse)
    }

    /**
     * Shows the message that the failure's result code maps to; an offline server (58) sends its
     * own message.
     */
    override fun loginFailed(throwable: Throwable) {
        val message = if (throwable is DataProviderException) {
            if (throwable.resultCode == ResultCode.OFFLINE && !throwable.message.isNullOrEmpty()) {
                throwable.message!!
            } else {
                getString(throwable.getErrorStringRes(R.string.login_dialog_msg_login_error))
            }
        } else {
            getString(R.string.login_dialog_msg_login_error)
        }
        showMessageDialog(getString(R.string.generic_dialog_title_error), message, false, LOGIN_ERROR_DIALOG_TAG)
    }

    /**
     * The change-password screen reads the response to finish the sign-in once the password is
     * changed.
     */
    override fun userNeedsToChangePassword(loginResponse: LoginResponse) {
        val intent = Intent(this, ChangePasswordWhileLoggedInActivity::class.java)
        intent.putExtra("coop.nisc.android.core.loginResponse", loginResponse)
        startActivity(intent)
    }

    override fun recoverAccount() {
        startActivity(Intent(this, AccountRecoveryActivity::class.java))
    }

    override fun setTwoFactorLoginParameters(
        oldDevice: Boolean?,
        twoFactorMethod: TwoFactorMethod?,
        userData: String?,
        validationCode: String?,
        sessionCookie: String?,
    ) {
        // LoginFragment keeps its two-factor step in its own arguments, so nothing is kept here.
    }

    /**
     * Biometrics stand in for the password: signs in with the stored credentials.
     */
    override fun onAuthenticationSuccess() {
        preferenceManager.globalPreferences.edit()
            .putBoolean(GlobalPreferenceKeys.BIOMETRIC_LOGIN_CANCELED, false).apply()
        val providerPreferences = preferenceManager.providerPreferences
        loginFragment?.doLoginAction(
            LoginParameters(
                AuthenticationRequest(
                    providerPreferences.getRegisteredEmail(),
                    null,
                    providerPreferences.getString("password", ""),
                    ""
                )
            )
        )
    }

    /**
     * The member types the password instead, and LoginModel then uses it rather than the stored
     * one; after an error (such as a lockout) the biometric button goes away.
     */
    override fun onAuthenticationCancel(wasError: Boolean) {
        preferenceManager.globalPreferences.edit()
            .putBoolean(GlobalPreferenceKeys.BIOMETRIC_LOGIN_CANCELED, true).apply()
        loginFragment?.let {
            it.clearPassword()
            if (wasError) {
                it.disableBiometricButton()
            }
        }
    }

    companion object {
        private const val LOGIN_ERROR_DIALOG_TAG = "loginErrorDialog"
    }
}
