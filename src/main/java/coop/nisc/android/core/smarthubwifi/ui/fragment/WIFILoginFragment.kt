/*
 * Both the sign-in form and the failure view are inflated into one FrameLayout, and showLoginForm
 * switches which one is visible, so neither is inflated again. A tap on the sign-in button checks
 * the fields locally, then asks WIFISetupViewModel to sign in; the observers set up in
 * onViewCreated react to its two LiveData streams in turn. The first success stores the tokens and
 * only then asks for subscribers, so the stored token is in place before that request. The second
 * success hands the list to the host, and any error, or missing ispOptions, ends on the failure
 * view.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentLoginBinding
import coop.nisc.android.core.databinding.WifiLoginUnsuccessfulBinding
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

/**
 * Sign-in of a non-member with the user name and password of the chosen Wi-Fi brand. A successful
 * sign-in keeps the Wi-Fi tokens, reads the member's subscribers and hands them to the host; a
 * failed one shows the "unsuccessful" view, whose button goes back to the form.
 */
class WIFILoginFragment : BaseFragment() {

    /**
     * Set in onAttach from the host activity; used only once subscribers arrive.
     */
    private lateinit var nonMemberLoginListener: NonMemberLoginListener
    private lateinit var loginBinding: FragmentLoginBinding
    private lateinit var unsuccessfulBinding: WifiLoginUnsuccessfulBinding
    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    override fun getPageName() = UtilAnalytics.buildPageView("wifi", "login")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NonMemberLoginListener, or this cast throws.
        nonMemberLoginListener = context as NonMemberLoginListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both bindings attach to this root, stacked on each other; their visibility decides which
        // one is seen.
        val root = FrameLayout(inflater.context)
        loginBinding = FragmentLoginBinding.inflate(inflater, root, true)
        unsuccessfulBinding = WifiLoginUnsuccessfulBinding.inflate(inflater, root, true)

        // Only the user name and password apply to a non-member.
        loginBinding.biometricLoginCont.visibility = View.GONE
        loginBinding.newUserContainer.visibility = View.GONE
        loginBinding.recoveryCont.visibility = View.GONE
        loginBinding.userRecoveryImage.visibility = View.GONE
        loginBinding.userRecoveryText.visibility = View.GONE
        loginBinding.twoFactorContainer.root.visibility = View.GONE
        loginBinding.loginChangeUtilityBtn.visibility = View.GONE

        // With no co-op detail, the provider text keeps its layout default.
        coopDetail?.let {
            loginBinding.providerText.text = getString(R.string.login_text_provider) + " " + it.name
        }
        UtilPrimaryColors.setAsPrimaryButton(loginBinding.loginLoginBtn)
        UtilPrimaryColors.setAsPrimaryButton(unsuccessfulBinding.tryAgain)

        // tryAgain only switches back to the form; it does not send the sign-in again.
        loginBinding.loginLoginBtn.setOnClickListener { login() }
        unsuccessfulBinding.tryAgain.setOnClickListener { showLoginForm(true) }

        // Starts on the form, with the loading indicator showing its content.
        showLoginForm(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun login() {
        // The user name is trimmed but the password is sent as typed, so spaces in it count.
        val username = loginBinding.loginContainer.loginUserName.text.toString().trim()
        val password = loginBinding.loginContainer.loginPassword.text.toString()
        // The checks run in order, so with both fields empty only the user-name message appears.
        if (username.isEmpty()) {
            showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.login_email_required), false)
            return
        }
        if (password.isEmpty()) {
            showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.login_text_password_required), false)
            return
        }

        // Without the co-op's ispOptions the payload can't be built, so the failure view shows at
        // once and no request is sent.
        val ispOptions = coopDetail?.ispOptions
        if (ispOptions == null) {
            showLoginForm(false)
            return
        }
        wifiSetupViewModel.nonMemberLogin(NonMemberLoginPayload(username, password, ispOptions))
    }

    private fun setupObservers() {
        // Scoped to this fragment through ViewModelProvider(this); it is created here, so login
        // must not run before onViewCreated.
        wifiSetupViewModel = ViewModelProvider(this)[WIFISetupViewModel::class.java]

        // Observed with viewLifecycleOwner, so the callbacks stop when the view is destroyed.
        wifiSetupViewModel.nonMemberLoginData.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { accessToken ->
                saveTokens(accessToken)
                wifiSetupViewModel.getSubscribers(true)
            },
            onError = { showLoginForm(false) },
            onLoading = { loginBinding.loginLoadingIndicator.showProgressView() }
        ))

        // Fed by the getSubscribers(true) call made after a successful sign-in; the progress view
        // is hidden before the host is called.
        wifiSetupViewModel.liveSubscribers.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { subscribers ->
                loginBinding.loginLoadingIndicator.showContentView()
                nonMemberLoginListener.loginSuccessful(subscribers)
            },
            onError = { showLoginForm(false) },
            onLoading = { loginBinding.loginLoadingIndicator.showProgressView() }
        ))
    }

    /**
     * The Wi-Fi client signs its calls with "wifiToken" and renews it with "wifiRefreshToken";
     * the signed-in "user" keeps the signed-in screens from logging out (shouldLogout).
     */
    private fun saveTokens(accessToken: AccessToken) {
        // The user name is read from the field again at success time, trimmed as in login. apply
        // updates the in-memory preferences at once and writes them to disk in the background.
        inject(PreferenceManager::class.java).providerPreferences.edit()
            .putString("user", loginBinding.loginContainer.loginUserName.text.toString().trim())
            .putString("wifiToken", accessToken.accessToken)
            .putString("wifiRefreshToken", accessToken.refreshToken)
            .putLong("wifiTokenLatestRefreshTime", System.currentTimeMillis())
            .apply()
    }

    /**
     * Shows either the sign-in form or, after a failure, the "unsuccessful" view.
     */
    private fun showLoginForm(show: Boolean) {
        // Every switch also ends any progress view, so a failure during loading doesn't leave the
        // spinner showing.
        loginBinding.loginLoadingIndicator.showContentView()
        loginBinding.root.visibility = if (show) View.VISIBLE else View.GONE
        unsuccessfulBinding.root.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Implemented by the host activity, which onAttach requires.
     */
    interface NonMemberLoginListener {
        fun loginSuccessful(subscribers: List<Subscriber>)
    }
}
