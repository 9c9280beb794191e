/*
 * Runs the login screen. It reads stored provider preferences to decide between automatic login
 * (biometric, fingerprint or a stored token) and manual entry, builds LoginParameters from the
 * form or from retained state, and subscribes LoginSubscriber to loginController's flowable, whose
 * status branches lead to success, a two-factor step, re-registration or a password change.
 * Two-factor state (flag, method, message, userName, password) is mirrored into the fragment
 * arguments, so a re-created fragment restores it in onCreateDisposables. A deep link with a uri
 * replaces the normal flow: tryPasswordReset either shows a wrong-app dialog or switches provider,
 * stores the link's token as an encrypted password and asks for a password change. onCreateView
 * binds views and observers, onActivityCreated parses the deep link and schedules the coop detail
 * fetch, onCreateDisposables starts automatic login, and onResume refills the username.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.concurrent.task.configuration.DownloadCoopDetailTask
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider
import coop.nisc.android.core.event.configuration.CoopDetailFetchFinishedEvent
import coop.nisc.android.core.extensions.getApplicationVersionNumber
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.listener.LoginListener
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.modelcontroller.LoginModelController
import coop.nisc.android.core.pojo.DeepLinkParameters
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.pojo.two_factor_auth.LoginParameters
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.pojo.userprofile.UserDetails
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.RegistrationParameters
import coop.nisc.android.core.pojo.utility.ServiceProvider
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.ImageProvider
import coop.nisc.android.core.server.response.LoginResponse
import coop.nisc.android.core.server.response.LoginResponseStatuses
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.activity.UserRegisterActivity
import coop.nisc.android.core.ui.dialog.BiometricAuthenticationDialogFragment
import coop.nisc.android.core.ui.dialog.FingerprintAuthenticationDialogFragment
import coop.nisc.android.core.ui.dialog.HyperlinkMessageDialogFragment
import coop.nisc.android.core.ui.dialog.NiscSupportLoginDialogFragment
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment
import coop.nisc.android.core.ui.dialog.ServiceProviderBottomSheetDialogFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI
import coop.nisc.android.core.viewmodel.CoopDetailViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TwoFactorAuthViewModel
import coop.nisc.android.core.viewmodel.VoteNowViewModel
import coop.nisc.android.core.viewmodel.activity.LoginSharedViewModel
import coop.nisc.android.core.viewmodel.activity.LoginUiState

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Fragment for the home/login screen.
 */
class LoginFragment : BaseDisposableAwareFragment() {

    /**
     * Supplies the flowable of LoginResponse that refreshLoginSubscriber subscribes to for each
     * login attempt.
     */
    @Inject
    lateinit var loginController: LoginModelController

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var tconfigurationManager: ConfigurationManager

    /**
     * Source of providerPreferences, holding keys such as "user", "password", "coopDetail",
     * "coopName" and "last_used_email", and of globalPreferences, which holds "biometric_login".
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Gives the current domain and the available providers, and receives setNegril and setCurrent
     * calls from the login and deep-link paths.
     */
    @Inject
    lateinit var serviceProviderContext: ServiceProviderContext

    /**
     * Set from the deep link's cloud value in handleFromLink before the provider is switched.
     */
    @Inject
    lateinit var selectedCloudProvider: SelectedCloudProvider

    /**
     * Switches between progress and content as LoginUiState.loading changes, through bindLoading.
     */
    private lateinit var loadingIndicator: ContentEmptyProgressView

    private lateinit var loginButton: CustomButton
    private lateinit var changeProviderButton: CustomButton
    private lateinit var usernameEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var version: TextView
    /**
     * Internal rather than private, so it can be reached outside this class. In dev mode a long
     * press on it opens the support login dialog.
     */
    internal lateinit var logoView: ImageView
    private lateinit var loginCont: ViewGroup
    /**
     * Hidden while the two-factor layout is shown and shown again by setLoginVisible.
     */
    private lateinit var recoveryCont: View
    private lateinit var provider: TextView
    private lateinit var biometricLoginText: TextView
    private lateinit var recoveryText: TextView
    private lateinit var newUserText: TextView
    private lateinit var biometricLoginImage: ImageView
    private lateinit var recoveryImage: ImageView
    private lateinit var newUserImage: ImageView
    /**
     * Set to 0.5 in the login layout and to 0 when changeProviderButton is hidden, either in
     * custom mode or for a TOTP second step.
     */
    private lateinit var guideLine: Guideline
    private lateinit var biometricLoginCont: View
    private lateinit var newUserCont: View
    /**
     * Assigned in both onCreateView and onCreateDisposables. Its "biometric_login" key has three
     * states: absent means enrollment is offered, true means biometric login is launched, and
     * false means the stored token is used directly.
     */
    private lateinit var globalPreferences: SharedPreferences
    /**
     * Taken from the coop detail. Only a non-null value whose isRegisterDoNotAllow is false makes
     * newUserCont visible.
     */
    private var registrationParameters: RegistrationParameters? = null

    /**
     * Both view models are created in setupObservers with this fragment as the owner, so they live
     * only as long as this fragment.
     */
    private lateinit var twoFactorAuthViewModel: TwoFactorAuthViewModel
    private lateinit var memberInformationViewModel: VoteNowViewModel

    /**
     * Scoped to the activity, so the host and any sibling fragments share it. Its loginUiState
     * flow drives the loading indicator and color refreshes in bindState.
     */
    internal val viewModel: LoginSharedViewModel by activityViewModels { LoginSharedViewModel.Factory() }

    /**
     * Initialised only in setupCoopDetailObserver, which runs only on the deep-link path.
     * handleFromLink must not run before it.
     */
    private lateinit var coopDetailViewModel: CoopDetailViewModel

    /**
     * container for multi-factor auth view.
     */
    private lateinit var twoFactorCont: ViewGroup

    /**
     * container for multi-factor auth code editText.
     */
    private lateinit var authenticationCodeView: EditText
    /**
     * Its checked state is sent as dontAskAgain in the second-step request.
     */
    private lateinit var dontAskCheckBox: CustomCheckBox
    /**
     * Shows twoFactorMessage from the server when the two-factor layout is set.
     */
    private lateinit var twoFactorLoginMessageView: TextView

    /**
     * indicates if the service and mobile is currently in
     * the process of logging in.
     */
    private var isLoggingIn: Boolean = false

    /**
     * instance of the last [LoginResponse] received;
     */
    private var loginResponse: LoginResponse? = null

    /**
     * Set in onActivityCreated. Because it is lateinit, onResume and onCreateDisposables depend on
     * that having run first. A non-null uri marks the deep-link flow.
     */
    private lateinit var deepLinkParameters: DeepLinkParameters

    /**
     * indicates if two factor authentication should be visible.
     */
    private var isTwoFactorVisible = false
    /**
     * Method and message come from a TWO_FACTOR_INVALID response and are written to the arguments
     * in setTwoFactorVisible.
     */
    private var twoFactorMethod: TwoFactorMethod? = null
    private var twoFactorMessage: String? = null
    /**
     * First-step credentials kept so the auth-code step can send them again.
     * createLoginParamsFromFields fills them, and handleLoginError clears the password.
     */
    private var userName: String? = null
    private var password: String? = null

    /**
     * indicates that no service provider domain is selected.
     */
    private var noProviderSelected: Boolean = false

    /**
     * Both point at the host activity. They are cast in onAttach and cleared in onDetach, so every
     * call through them is null-safe.
     */
    private var buttonListener: ButtonListener? = null
    private var loginListener: LoginListener? = null

    /**
     * provides events when a button is pressed.
     *
     * @see [LoginFragment]
     */
    interface ButtonListener {
        /**
         * Called by changeServiceProvider in two cases: when no domain is set at resume, and when
         * the coop detail fetch fails with nothing cached in a non-custom app.
         */
        fun changeServiceProviderButtonPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        // Ensure shared ViewModel is initialized before super.onAttach().
        viewModel
        super.onAttach(activity)
        // Both casts must succeed. Any failure is rethrown with a message naming the activity, so
        // the host has to implement both interfaces.
        try {
            buttonListener = getActivity() as ButtonListener
            loginListener = getActivity() as LoginListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ButtonListener and LoginListener")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A parse failure is logged and replaced by an instance built from null, so the rest
            // of setup still runs.
            deepLinkParameters = DeepLinkParameters(activity?.intent?.data)
        } catch (e: Exception) {
            Logger.e(DeepLinkParameters::class.java, "There was an error parsing the deep link uri." + e.message)
            deepLinkParameters = DeepLinkParameters(null)
        }

        // The deep-link path skips the coop detail and automatic-login preparation completely.
        if (deepLinkParameters.uri != null) {
            tryPasswordReset()
        } else {
            // The rest of this branch runs only when no deep link is being handled.
            val providerPreferences = preferenceManager.providerPreferences

            val domain = serviceProviderContext.currentDomain

            // add the last used email to the last used email bucket in preferences
            var preBuilt = providerPreferences.getString("user", null)
            // The "user" key takes priority. "last_used_email" is the fallback when "user" is null
            // or empty.
            if (UtilString.isNullOrEmpty(preBuilt)) {
                preBuilt = providerPreferences.getString("last_used_email", null)
            }

            // Restoring the flag lets onCreateDisposables resubscribe a login that was still in
            // flight when the fragment was re-created.
            savedInstanceState?.let {
                isLoggingIn = it.getBoolean(IS_LOGGING_IN, false)
            }

            //don't re-log in
            if (!UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context)) {
                //there's a domain
                if (!UtilString.isNullOrEmpty(domain)) {
                    // Refetch threshold of 30 minutes, which is 1,800,000 ms.
                    val coopDetailTime: Long = REFETCH_THRESHOLD_MILLISECONDS
                    // With no cached detail the fetch starts at once. The result arrives on the
                    // bus at onCoopDetailFetchFinished.
                    if (!providerPreferences.contains("coopDetail")) {
                        //fetch the coop detail
                        DownloadCoopDetailTask.downloadCoopDetail(activity, configurationManager, bus)
                    } else {
                        // Copied into a local so the nullable value can be used inside let.
                        val coopDetail = coopDetail
                        coopDetail?.let {
                            (activity as BaseActivity).setTitle(it.name)
                            registrationParameters = it.registrationParameters
                        }

                        // lastFetchedCoopDetail lives in the companion object, so it is shared by
                        // every instance. Its initial 0 always triggers a refetch. After a fetch
                        // at time T, another fragment created before T + 1,800,000 ms skips the
                        // download.
                        if (System.currentTimeMillis() - lastFetchedCoopDetail >= coopDetailTime) {
                            DownloadCoopDetailTask.downloadCoopDetail(activity, configurationManager, bus)
                            lastFetchedCoopDetail = System.currentTimeMillis()
                        }

                        // Written back only on the cached-detail branch. This keeps the preferred
                        // stored email under "last_used_email".
                        providerPreferences.edit().putString("last_used_email", preBuilt).apply()
                    }
                } else { //there's no domain
                    // Only recorded here. onResume acts on it by calling changeServiceProvider.
                    noProviderSelected = true
                }
            }
        }
    }

    /**
     * Saves only isLoggingIn. Two-factor state survives through the fragment arguments instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_LOGGING_IN, isLoggingIn)
    }

    override fun onResume() {
        super.onResume()

        // Without a domain the form is never filled. The host is asked to change provider on every
        // resume until one is chosen.
        if (noProviderSelected) {
            changeServiceProvider()
        } else {
            // The password field is emptied on each resume unless the auth-code step is showing,
            // so a masked value never lingers on the login layout.
            if (!isTwoFactorVisible) {
                clearPassword()
            }

            val providerPreferences = preferenceManager.providerPreferences

            // The username is refilled from "user" each time, overwriting anything typed before
            // the pause.
            val username = providerPreferences.getString("user", null)

            this.usernameEditText.setText(username)
            // The deep-link path skips onCreateDisposables' work, so the buttons and data view are
            // styled here.
            if (deepLinkParameters.uri != null) {
                setAsPrimaryButton(this.loginButton)
                UtilPrimaryColors.setAsSecondaryButton(changeProviderButton)
                showDataView()
            }
        }
    }

    override fun onCreateDisposables() {
        // Both preference handles are read fresh, because globalPreferences may be read before
        // onCreateView in the automatic-login branches below.
        val providerPreferences = preferenceManager.providerPreferences
        globalPreferences = preferenceManager.globalPreferences

        // On a deep link no two-factor restore or automatic login is attempted.
        if (deepLinkParameters.uri == null) {
            // restore the two factor state from the arguments
            arguments?.let {
                // These argument keys are written by newInstance and by setTwoFactorVisible, so a
                // re-created fragment returns to the same step with the first-step credentials.
                isTwoFactorVisible = it.getBoolean(IS_TWO_FACTOR_VISIBLE, false)
                twoFactorMethod = it.getSerializable(TWO_FACTOR_METHOD) as? TwoFactorMethod
                twoFactorMessage = it.getString(TWO_FACTOR_MESSAGE)
                userName = it.getString(USERNAME)
                password = it.getString(PASSWORD)
            }

            if (isTwoFactorVisible) {
                setTwoFactorVisible()
            }

            // clear fingerprint if it can no longer be used
            if (!UtilAuth.canUseFingerprintAuth(context)) {
                // Drops the saved biometric choice when the device can no longer use it. If the
                // device becomes able again, the missing key leads to the enrollment prompt below.
                globalPreferences.edit().remove("biometric_login").apply()
            }

            // do we need to automatically login?
            if (UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context) && !isTwoFactorVisible) {

                // Logo, colors and stored username are shown before the automatic login starts.
                showDataView()

                // they had logged in, automatically log them in if possible
                val loginParameters = LoginParameters(
                    AuthenticationRequest(
                        providerPreferences.getRegisteredEmail(),
                        null,
                        providerPreferences.getString("password", ""),
                        ""
                    )
                )

                // The automatic request carries the registered email, a null password and the
                // stored "password" value in the token slot. When the device supports fingerprint,
                // the prompt is skipped if a logging-in dialog already exists, so a login in
                // progress is not interrupted.
                activity?.let { a ->
                    a.supportFragmentManager?.let { fm ->
                        // launch fingerprint, or simply login if their device does not support fingerprint
                        if (UtilAuth.canUseFingerprintAuth(context) && fm.findFragmentByTag(TAG_LOGGING_IN_DIALOG) == null) {
                            // Missing key means enrollment is offered. True means the biometric
                            // login prompt is shown. False means the token login runs directly.
                            if (!globalPreferences.contains("biometric_login")) {
                                launchBiometricIfAvailable(true)
                            } else if (globalPreferences.getBoolean("biometric_login", false)) {
                                launchBiometricIfAvailable(false)
                            } else {
                                doLoginAction(loginParameters)
                            }
                        } else {
                            // On devices without fingerprint support the stored token is sent
                            // straight away.
                            doLoginAction(loginParameters)
                        }
                    }
                }
            } else {
                // Resumes an in-flight manual login after re-creation. It goes straight to
                // refreshLoginSubscriber, so no new progress dialog is shown and the button is not
                // disabled again.
                if (isLoggingIn) {
                    val loginParams = LoginParameters(
                        AuthenticationRequest(
                            usernameEditText.text.toString(),
                            passwordEditText.text.toString(),
                            null,
                            ""
                        )
                    )

                    refreshLoginSubscriber(loginParams)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        globalPreferences = preferenceManager.globalPreferences

        // clear "auth_source"
        val providerPreferences: SharedPreferences = preferenceManager.providerPreferences
        val editor = providerPreferences.edit()
        // commit writes synchronously, so "auth_source" is already cleared before any later code
        // in this fragment reads provider preferences.
        editor.putString("auth_source", null).commit()

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        loadingIndicator = view.findViewById(R.id.login_loading_indicator)

        logoView = view.findViewById(R.id.logo)
        version = view.findViewById(R.id.version_text)
        provider = view.findViewById(R.id.provider_text)
        usernameEditText = view.findViewById(R.id.login_user_name)
        passwordEditText = view.findViewById(R.id.login_password)
        loginButton = view.findViewById(R.id.login_login_btn)
        biometricLoginCont = view.findViewById(R.id.biometric_login_cont)
        recoveryCont = view.findViewById(R.id.recovery_cont)
        newUserCont = view.findViewById(R.id.new_user_container)

        biometricLoginImage = view.findViewById(R.id.biometric_login_image)
        recoveryImage = view.findViewById(R.id.user_recovery_image)
        newUserImage = view.findViewById(R.id.new_user_image)

        biometricLoginText = view.findViewById(R.id.biometric_login_text)
        recoveryText = view.findViewById(R.id.user_recovery_text)
        newUserText = view.findViewById(R.id.new_user_text)
        authenticationCodeView = view.findViewById(R.id.auth_code)
        // The cast assumes the layout's dont_ask_again view is a CustomCheckBox.
        dontAskCheckBox = view.findViewById(R.id.dont_ask_again) as CustomCheckBox
        loginCont = view.findViewById(R.id.login_container)
        twoFactorCont = view.findViewById(R.id.two_factor_container)
        twoFactorLoginMessageView = view.findViewById(R.id.two_factor_login_message)
        guideLine = view.findViewById(R.id.center_guide_line)

        // Styles the login button with the primary color before any coop data is shown.
        setAsPrimaryButton(loginButton)

        changeProviderButton = view.findViewById(R.id.login_change_utility_btn)

        // if custom lets hide this button
        if (NiscMobileApplication.Mode.custom == NiscMobileApplication.getMode()) {
            changeProviderButton.visibility = View.GONE
            view.findViewById<Guideline>(R.id.center_guide_line).setGuidelinePercent(0f)
        }

        // show the co-op data if it is already available
        if (coopDetail != null) {
            showDataView()
        }

        setVersion()
        setEditTextColors()
        // setupObservers must run before the listeners can fire, because the change-provider click
        // uses twoFactorAuthViewModel.
        setupObservers()
        setupListeners()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // repeatOnLifecycle collects loginUiState only while the view is at least STARTED. It
        // cancels on stop and starts again on the next start, so bindState never touches a stopped
        // view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginUiState.collect { state -> bindState(state) }
            }
        }
    }

    /**
     * Each emission updates the loading indicator and may trigger a color refresh.
     */
    internal fun bindState(state: LoginUiState) {
        bindLoading(state.loading)
        bindColorUpdates(state.updateColors)
    }

    private fun bindLoading(loading: Boolean) {
        if (loading) {
            loadingIndicator.showProgressView()
        } else {
            loadingIndicator.showContentView()
        }
    }

    private fun bindColorUpdates(updateColors: Boolean) {
        // After redrawing, the view model is told the colors are applied through colorsUpdated.
        if (updateColors) {
            showDataView()
            viewModel.colorsUpdated()
        }
    }

    /**
     * Tints cursor and selection handle of all three inputs with the primary color.
     */
    private fun setEditTextColors() {
        UtilPrimaryColors.setCursorColor(passwordEditText)
        UtilPrimaryColors.setBubbleColor(passwordEditText)
        UtilPrimaryColors.setCursorColor(usernameEditText)
        UtilPrimaryColors.setBubbleColor(usernameEditText)
        UtilPrimaryColors.setCursorColor(authenticationCodeView)
        UtilPrimaryColors.setBubbleColor(authenticationCodeView)
    }

    private fun setupListeners() {
        // in dev mode enable long press on the logo view and display support login dialog
        if (NiscMobileApplication.Mode.dev == NiscMobileApplication.getMode()) {
            logoView.setOnLongClickListener {
                showDialogFragment(NiscSupportLoginDialogFragment.newInstance(), NiscSupportLoginDialogFragment.TAG)
                true // long click handled
            }
        }

        // The keyboard action on either input runs the same click path, and only while the button
        // is enabled. Returning true consumes the action in both cases.
        passwordEditText.setOnEditorActionListener { _, _, _ ->
            if (loginButton.isEnabled) {
                loginButton.performClick()
            }
            true
        }

        authenticationCodeView.setOnEditorActionListener { _, _, _ ->
            if (loginButton.isEnabled) {
                loginButton.performClick()
            }
            true
        }

        // One button serves both steps. On the first step both fields must be filled. On the
        // second step a non-empty auth code is required, otherwise an error is shown on the code
        // field.
        loginButton.setOnClickListener {
            if (!isTwoFactorVisible) {
                if (emailAndPasswordNotEmpty()) {
                    // Set only for the first step. This is the flag that onSaveInstanceState
                    // keeps.
                    isLoggingIn = true

                    // track the login button click
                    trackButtonClickWithPageData("Login")

                    doLoginAction(createLoginParamsFromFields())
                }
            } else { // login auth code visible
                if (authenticationCodeView.text.toString().isNotEmpty()) {
                    doLoginAction(createLoginParamsFromFields())
                } else {
                    authenticationCodeView.error = context?.getString(R.string.two_factor_login_auth_required)
                }
            }
        }

        // This button also serves both steps: it resends the code during two-factor and otherwise
        // opens the provider picker.
        changeProviderButton.setOnClickListener {
            if (isTwoFactorVisible) {
                // resend two factor auth
                twoFactorAuthViewModel.resendCode(usernameEditText.text.toString().trim { it <= ' ' })
            } else {
                // The list is copied so removing the current provider leaves
                // serviceProviderContext.available untouched. The picker then offers only the
                // other providers.
                val serviceProviders = ArrayList<ServiceProvider>()
                serviceProviders.addAll(serviceProviderContext.available)
                serviceProviders.remove(serviceProviderContext.current)
                val bottomSheet = ServiceProviderBottomSheetDialogFragment.newInstance(serviceProviders)
                activity?.let {
                    it.supportFragmentManager?.let { fm ->
                        bottomSheet.show(fm, ServiceProviderBottomSheetDialogFragment.TAG)
                    }
                }
            }
        }

        // Always opens the login prompt, never enrollment.
        biometricLoginCont.setOnClickListener { launchBiometricIfAvailable(false) }

        recoveryCont.setOnClickListener {
            loginListener?.recoverAccount()
        }

        newUserCont.setOnClickListener { userRegistration() }
    }

    /**
     * Decides which credentials to send and records them in userName and password for a later
     * auth-code step.
     */
    private fun createLoginParamsFromFields(): LoginParameters {
        var loginEmail: String? = null
        var loginPassword: String? = null
        var loginToken: String? = null

        // Saved-login case: with an empty password field, the request uses the registered email
        // and the stored token instead of a typed password.
        if (UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context) &&
            UtilString.isNullOrEmpty(passwordEditText.text.toString())
        ) {
            val providerPreferences = preferenceManager.providerPreferences

            loginEmail = providerPreferences.getRegisteredEmail() ?: ""
            loginPassword = null
            loginToken = providerPreferences.getString("password", "") ?: ""
        } else {
            // Credentials kept from the first step take priority over the form, so the auth-code
            // step resends the original email and password.
            if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
                loginEmail = userName
                loginPassword = password
            } else {
                loginEmail = usernameEditText.text.toString().trim { it <= ' ' }
                loginPassword = passwordEditText.text.toString()
            }
        }
        // Saved back so swapView and setTwoFactorVisible can put them into the arguments.
        userName = loginEmail
        password = loginPassword

        // The first-step request is built from the form fields, plus the token if one was chosen
        // above. The second step uses the retained credentials plus the code. For example, after
        // a@b with pw is answered by TWO_FACTOR_INVALID, entering 123456 sends a@b, pw, the token,
        // 123456, false and the checkbox state.
        return if (!isTwoFactorVisible) {
            LoginParameters(
                AuthenticationRequest(
                    usernameEditText.text.toString().trim { it <= ' ' },
                    passwordEditText.text.toString(),
                    loginToken,
                    ""
                )
            )
        } else { // login parameters with auth code and dont ask again
            val authCode = authenticationCodeView.text.toString()
            val dontAskAgain = dontAskCheckBox.isChecked
            return LoginParameters(
                AuthenticationRequest(
                    loginEmail,
                    loginPassword,
                    loginToken,
                    authCode,
                    false,
                    dontAskAgain
                )
            )
        }
    }

    private fun setupObservers() {
        // Both view models are scoped to this fragment and observed with the fragment, not the
        // view, as lifecycle owner.
        twoFactorAuthViewModel = ViewModelProvider(this).get(TwoFactorAuthViewModel::class.java)
        memberInformationViewModel = ViewModelProvider(this).get(VoteNowViewModel::class.java)

        // Resend flow: the loading dialog shows while pending. On success a confirmation is shown.
        // On error, the error message appears and the screen returns to the login layout.
        twoFactorAuthViewModel.liveResendCode.observe(this, LoadableResourceObserver(
            onSuccess = {
                removeProgressView(TAG_LOADING_DIALOG)
                showMessageView(null, getString(R.string.two_factor_resend_success), false)
            },
            onError = {
                context?.let {
                    showMessageView(
                        it.getString(R.string.generic_dialog_title_error),
                        it.getString(R.string.manage_contacts_error_resending_verification_code),
                        false,
                        "LoginFragment"
                    )
                }
                swapView(true)
                removeProgressView(TAG_LOADING_DIALOG)
            },
            onLoading = { showLoadingDialog() }
        ))

        // For a SUCCESS response that has userDetails, loginSuccessful is reported only after
        // member information is added. The response comes from the one stored by LoginSubscriber,
        // and a null stored response is treated as a login error.
        memberInformationViewModel.liveAddMemberInformation.observe(this, LoadableResourceObserver(
            onSuccess = {
                val response = loginResponse
                if (response != null) {
                    loginListener?.loginSuccessful(response)
                } else {
                    handleLoginError(Throwable("Login response is null"))
                }
            },
            onError = { error -> handleLoginError(error ?: Throwable()) },
            onLoading = { }
        ))
    }

    /**
     * Uses TAG_LOADING_DIALOG, which the resend observer removes by the same tag.
     */
    private fun showLoadingDialog() {
        context?.let {
            showProgressView(null, it.getString(R.string.generic_dialog_msg_loading), false, false, TAG_LOADING_DIALOG)
        }
    }

    private fun setVersion() {
        // Builds the version label from the application's version number.
        version.text = "Version: " + context.getApplicationVersionNumber()
    }

    /**
     * Swaps the views for two factor authentication or back to login
     */
    fun swapView(loginErorr: Boolean) {
        // go from two factor authentication to login
        if (isTwoFactorVisible) {
            // Leaving two-factor: the new-user link comes back only if registration is allowed.
            // After a login error the biometric prompt is not relaunched.
            isTwoFactorVisible = false
            registrationParameters?.let {
                if (!it.isRegisterDoNotAllow) {
                    newUserCont.visibility = View.VISIBLE
                }
            }

            if (shouldShowBiometricButton() && !loginErorr) {
                biometricLoginCont.visibility = View.VISIBLE
                launchBiometricIfAvailable(false)
            }

            // The host is told the current step and the retained credentials on both transitions.
            loginListener?.setTwoFactorLoginParameters(isTwoFactorVisible, twoFactorMethod, twoFactorMessage, password, userName)

            setLoginVisible()
        } else { // go from login to two factor authentication
            // Entering two-factor hides the new-user and biometric entries before the two-factor
            // layout is shown.
            isTwoFactorVisible = true
            newUserCont.visibility = View.GONE
            biometricLoginCont.visibility = View.GONE

            loginListener?.setTwoFactorLoginParameters(isTwoFactorVisible, twoFactorMethod, twoFactorMessage, password, userName)
            setTwoFactorVisible()
        }
    }

    // set the layout for two factor authentication
    private fun setTwoFactorVisible() {
        // Hides the login and recovery areas and shows the code entry with the server's message,
        // if there is one.
        loginCont.visibility = View.GONE
        twoFactorCont.visibility = View.VISIBLE
        recoveryCont.visibility = View.GONE
        twoFactorMessage?.let { twoFactorLoginMessageView.text = it }

        // For TOTP the resend button is hidden and the guideline collapses to 0.
        if (twoFactorMethod == TwoFactorMethod.TOTP) {
            guideLine.setGuidelinePercent(0f)
            changeProviderButton.visibility = View.GONE
        }
        // The button's label changes to resend even when it is hidden for TOTP.
        changeProviderButton.text = context?.getString(R.string.manage_contacts_verification_code_resend_button_text)

        // Replaces the arguments so a re-created fragment restores this step in
        // onCreateDisposables.
        arguments = Bundle().apply {
            putBoolean(IS_TWO_FACTOR_VISIBLE, true)
            putSerializable(TWO_FACTOR_METHOD, twoFactorMethod)
            putString(TWO_FACTOR_MESSAGE, twoFactorMessage)
            putString(PASSWORD, password)
            putString(USERNAME, userName)
        }
    }

    /**
     * The biometric entry is shown only for a saved login, outside two-factor, and after the user
     * opted in through "biometric_login".
     */
    private fun shouldShowBiometricButton() = UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context) && !isTwoFactorVisible &&
        globalPreferences.getBoolean("biometric_login", false)

    private fun launchBiometricIfAvailable(enroll: Boolean) {
        // Nothing is shown if either authentication dialog is already present by its tag. This
        // keeps repeated calls from onCreateDisposables, swapView and the button from stacking
        // dialogs.
        activity?.let {
            it.supportFragmentManager?.let { fm ->
                if (fm.findFragmentByTag(FragmentTags.FINGER_PRINT_AUTHENTICATION_DIALOG) == null &&
                    fm.findFragmentByTag(FragmentTags.BIOMETRIC_AUTHENTICATION_DIALOG) == null
                ) {
                    // Devices with the biometric prompt get BiometricAuthenticationDialogFragment.
                    // Other devices get the fingerprint dialog, each in enroll or login form.
                    if (UtilAuth.deviceSupportsBiometricPrompt()) {
                        if (enroll) {
                            BiometricAuthenticationDialogFragment.newEnrollmentInstance()
                                .show(fm, FragmentTags.BIOMETRIC_AUTHENTICATION_DIALOG)
                        } else {
                            BiometricAuthenticationDialogFragment.newLogInInstance()
                                .show(fm, FragmentTags.BIOMETRIC_AUTHENTICATION_DIALOG)
                        }
                    } else {
                        if (enroll) {
                            FingerprintAuthenticationDialogFragment.newEnrollmentInstance()
                                .show(fm, FragmentTags.FINGER_PRINT_AUTHENTICATION_DIALOG)
                        } else {
                            FingerprintAuthenticationDialogFragment.newLogInInstance()
                                .show(fm, FragmentTags.FINGER_PRINT_AUTHENTICATION_DIALOG)
                        }
                    }
                }
            }
        }
    }

    // set the layout for login
    private fun setLoginVisible() {
        // Restores the login layout: the change-provider label, its visibility and the centered
        // guideline at 0.5.
        loginCont.visibility = View.VISIBLE
        twoFactorCont.visibility = View.GONE
        recoveryCont.visibility = View.VISIBLE
        changeProviderButton.text = context?.getString(R.string.login_btn_change_service_provider)
        changeProviderButton.visibility = View.VISIBLE
        guideLine.setGuidelinePercent(0.5f)
    }

    /**
     * Notifies the button listener to change the service provider.
     */
    private fun changeServiceProvider() {
        // Only notifies a host that is still attached.
        if (buttonListener != null) {
            buttonListener!!.changeServiceProviderButtonPressed()
        }
        // Resetting the shared timestamp makes the next provider's coop detail fetch happen at
        // once, instead of waiting out the 30 minutes.
        lastFetchedCoopDetail = 0
    }

    /**
     * Handler for when the co-op detail has finished loading.
     *
     * @param result
     */
    @Subscribe
    fun onCoopDetailFetchFinished(result: CoopDetailFetchFinishedEvent) {
        // if null co-op detail then prompt user to select new coops, or default to what they have.

        val detailError = result.error
        // Fallback applies only when the fetch failed and nothing is cached. A custom app shows
        // its defaults, and any other app forces provider reselection. A failed fetch with cached
        // detail still shows the data.
        if (detailError != null && coopDetail == null) {
            Logger.i(javaClass, "Unable to fetch the coop detail and no coop detail saved.")
            if (NiscMobileApplication.isCustomApp()) {
                Logger.i(javaClass, "Defaulting custom app title and hiding image")
                showDataView()
            } else {
                Logger.i(javaClass, "Forcing user to re-select coop since no coop detail is present.")
                changeServiceProvider()
            }
        } else {
            showDataView()
        }
    }

    /**
     * Page name used by the analytics tracking calls.
     */
    override fun getPageName() = UtilAnalytics.buildPageView(
        "welcome",
        "login"
    )

    /**
     * Updates the co-op logo and fills in the username and password if it
     * exists in preferences.
     */
    private fun showDataView() {
        // Logo and title come from preferences. The provider line and registration parameters come
        // from coop detail and need an attached context.
        updateLogo()
        val coopDetail = coopDetail
        coopDetail?.let {
            context?.let { c ->
                registrationParameters = it.registrationParameters
                provider.text = c.getString(R.string.login_text_provider) + " " + it.name
            }
        }

        // Buttons are restyled here so color updates from bindColorUpdates reach them.
        UtilPrimaryColors.setAsPrimaryButton(loginButton)
        UtilPrimaryColors.setAsSecondaryButton(changeProviderButton)

        val providerPreferences = preferenceManager.providerPreferences

        providerPreferences.getString("user", null)?.let { username ->
            usernameEditText.setText(username)
        }

        // For a saved login with a stored password, the password field is filled with a
        // placeholder string instead of a real password.
        if (providerPreferences.getString("password", null) != null) {
            if (UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context)) {
                passwordEditText.setText(getString(R.string.login_text_password_fill))
            }
        }

        // The new-user link appears only when isRegisterDoNotAllow is explicitly false. A null
        // parameters object or a null flag keeps it hidden.
        if (registrationParameters?.isRegisterDoNotAllow != null && registrationParameters?.isRegisterDoNotAllow != true) {
            newUserCont.visibility = View.VISIBLE
            UtilPrimaryColors.setSVGAsPrimaryColor(newUserImage)
            newUserText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        }

        // biometric login
        if (shouldShowBiometricButton()) {
            biometricLoginCont.visibility = View.VISIBLE
            UtilPrimaryColors.setSVGAsPrimaryColor(biometricLoginImage)
            biometricLoginText.setText(
                if (UtilAuth.deviceSupportsBiometricPrompt()) {
                    R.string.login_biometric_login
                } else {
                    R.string.login_fingerprint_login
                }
            )
            biometricLoginText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        }

        // The recovery link is tinted with the primary color in every case.
        UtilPrimaryColors.setSVGAsPrimaryColor(recoveryImage)
        recoveryText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
    }

    /**
     * Updates the logo and the title from the provider preferences.
     */
    private fun updateLogo() {
        val providerPreferences = preferenceManager.providerPreferences

        val logoURL: String?
        logoURL = providerPreferences.getString("coopImageResource", null)
        // A non-empty "coopImageResource" URL is passed to LogoLoadTask with this fragment and
        // activity. Otherwise the unavailable-image drawable is set.
        if (!UtilString.isNullOrEmpty(logoURL)) {
            LogoLoadTask(this, activity).execute(logoURL)
        } else {
            setDefaultLogo()
        }
        // The activity title comes from "coopName", which may be null.
        val coopName = providerPreferences.getString("coopName", null)
        (activity as BaseActivity).setTitle(coopName)
    }

    /**
     * Internal so code outside this class can fall back to the placeholder. It does nothing when
     * the fragment has no context.
     */
    internal fun setDefaultLogo() {
        context?.let {
            logoView.setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.image_unavailable))
        }
    }

    /**
     * Checks to see if there is an email and password.
     *
     * @return true if a username and password is present, false otherwise
     */
    internal fun emailAndPasswordNotEmpty(): Boolean {
        // Checks username before password. Only the first empty field gets an error and focus, so
        // when both are empty only the username is flagged. A single space counts as filled.
        var isValid = true
        // Check for an email address.
        if (usernameEditText.text.toString().length <= 0) {
            usernameEditText.error = getString(R.string.login_email_required)
            usernameEditText.requestFocus()
            isValid = false
        } else if (passwordEditText.text.toString().length <= 0) {
            passwordEditText.error = getString(R.string.login_text_password_required)
            passwordEditText.requestFocus()
            isValid = false
        }

        return isValid
    }

    /**
     * Clears the password text from the passwordEditText.
     */
    fun clearPassword() {
        passwordEditText.setText("")
    }

    /**
     * This starts the login.
     */
    fun doLoginAction(loginParameters: LoginParameters) {
        // The progress dialog's tag, TAG_LOGGING_IN_DIALOG, is what LoginSubscriber.onNext and
        // handleLoginError look up to dismiss it. The button stays disabled until one of them
        // re-enables it.
        val message = getString(R.string.login_dialog_logging_in)
        val progressDialogFragment = ProgressDialogFragment.newInstance(null, message, false)
        activity?.let {
            it.supportFragmentManager?.let { fm ->
                progressDialogFragment.show(fm, TAG_LOGGING_IN_DIALOG)
            }
        }
        loginButton.isEnabled = false

        // Hides the keyboard for both inputs, since either may have focus.
        UtilUI.hideKeyboard(context, passwordEditText)
        UtilUI.hideKeyboard(context, authenticationCodeView)

        refreshLoginSubscriber(loginParameters)
    }

    /**
     * Hides the biometric entry. The shown code here never makes it visible again except through
     * showDataView or swapView.
     */
    fun disableBiometricButton() {
        biometricLoginCont.visibility = View.GONE
    }

    /**
     * Refreshes the controller with new parameters.
     *
     * @param loginParameters values used for logging in
     */
    private fun refreshLoginSubscriber(loginParameters: LoginParameters) {
        // The flag is set on every attempt. It is true only when the username field's text exactly
        // matches an entry in negril_users, so an earlier value never carries over.
        val negrilUsers = resources.getStringArray(R.array.negril_users).contains(usernameEditText.text.toString())

        if (negrilUsers) {
            serviceProviderContext.setNegril(true)
        } else {
            serviceProviderContext.setNegril(false)
        }

        // No subscription is made before disposables exist. Once subscribed, it is added to the
        // fragment's disposables so it ends with them.
        if (disposablesCreated()) {
            addDisposable(loginController.getFlowable(loginParameters).subscribeWith(LoginSubscriber()))
        }
    }

    /**
     * Turns each LoginResponse into the next screen action and always re-enables the login button
     * at the end of onNext.
     */
    private inner class LoginSubscriber : ResourceSubscriber<LoginResponse>() {
        override fun onNext(loginResponse: LoginResponse) {
            // Stored for the member-information observer, which reports success with it.
            this@LoginFragment.loginResponse = loginResponse
            isLoggingIn = false

            val progressDialogFragment = fragmentManager?.findFragmentByTag(TAG_LOGGING_IN_DIALOG) as ProgressDialogFragment?
            progressDialogFragment?.dismiss()

            // SUCCESS with userDetails waits for member information to be added. SUCCESS without
            // userDetails reports success at once. TWO_FACTOR_INVALID switches to the code step.
            // OLD_CREDENTIALS opens registration. Any other status clears the password, and a
            // status in CHANGE_PASSWORD_RESPONSES also asks for a password change.
            when (loginResponse.status) {
                "SUCCESS" -> {
                    loginResponse.userDetails?.let {
                        memberInformationViewModel.addMemberInformation(it.memberInformation)
                    } ?: loginListener?.loginSuccessful(loginResponse)
                }
                "TWO_FACTOR_INVALID" -> {
                    // safeValueOf maps the server's method string to a TwoFactorMethod before the
                    // layout depends on it.
                    twoFactorMethod = TwoFactorMethod.safeValueOf(loginResponse.twoFactorMethod)
                    twoFactorMessage = loginResponse.twoFactorMessage
                    swapView(false)
                }
                "OLD_CREDENTIALS" -> oldCredentialsRegistration()
                else -> {
                    clearPassword()

                    if (LoginResponseStatuses.CHANGE_PASSWORD_RESPONSES.contains(loginResponse.status)) {
                        loginListener?.userNeedsToChangePassword(loginResponse)
                    }
                }
            }
            loginButton.isEnabled = true
        }

        /**
         * Stream errors use the same cleanup as a failed member-information update.
         */
        override fun onError(e: Throwable) {
            handleLoginError(e)
        }

        override fun onComplete() {
            // NO-OP
        }
    }

    /**
     * Starts the UserRegisterActivity.
     */
    private fun userRegistration() {
        // Opens registration as unauthenticated with the registration title.
        val intent = Intent(activity, UserRegisterActivity::class.java).apply {
            putExtra("coop.nisc.android.core.Title", getString(R.string.registration_title))
            putExtra("coop.nisc.android.core.isAuthenticated", false)
        }

        startActivity(intent)
    }

    /**
     * Starts the UserRegisterActivity with the entered old credentials.
     */
    private fun oldCredentialsRegistration() {
        val intent = Intent(activity, UserRegisterActivity::class.java).apply {
            putExtra("coop.nisc.android.core.Title", getString(R.string.registration_title))
            putExtra("coop.nisc.android.core.isAuthenticated", false)
            // Passes the typed old username and password so registration can carry them over.
            putExtra("coop.nisc.android.core.oldUsername", usernameEditText.text.toString())
            putExtra("coop.nisc.android.core.oldPassword", passwordEditText.text.toString())
        }

        startActivity(intent)
    }

    /**
     * Sets a rounded background in the primary color and the
     * primary text color on the button.
     *
     * @param button the button to be modified
     */
    private fun setAsPrimaryButton(button: Button) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Eight values are x and y radii for the four corners, giving 15 px rounded corners all
        // round.
        gradientDrawable.cornerRadii = floatArrayOf(15f, 15f, 15f, 15f, 15f, 15f, 15f, 15f)
        gradientDrawable.setColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        button.background = gradientDrawable
        button.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryTextColor()))
    }

    override fun onDetach() {
        // Cleared so no callback reaches a detached activity.
        buttonListener = null
        loginListener = null
        super.onDetach()
    }

    // shows an error dialog if the link is for another app, otherwise handles the link
    private fun tryPasswordReset() {
        // A missing domain becomes an empty string before the wrong-domain check.
        val domain: String = serviceProviderContext.currentDomain ?: ""
        val currentMode: NiscMobileApplication.Mode = NiscMobileApplication.getMode()

        // When the link is meant for another app, an error dialog names that app and the link.
        // Nothing else is done.
        if (deepLinkParameters.showWrongDomainMessage(domain, currentMode)) {
            fragmentManager?.let { fm ->
                HyperlinkMessageDialogFragment.newInstance(
                    getString(R.string.generic_dialog_title_error),
                    R.string.deep_link_incorrect_app,
                    deepLinkParameters.appName,
                    "${deepLinkParameters.uri}",
                    true
                )
                    .show(fm, HyperlinkMessageDialogFragment.TAG)
            }
        } else {
            // The observer has to exist before handleFromLink, because a provider switch there
            // calls coopDetailViewModel.
            setupCoopDetailObserver()
            handleFromLink()
        }
    }

    // changes the current coop if the link does not match the current provider,
    // otherwise stores the link's credentials and asks the user to change the password
    private fun handleFromLink() {
        val providerPreferences = preferenceManager.providerPreferences
        val domain = serviceProviderContext.currentDomain ?: ""
        // First pass on a mismatched domain switches cloud and provider and downloads its details.
        // The observer's success then calls handleFromLink again, and with the domains now equal
        // it takes the credential branch.
        if (domain != deepLinkParameters.domain) {
            selectedCloudProvider.setSelectedCloudAddress(deepLinkParameters.cloud)
            serviceProviderContext.setCurrent(deepLinkParameters.domain)

            coopDetailViewModel.downloadCoopDetails()
        } else {
            // "user" must be written before getKeyPassword runs, because the key password is
            // derived from it.
            providerPreferences.edit().putString("email", deepLinkParameters.userID).apply()
            providerPreferences.edit().putString("user", deepLinkParameters.userID).apply()

            // The link's token is encrypted with a new salt and stored as the "password" value
            // that automatic login later sends as a token.
            val passwordSalt = UtilCrypto.getSalt()
            val encryptedPassword = UtilCrypto.secureEncrypt(deepLinkParameters.token, getKeyPassword(), passwordSalt)
            val email = deepLinkParameters.userID

            storeCredentials(email, passwordSalt!!, encryptedPassword)
            // Clearing the intent data keeps a re-created fragment from processing the same link
            // again.
            activity?.intent?.data = null
            // A synthetic TEMPORARY_PASSWORD response sends the user straight to the password
            // change.
            loginListener?.userNeedsToChangePassword(LoginResponse("TEMPORARY_PASSWORD", UserDetails()))
        }
    }

    /**
     * The key password is derived from the stored "user" and the current domain, so it changes
     * whenever either changes.
     */
    fun getKeyPassword(): String = UtilAuth.generateKeyPassword(
        preferenceManager.providerPreferences.getString("user", null),
        serviceProviderContext.currentDomain
    )

    private fun storeCredentials(username: String?, salt: String, encryptedPass: String?) {
        val providerPreferences = preferenceManager.providerPreferences
        // Password and salt go into one edit so they are applied together.
        providerPreferences.edit()
            .putString("password", encryptedPass)
            .putString("passwordSalt", salt)
            .apply()
        providerPreferences.edit().putString("last_used_email", username).apply()
    }

    private fun setupCoopDetailObserver() {
        // Scoped to this fragment. On success the link is handled again only while its uri is
        // still set.
        coopDetailViewModel = ViewModelProviders.of(this).get(CoopDetailViewModel::class.java)

        coopDetailViewModel.coopDetailsDownloadedEvent.observe(this, LoadableResourceObserver(
            onSuccess = { if (deepLinkParameters.uri != null) handleFromLink() },
            onError = { },
            onLoading = { }
        ))
    }

    /**
     * Reads the container's visibility, not isTwoFactorVisible, so it reflects what is on screen.
     */
    fun twoFactorVisible() = twoFactorCont.visibility == View.VISIBLE

    /**
     * Shared failure path for login errors and member-information errors.
     */
    fun handleLoginError(e: Throwable) {
        Logger.e(javaClass, "failed in observable", e)

        // Clearing the flag stops a re-created fragment from retrying this attempt.
        isLoggingIn = false

        // dismiss logging in dialog
        val progressDialogFragment = fragmentManager?.findFragmentByTag(TAG_LOGGING_IN_DIALOG) as ProgressDialogFragment?
        progressDialogFragment?.dismiss()

        // if it was a two factor login failure, swap the view back to login.
        if (isTwoFactorVisible) {
            // Returns to the login layout with the error flag set, so the biometric prompt is not
            // relaunched.
            swapView(true)
        }

        Logger.e(LoginFragment::class.java, e.message ?: "", e)

        // Records the failure with the error message for analytics.
        trackEventWithPageData("loginFailed", e.message)

        loginListener?.loginFailed(e)
        loginButton.isEnabled = true
        // The retained password and the code are discarded, so the next attempt starts from the
        // form.
        password = null
        authenticationCodeView.text.clear()
    }

    companion object {

        /**
         * Keys for the Bundle arguments and the saved instance state.
         */
        val IS_TWO_FACTOR_VISIBLE = "isTwoFactorVisible"
        /**
         * Shared by newInstance and setTwoFactorVisible to write the arguments that
         * onCreateDisposables reads.
         */
        val TWO_FACTOR_METHOD = "twoFactorMethod"
        val TWO_FACTOR_MESSAGE = "twoFactorMessage"
        val PASSWORD = "password"
        val USERNAME = "username"
        val IS_LOGGING_IN = "isLoggingIn"

        /**
         * The fragment tag used by `ProgressDialogFragment` when logging in.
         */
        internal val TAG_LOGGING_IN_DIALOG = "loggingInDialog"

        /**
         * The fragment tag used by the loading dialog.
         */
        internal val TAG_LOADING_DIALOG = "loadingDialog"

        /**
         * Time needed to re-call coop detail.
         */
        private const val REFETCH_THRESHOLD_MILLISECONDS: Long = 30 * 60 * 1000 // 30 Minutes
        /**
         * Companion state, shared by every LoginFragment in the process. Zero forces the next coop
         * detail refetch.
         */
        private var lastFetchedCoopDetail: Long = 0

        /**
         * Builds a fragment whose arguments fix the starting step. The defaults give the plain
         * login layout.
         */
        fun newInstance(
            isTwoFactorVisible: Boolean = false,
            twoFactorMethod: TwoFactorMethod? = null,
            twoFactorMessage: String? = null,
            password: String? = null,
            username: String? = null
        ) = LoginFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_TWO_FACTOR_VISIBLE, isTwoFactorVisible)
                putSerializable(TWO_FACTOR_METHOD, twoFactorMethod)
                putString(TWO_FACTOR_MESSAGE, twoFactorMessage)
                putString(PASSWORD, password)
                putString(USERNAME, username)
            }
        }
    }
}
