/*
 * Lets the user confirm a contact change by typing a verification code, the current password, or
 * both. The arguments choose one of three modes: verify one contact method by code, change an
 * already validated login email with the password only, or change an unvalidated login email with
 * code and password. An isTwoFactor extra on the activity intent sends the code path to two-factor
 * verification instead. onCreate registers observers on three view models, and onCreateView reads
 * the arguments and wires the buttons, whose clicks call view-model methods that report back
 * through those observers. An email change chains: change result, updateEmailAndPassword, OAuth
 * login, token storage, profile reload, success dialog.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.preferences.currentUserIsSecondary
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.SendVerificationCodeModelController
import coop.nisc.android.core.model.modelcontroller.ValidateContactsModelController
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.userprofile.UsernamePasswordChangeResult
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.PhoneNumbers
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilCrypto
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.viewmodel.AdditionalContactsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TwoFactorAuthViewModel
import coop.nisc.android.core.viewmodel.UpdateEmailViewModel

import javax.inject.Inject

class VerifyContactFragment : BaseDisposableAwareFragment() {

    /**
     * Holds the typed verification code; its text is what every code-based verify call sends, and
     * in the unvalidated email-change mode it goes to changeUnvalidatedLoginEmail together with
     * the contacts.
     */
    private lateinit var codeView: FloatingEditText
    /**
     * Current password field: checked locally by verifyPassword before any email change, then
     * re-encrypted under the new email and used for the OAuth login in updateEmailAndPassword.
     */
    private lateinit var passwordView: FloatingEditText

    private lateinit var confirmHeader: TextView

    /**
     * Mode flags read from the arguments in onCreateView; together they decide which fields and
     * watchers are set up and which branch verifyContacts takes.
     */
    private var newUsername = false
    private var verifiedEmail = false

    private lateinit var additionalContactsViewModel: AdditionalContactsViewModel
    private lateinit var updateEmailViewModel: UpdateEmailViewModel
    private lateinit var twoFactorAuthViewModel: TwoFactorAuthViewModel

    private lateinit var preferences: SharedPreferences

    @Inject
    lateinit var sendNewVerificationController: SendVerificationCodeModelController

    @Inject
    lateinit var verifyContactController: ValidateContactsModelController

    @Inject
    lateinit var userProfileManager: UserProfileManager

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Tracks whether a two-factor request is in flight; only the two-factor observers change it.
     */
    private var loading = false

    /**
     * Empty until onCreateView reads the arguments; the first entry supplies the address shown in
     * the instructions and the new email in the validated change path.
     */
    private var contacts: ArrayList<RegisteredContact> = arrayListOf()

    private var isTwoFactor: Boolean = false

    private var twoFactorContact: String? = null
    /**
     * Display form of the two-factor contact: kept as is for email, otherwise passed through
     * PhoneNumberUtils.formatNumber. It stays null when the activity has no twoFactorContact
     * extra, and the instructions then fall back to the first contact's formatted address.
     */
    private var twoFactorContactInfo: String? = null

    companion object {
        /**
         * Tag attached to the success message view shown by displayVerifyMessage.
         */
        val SUCCESS_TAG = "verifyContactSuccess"

        /**
         * Packs the arguments under the same keys that onCreateView and the resend observer read
         * back, so a key changed here must change there too.
         */
        fun newInstance(
            contacts: List<RegisteredContact>,
            newUsername: Boolean,
            verifiedEmail: Boolean
        ): VerifyContactFragment {
            val fragment = VerifyContactFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                "coop.nisc.android.core.registeredContacts",
                UtilCollection.toArrayList((contacts))
            )
            args.putBoolean("isNewUsername", newUsername)
            args.putBoolean("isValidated", verifiedEmail)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_verify_contact, container, false)
        val instructions = view.findViewById<TextView>(R.id.instructions)
        codeView = view.findViewById(R.id.code)
        passwordView = view.findViewById(R.id.password)
        val resend = view.findViewById<Button>(R.id.resend)
        val verify = view.findViewById<Button>(R.id.save)
        val guideline = view.findViewById<Guideline>(R.id.center_guide_line)
        confirmHeader = view.findViewById(R.id.confirm_header)

        // A missing argument gives an empty list rather than null, so the later firstOrNull and
        // isNotEmpty checks handle it.
        contacts = arguments?.getParcelableArrayList<RegisteredContact>("coop.nisc.android.core.registeredContacts")
            ?: arrayListOf()

        newUsername = arguments?.getBoolean("isNewUsername", false) ?: false
        verifiedEmail = arguments?.getBoolean("isValidated") ?: false

        // Two-factor mode comes from the hosting activity's intent, not from the fragment
        // arguments, so it depends on which activity shows this fragment.
        isTwoFactor = activity?.intent?.getBooleanExtra("isTwoFactor", false) ?: false
        if (isTwoFactor) {
            confirmHeader.text = context?.getString(R.string.manage_two_factor_auth_confirm_two_factor)
        }

        val twoFactorContactItem = activity?.intent?.getParcelableExtra<TwoFactorContact>("twoFactorContact")
        twoFactorContactItem?.let {
            twoFactorContactInfo =
                if (it.contactType == TwoFactorMethod.EMAIL) it.contactInfo else PhoneNumberUtils.formatNumber(it.contactInfo)
        }

        // Set the instructions to a bolded version of the user's current contact info
        val bolded = if (twoFactorContactInfo == null)
            "<b>${contacts.firstOrNull()?.transport?.formattedAddress ?: ""}</b>"
        else
            "<b>$twoFactorContactInfo</b>"

        // Must be set here, before any click or text watcher can fire, since resend, verify and
        // verifyPassword all read it.
        preferences = preferenceManager.providerPreferences

        if (!newUsername) { // Changing one contact method, not changing email or password
            passwordView.visibility = View.GONE

            // With the password field hidden, the button depends only on the code text.
            codeView.editText.addTextChangedListener(getCodeTextWatcher(verify, false))
        } else if (verifiedEmail) { // Username validated so just change password
            codeView.visibility = View.GONE
            resend.visibility = View.GONE

            guideline.setGuidelinePercent(0.0f)

            passwordView.editText.addTextChangedListener(getCodeTextWatcher(verify, false))
        } else { // Change username and password
            // Both watchers check both fields, so editing either one re-evaluates the button.
            codeView.editText.addTextChangedListener(getCodeTextWatcher(verify, true))
            passwordView.editText.addTextChangedListener(getCodeTextWatcher(verify, true))
        }

        resend.setOnClickListener {
            trackButtonClickWithPageData("Resend Code Button Clicked")
            resendVerificationCode(contacts)
        }

        verify.setOnClickListener {
            trackButtonClickWithPageData("Verify Button Clicked")
            verifyContacts(contacts)
        }

        when {
            // Branch order matters: a validated email change hides the instructions even when
            // two-factor or a blocked SMS contact also applies, and two-factor takes precedence
            // over blocked SMS.
            newUsername && verifiedEmail -> {
                instructions.visibility = View.GONE
            }

            isTwoFactor -> {
                instructions.text = UtilHtml.spanHtmlComfy(
                    getString(R.string.manage_two_factor_verification_code_instructions, bolded)
                )
            }

            // With a blocked SMS contact, the instructions embed a bolded configured number
            // instead of the contact address: the formatted toll-free number when twilioSmsEnabled
            // is set, otherwise openMarketSMSReplyNumber.
            blockedSms() -> {
                val coopConfig = coopConfiguration.settings
                val fullIntlTollFreeNumber =
                    if (coopConfig.twilioSmsEnabled) PhoneNumbers.format(coopConfig.tollFreeNumber) else coopConfig.openMarketSMSReplyNumber

                val boldedTollFreeNumber =
                    "<b>" + getString(
                        R.string.manage_contacts_blocked_sms_bolded_section,
                        fullIntlTollFreeNumber
                    ) + "</b>"

                instructions.text = UtilHtml.spanHtmlComfy(
                    getString(R.string.manage_contacts_blocked_sms_instructions, boldedTollFreeNumber)
                )
            }

            else ->
                instructions.text = UtilHtml.spanHtmlComfy(
                    getString(
                        R.string.manage_contacts_verification_code_instructions,
                        "<b>${contacts.firstOrNull()?.transport?.formattedAddress ?: ""}</b>"
                    )
                )
        }

        return view
    }

    /**
     * Returns true at the first contact that is an SMS transport in BLOCKED status, and false for
     * an empty list or when none match.
     */
    private fun blockedSms(): Boolean {
        if (contacts.isNotEmpty())
            contacts.forEach { registeredContact ->
                if (registeredContact.transportType == MessengerTransportType.SMS && registeredContact.registeredContactStatus == RegisteredContactStatus.BLOCKED) {
                    return true
                }
            }
        return false
    }

    /**
     * Called from onCreate with the fragment itself as lifecycle owner, so observers last for the
     * fragment's lifetime rather than its view's; ViewModelProvider(this) returns the same view
     * model instances across configuration changes.
     */
    fun setupObservers() {
        additionalContactsViewModel = ViewModelProvider(this).get(
            AdditionalContactsViewModel::class.java
        )
        updateEmailViewModel = ViewModelProvider(this).get(
            UpdateEmailViewModel::class.java
        )

        twoFactorAuthViewModel = ViewModelProvider(this).get(TwoFactorAuthViewModel::class.java)

        // Plain contact validation: success ends with the success dialog, and any error shows the
        // generic code-validation error through displayErrorMessage(null).
        additionalContactsViewModel.liveValidateContacts.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    removeLoadingView(); displayVerifyMessage(
                    context?.getString(R.string.manage_contacts_update_contact_method_success)
                )
                },
                onError = {
                    removeLoadingView(); displayErrorMessage(null)
                },
                onLoading = { showLoadingView() }
            )
        )

        // Both resend branches stay silent while a validation request is still loading, leaving
        // that request's observer to clear the loading view and report.
        additionalContactsViewModel.liveResendVerificationCodeContacts.observe(this,
            LoadableResourceObserver(
                onSuccess = {
                    if (!additionalContactsViewModel.validateContactsIsLoading()) {
                        removeLoadingView()
                        // Reads the contacts again from the arguments instead of the contacts
                        // field; the map cast throws if an entry is not a RegisteredContact.
                        val contactList =
                            arguments?.getParcelableArrayList<Parcelable>("coop.nisc.android.core.registeredContacts")
                                ?.toList()
                                ?.map { it as RegisteredContact } ?: listOf()

                        val formattedAddress =
                            contactList.firstOrNull()?.transport?.formattedAddress ?: ""

                        showMessage(
                            getString(
                                R.string.manage_contacts_success_resending_verification_code,
                                formattedAddress
                            )
                        )
                    }
                },
                onError = {
                    if (!additionalContactsViewModel.validateContactsIsLoading()) {
                        removeLoadingView()
                        displayErrorMessage(getString(R.string.manage_contacts_error_resending_verification_code))
                    }
                }, onLoading = { showLoadingView() })
        )

        // Unvalidated email change: the first response entry decides. On SUCCESS its transport
        // address becomes the new email and the loading view stays up for the login that follows;
        // a null list or any other status shows the server error.
        updateEmailViewModel.liveChangeUnvalidatedEmailData.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    val resp = it?.get(0)
                    if (resp?.usernamePasswordChangeResult?.status == UsernamePasswordChangeResult.Status.SUCCESS) {
                        updateEmailAndPassword(resp.transport.address)
                    } else {
                        removeLoadingView()
                        displayErrorMessage(context?.getString(R.string.contact_dialog_msg_server_error))
                    }
                },
                onError = {
                    removeLoadingView(); displayErrorMessage(null)
                },
                onLoading = { showLoadingView() }
            )
        )

        // Validated email change: on SUCCESS with at least one contact, the first contact's
        // address becomes the new email and the loading view stays up, because the OAuth login and
        // profile reload follow.
        updateEmailViewModel.liveChangeValidatedEmailData.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    if (it?.status == UsernamePasswordChangeResult.Status.SUCCESS && !UtilCollection.isNullOrEmpty(
                            contacts
                        )
                    ) {
                        updateEmailAndPassword(contacts.first().transport.address)
                    } else {
                        removeLoadingView()
                        displayErrorMessage(context?.getString(R.string.contact_dialog_msg_server_error))
                    }
                },
                onError = {
                    removeLoadingView(); displayErrorMessage(null)
                },
                onLoading = { showLoadingView() }
            )
        )

        // Last step of the email-change chain: the reloaded user profile clears the loading view
        // and shows the email success dialog.
        updateEmailViewModel.liveUserProfileData.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    removeLoadingView(); displayVerifyMessage(
                    context?.getString(R.string.manage_contacts_update_email_success)
                )
                },
                onError = {
                    removeLoadingView(); displayErrorMessage(null)
                },
                onLoading = { showLoadingView() }
            )
        )

        // Login with the new email and password. A non-null response stores the token, the
        // expiration (0 when missing) and the whole response as JSON, then reloads the profile by
        // the returned username. A null response or an error logs the user out, but only when the
        // activity is a BaseActivity.
        updateEmailViewModel.liveOAuthLoginResponse.observe(
            this,
            LoadableResourceObserver(
                onSuccess = { oAuthLoginReponse ->
                    // Successfully log in with the new username
                    if (oAuthLoginReponse != null) {
                        // Three separate edits, each applied asynchronously; SharedPreferences
                        // reads in this process see the new values at once.
                        preferenceManager.providerPreferences.edit()
                            .putString("oauthToken", oAuthLoginReponse.authorizationToken)
                            .apply()
                        preferenceManager.providerPreferences.edit()
                            .putLong("oauthTokenExpiration", oAuthLoginReponse.expiration ?: 0)
                            .apply()
                        preferenceManager.providerPreferences.edit().putString(
                            "oauthLoginResponseJson",
                            Gson().toJson(oAuthLoginReponse)
                        ).apply()

                        updateEmailViewModel.initUserProfile(oAuthLoginReponse.username ?: "")
                    } else {
                        (activity as? BaseActivity)?.logout(false)
                    }
                },
                onError = {
                    (activity as? BaseActivity)?.logout(false)
                },
                onLoading = {
                    showLoadingView()
                }
            )
        )

        // Two-factor verify: a null result counts as failure, the same as false.
        twoFactorAuthViewModel.liveVerifyContact.observe(this, LoadableResourceObserver(
            onSuccess = {
                removeLoadingView()
                loading = false

                val didVerify = it ?: false
                if (didVerify) {
                    displayVerifyMessage(context?.getString(R.string.manage_two_factor_auth_success))
                } else {
                    displayErrorMessage(null)
                }
            },
            onError = {
                removeLoadingView()
                loading = false
                displayErrorMessage(null)
            },
            onLoading = {
                showLoadingView()
                loading = true
            }
        ))

        // The resend success text uses twoFactorContactInfo, which is null when the activity
        // passed no twoFactorContact.
        twoFactorAuthViewModel.liveResendCode.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    removeLoadingView()
                    loading = false
                    showMessage(
                        getString(
                            R.string.manage_contacts_success_resending_verification_code,
                            twoFactorContactInfo
                        )
                    )
                },
                onError = {
                    removeLoadingView()
                    loading = false
                    displayErrorMessage(getString(R.string.manage_contacts_error_resending_verification_code))
                }, onLoading = {
                    showLoadingView()
                    loading = true
                }
            )
        )
    }

    override fun onCreateDisposables() {
    }

    /**
     * Returns a new watcher for each field. Only afterTextChanged acts, so the button keeps its
     * initial enabled state until the first edit.
     */
    private fun getCodeTextWatcher(saveButton: Button, trackBoth: Boolean) = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // If need to track both the validator code _and_ the password set the button to enable
            // if both the code and password fields have text on them. If not just the validator
            // code is necessary just check that the text being monitored is not null/empty.
            if (trackBoth) {
                saveButton.isEnabled =
                    codeView.text.toString().isNotEmpty() &&
                        passwordView.text.toString().isNotEmpty()
            } else {
                saveButton.isEnabled = p0.isNullOrEmpty().not()
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // do nothing
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // do nothing
        }
    }

    /**
     * Two-factor resends are keyed by the registered email from preferences, or an empty string
     * when none is stored; otherwise the view model resends to the given contacts.
     */
    private fun resendVerificationCode(contacts: List<RegisteredContact>) {
        if (isTwoFactor) {
            twoFactorAuthViewModel.resendCode(preferences.getRegisteredEmail() ?: "")
        } else {
            additionalContactsViewModel.sendNewVerificationCode(contacts)
        }
    }

    /**
     * Checks the mode flags in this order, so the email-change modes take precedence over
     * two-factor. Both email changes first check the typed password against the stored one and set
     * changeEmailInProgress before calling the view model; results arrive through the observers
     * from setupObservers.
     */
    private fun verifyContacts(contacts: List<RegisteredContact>) {
        if (newUsername && !verifiedEmail) { // If changing username but not validated
            if (verifyPassword(passwordView.text)) {
                preferences.edit().putBoolean("changeEmailInProgress", true).apply()
                updateEmailViewModel.changeUnvalidatedLoginEmail(codeView.text, contacts)
            } else {
                displayErrorMessage(getString(R.string.manage_contacts_error_validating_code_and_password))
            }
        } else if (newUsername && verifiedEmail) { // If changing username but is validated
            val userProfile = userProfileManager.userProfile
            if (verifyPassword(passwordView.text)) {
                // If the first contact has no address, nothing is sent and no message is shown.
                contacts.firstOrNull()?.transport?.address?.let { newEmailAddress ->
                    preferences.edit().putBoolean("changeEmailInProgress", true)
                        .apply()
                    updateEmailViewModel.changeValidatedLoginEmail(
                        userProfile.emailAddress,
                        newEmailAddress,
                        passwordView.text
                    )
                }
            } else {
                displayErrorMessage(getString(R.string.manage_contacts_error_validating_password))
            }
        } else if (isTwoFactor) {
            // Two-factor verification sends the registered email together with the typed code.
            twoFactorAuthViewModel.verifyContact(preferences.getRegisteredEmail() ?: "", codeView.text)
        } else {
            additionalContactsViewModel.validateContacts(codeView.text, contacts)
        }
    }

    /**
     * Decrypts the stored password with a key derived from the current registered email and the
     * co-op domain, using the stored passwordSalt value as IV, and compares the result with the
     * typed text. Because the key depends on the old email, this must run before
     * updateEmailAndPassword rewrites the stored email.
     */
    private fun verifyPassword(password: String) : Boolean {
        val oldEmail = preferences.getRegisteredEmail()
        val iv = preferences.getString("passwordSalt", null)
        val userDomain = getCoopDetail().domain
        val keyPassword = UtilAuth.generateKeyPassword(oldEmail, userDomain)
        val encryptedPassword = preferences.getString("password", null)

        return password == UtilCrypto.secureDecrypt(encryptedPassword, keyPassword, iv)
    }

    /**
     * Stores the new address as user and as either the secondary or the primary email. It then
     * re-encrypts the typed password under a key derived from the new email and starts the OAuth
     * login, whose observer continues the chain. With no stored IV it removes the stored password
     * and throws DataProviderException with INVALID_AUTH instead of logging in.
     */
    private fun updateEmailAndPassword(email: String) {
        val isSecondaryEmail = preferences.currentUserIsSecondary()

        preferences.edit().apply {
            putString("user", email)

            if (isSecondaryEmail) {
                putString("secondaryEmail", email)
            } else {
                putString("email", email)
            }
        }.apply()

        val iv = preferences.getString("passwordSalt", null)

        if (iv == null) {
            preferences.edit().remove("password").apply()

            throw DataProviderException("INVALID_AUTH", ResultCode.INVALID_AUTH)
        }

        val domain = getCoopDetail().domain
        val keyPassword = UtilAuth.generateKeyPassword(email, domain)

        preferences.edit().putString(
            "password",
            UtilCrypto.secureEncrypt(passwordView.text.toString(), keyPassword, iv)
        ).apply()

        updateEmailViewModel.performOAuthLogin(email, passwordView.text.toString())
    }

    /**
     * Shows the success view tagged with SUCCESS_TAG; a null message shows empty text, and nothing
     * is shown when the fragment has no context.
     */
    private fun displayVerifyMessage(message: String?) {
        context?.let { context ->
            showMessageView(
                context.getString(R.string.generic_dialog_title_success),
                message ?: "",
                true,
                SUCCESS_TAG
            )
        }
    }

    /**
     * A null or empty message falls back to the generic code-validation error, which every
     * displayErrorMessage(null) call relies on.
     */
    private fun displayErrorMessage(errorMessage: String?) {
        if (!errorMessage.isNullOrEmpty()) {
            showMessage(errorMessage)
        } else {
            showMessage(getString(R.string.manage_contacts_error_validating_code))
        }
    }

    private fun showMessage(message: String) {
        showMessageView(null, message, false)
    }

    /**
     * Reads the two-factor flag from the intent again rather than from the field, so the name is
     * correct even before onCreateView sets isTwoFactor.
     */
    override fun getPageName(): String {
        val isTwoFactor = activity?.intent?.getBooleanExtra("isTwoFactor", false) ?: false

        val pageName = if (isTwoFactor) {
            "twoFactorAuthVerifyContact"
        } else {
            "authVerifyContact"
        }

        return UtilAnalytics.buildPageView("settings", pageName)
    }
}
