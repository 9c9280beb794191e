/*
 * Shows the registration form for account number, last name and email, validates it, and asks
 * AccountViewModel for the account's available security fields. When those arrive, the returned
 * registration status decides the next step: a shared Registration is filled and passed to the
 * host activity through RegisterListener, a password confirmation dialog is shown, or a failure is
 * reported. A second observer, on the login view model's event, finishes the flow after such a
 * dialog. A successful or temporary-password login copies the last typed password into that same
 * Registration and reports success. Arguments from newInstance choose the mode: authenticated
 * users skip email entry, and old credentials skip account number and name.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View

import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.authentication.AuthenticationStatus
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.pojo.registration.RegistrationStatus
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.dialog.ConfirmPasswordDialogFragment
import coop.nisc.android.core.ui.dialog.ExpiredPasswordDialogFragment
import coop.nisc.android.core.ui.dialog.TwoFactorDialogFragment
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.RegistrationLoginViewModel
import coop.nisc.android.core.viewmodel.UserRegistrationViewModel

import java.util.regex.Pattern

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class RegistrationTabFragment : RecoveryAndRegistrationTabBaseFragment() {
    /**
     * Set from the AUTHENTICATED argument. When true, the email fields are hidden and skipped in
     * validation, the profile's email is used, and the password is decrypted from preferences.
     */
    private var isAuthenticated = false
    /**
     * A non-blank value marks the old-credentials mode checked by isOldCredentials. Blank, the
     * default, means account number and last name are required.
     */
    private var oldUsername = ""
    private var oldPassword = ""
    private lateinit var registerListener: RegisterListener
    private lateinit var registrationLoginViewModel: RegistrationLoginViewModel
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var userRegistrationViewModel: UserRegistrationViewModel
    /**
     * This default stays only when no arguments bundle is set. The value is sent with the
     * security-fields request and stored on the Registration.
     */
    private var systemOfRecord: SystemOfRecord = SystemOfRecord.UTILITY
    /**
     * Mirrors the shared UserRegistrationViewModel value. It is copied into the Registration only
     * after a successful or temporary-password login.
     */
    private var passwordInput = ""

    /**
     * Set by the member injector before use, and read for the stored user, password salt and
     * encrypted password.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var profileManager: UserProfileManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host activity does not implement RegisterListener, because
        // every result of this fragment is reported through it.
        try {
            registerListener = activity as RegisterListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement RegisterListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments come from newInstance, which always stores all four keys. The
        // old-credential strings default to empty so the blank checks still work.
        arguments?.let {
            isAuthenticated = it.getBoolean(AUTHENTICATED, false)
            oldUsername = it.getString(OLD_USERNAME, "")
            oldPassword = it.getString(OLD_PASSWORD, "")
            systemOfRecord = it.getSerializable(SYSTEM_OF_RECORD) as SystemOfRecord
        }

        // The order is layout, then observers, then listeners. The click handler uses
        // accountViewModel, which is only initialised inside setupObservers.
        setInitialLayout()
        setupObservers()
        setupListeners()
    }

    private fun setInitialLayout() {
        // Old credentials swap the account-number and last-name fields for email entry. If the old
        // username is itself an email address, it is prefilled and focus moves to the confirmation
        // field.
        if (isOldCredentials()) {
            binding.registrationAccountNumber.visibility = View.GONE
            binding.registrationName.visibility = View.GONE
            binding.registrationEmail.visibility = View.VISIBLE
            binding.registrationConfirmEmail.visibility = View.VISIBLE

            if (Patterns.EMAIL_ADDRESS.matcher(oldUsername).matches()) {
                binding.registrationEmail.setText(oldUsername)
                binding.registrationConfirmEmail.requestFocus()
            }
        }

        // This runs after the old-credentials block, so an authenticated user never sees the email
        // fields, even when that block made them visible.
        if (isAuthenticated) {
            binding.registrationEmail.visibility = View.GONE
            binding.registrationConfirmEmail.visibility = View.GONE
        }
    }

    private fun setupObservers() {
        activity?.let {
            // The view models are scoped to the activity, so these instances are shared with any
            // other fragment of the same activity that requests them.
            registrationLoginViewModel = ViewModelProvider(it).get(RegistrationLoginViewModel::class.java)
            accountViewModel = ViewModelProvider(it).get(AccountViewModel::class.java)
            userRegistrationViewModel = ViewModelProvider(it).get(UserRegistrationViewModel::class.java)

            userRegistrationViewModel.passwordInput.observe(viewLifecycleOwner, {
                passwordInput = it
            })

            // Both observers below capture this single Registration. Data stored by the
            // security-fields result is therefore still present when the login result reports
            // success.
            val isOldCredentials = isOldCredentials()
            val registration = Registration()

            //Get registration status
            accountViewModel.liveSecurityFields.observe(viewLifecycleOwner, LoadableResourceObserver(
                    onSuccess = { availableSecurityFields ->
                        availableSecurityFields?.run{
                            // Field text is read when the result arrives, not when the request was
                            // made.
                            val accountNumber = binding.registrationAccountNumber.text
                            val lastName = binding.registrationName.text
                            // Authenticated users without old credentials register with their
                            // profile email, the same value the continue button sends in the
                            // request.
                            val email = if (isAuthenticated && !isOldCredentials) profileManager.getUserProfile().emailAddress else binding.registrationEmail.text

                            val preferences = preferenceManager.getProviderPreferences()
                            val saltString = preferences.getString("passwordSalt", null)
                            val registrationStatus = registrationStatus

                            //If salt string is null, and authenticated we can't decrypt anything
                            if (isAuthenticated && saltString == null) {
                                // The stored encrypted password is discarded and the flow stops
                                // here. Nothing is put on the Registration and no success is
                                // reported.
                                preferences.edit().remove("password").apply()
                                registerListener.invalidEncryption()
                            } else {
                                // The password source depends on the mode. Authenticated users get
                                // the stored value, decrypted with a key built from the saved user
                                // and the profile domain. Old credentials reuse oldPassword.
                                // Otherwise it is null, e.g. a fresh user with no old username.
                                val password = when {
                                    isAuthenticated -> UtilCrypto.secureDecrypt(preferences.getString("password", null), getKeyPassword(), saltString)
                                    oldUsername.isNotBlank() -> oldPassword
                                    else -> null
                                }

                                registration.availableSecurityFields = this

                                // Four statuses are accepted and fill the Registration. Any other
                                // status becomes a DataProviderException for the listener.
                                when {
                                    //If not registered, or a temporary password
                                    RegistrationStatus.NOT_REGISTERED == registrationStatus
                                            || RegistrationStatus.REGISTERED_TEMP_PASSWORD == registrationStatus
                                            || RegistrationStatus.NOT_REGISTERED_EMAIL_IN_USE == registrationStatus
                                            || (RegistrationStatus.ACCOUNT_NOT_FOUND == registrationStatus && isOldCredentials)-> {
                                        var newRegistration = false
                                        // Only a truly new account counts as a new registration.
                                        // NOT_REGISTERED, or ACCOUNT_NOT_FOUND with old
                                        // credentials, gives true. REGISTERED_TEMP_PASSWORD or
                                        // NOT_REGISTERED_EMAIL_IN_USE gives false.
                                        if (RegistrationStatus.NOT_REGISTERED == registrationStatus
                                                || (RegistrationStatus.ACCOUNT_NOT_FOUND == registrationStatus && isOldCredentials)) {
                                            newRegistration = true
                                        }

                                        registration.accountNumber = accountNumber
                                        registration.lastName = lastName
                                        registration.emailAddress = email
                                        registration.password = password
                                        registration.isNewRegistration = newRegistration
                                        registration.registrationStatus = registrationStatus
                                        registration.systemOfRecord = systemOfRecord
                                    }
                                    else -> {
                                        // The default code is MESSAGE, and the text is chosen from
                                        // the status. ACCOUNT_NOT_FOUND and ACCOUNT_LOCKED share
                                        // one text.
                                        var errorCode = ResultCode.MESSAGE
                                        val message = when(registrationStatus) {
                                            RegistrationStatus.REGISTERED -> getString(R.string.registration_exception_msg_registration_already_registered_same)
                                            RegistrationStatus.REGISTERED_DIFFERENT_EMAIL -> getString(R.string.registration_exception_msg_registration_already_registered)
                                            RegistrationStatus.NOT_REGISTERED_EMAIL_IN_USE -> {
                                                errorCode = ResultCode.NOT_REGISTERED_EMAIL_IN_USE
                                                getString(R.string.registration_dialog_previously_registered_prompt)
                                            }
                                            RegistrationStatus.ACCOUNT_NOT_FOUND,
                                            RegistrationStatus.ACCOUNT_LOCKED -> getString(R.string.registration_dialog_msg_registration_account_not_found)
                                            else -> getString(R.string.registering_dialog_msg_default_error)
                                        }

                                        registerListener.registerFailed(DataProviderException(message, errorCode))
                                        // Re-enabled so the user can correct the fields and press
                                        // continue again.
                                        binding.registrationContinue.isEnabled = true
                                    }
                                }

                                // An unauthenticated user whose email is already in use must
                                // confirm a password first, and that answer arrives through
                                // loginEvent. Every other accepted status reports success at once,
                                // including email-in-use for an authenticated user.
                                if (RegistrationStatus.NOT_REGISTERED_EMAIL_IN_USE == registrationStatus && !isAuthenticated) {
                                    val message = getString(R.string.registration_dialog_previously_registered_prompt, registration.emailAddress)
                                    showDialogFragment(ConfirmPasswordDialogFragment.newInstance(registration, message), FragmentTags.CONFIRM_PASSWORD_DIALOG)
                                } else if (RegistrationStatus.NOT_REGISTERED == registrationStatus
                                        || RegistrationStatus.REGISTERED_TEMP_PASSWORD == registrationStatus
                                        || RegistrationStatus.NOT_REGISTERED_EMAIL_IN_USE == registrationStatus
                                        || (RegistrationStatus.ACCOUNT_NOT_FOUND == registrationStatus && isOldCredentials)) {
                                    registerListener.registerSuccessful(registration)
                                }
                            }
                        }
                    },
                    onError = {
                        it?.run {
                            Logger.e(UserRegisterFragment::class.java, message ?: "", this)
                            getParentTrackingFragment()?.trackEventWithPageData("registerFailed")
                            // Only DataProviderException failures reach the listener. Other errors
                            // are logged and tracked but leave the screen unchanged.
                            if (it is DataProviderException)
                                registerListener.registerFailed(it)
                        }
                    },
                    onLoading = {
                    }
            ))

            registrationLoginViewModel.loginEvent.observe(viewLifecycleOwner, LoadableResourceObserver(
                    onSuccess = {
                        it?.run {
                            try{
                                // The login status is matched by name. A name that is not an
                                // AuthenticationStatus constant throws IllegalArgumentException
                                // and is handled like an incorrect password below.
                                val status = AuthenticationStatus.valueOf(status.toString())

                                // Both SUCCESS and TEMPORARY_PASSWORD accept the typed password,
                                // so a temporary-password login still completes the registration
                                // with passwordInput.
                                if ((AuthenticationStatus.SUCCESS == status || AuthenticationStatus.TEMPORARY_PASSWORD == status)) {
                                    registration.password = passwordInput
                                }

                                if (AuthenticationStatus.SUCCESS == status || AuthenticationStatus.TEMPORARY_PASSWORD == status) {
                                    registerListener.registerSuccessful(registration)
                                } else if (AuthenticationStatus.EXPIRED_PASSWORD == status) {
                                    // Expired and two-factor results open their own dialogs
                                    // instead of reporting. The two-factor dialog gets the same
                                    // Registration and the returned two-factor message.
                                    showDialogFragment(ExpiredPasswordDialogFragment(), FragmentTags.EXPIRED_PASSWORD_DIALOG)
                                } else if (AuthenticationStatus.TWO_FACTOR_INVALID == status) {
                                    showDialogFragment(TwoFactorDialogFragment.newInstance(registration, twoFactorMessage), FragmentTags.TWO_FACTOR_DIALOG)
                                } else {
                                    // Any remaining status reopens the password confirmation
                                    // dialog with the incorrect-password message.
                                    val message = getString(R.string.registration_dialog_password_incorrect)
                                    showDialogFragment(ConfirmPasswordDialogFragment.newInstance(registration, message), FragmentTags.CONFIRM_PASSWORD_DIALOG)
                                }
                            } catch (e: IllegalArgumentException) {
                                val message = getString(R.string.registration_dialog_password_incorrect)
                                showDialogFragment(ConfirmPasswordDialogFragment.newInstance(registration, message), FragmentTags.CONFIRM_PASSWORD_DIALOG)
                            }
                        }
                    },
                    onError = {
                        it?.run {
                            // Unlike the security-fields observer, this one does not log or track
                            // other error types.
                            if(it is DataProviderException){
                                getParentTrackingFragment()?.trackEventWithPageData("registerFailed")
                                registerListener.registerFailed(it)
                            }
                        }
                    },
                    onLoading = {
                    }
            ))
        }
    }

    private fun setupListeners() {
        binding.registrationContinue.setOnClickListener {
            UtilUI.hideKeyboard(context, binding.root)

            // The request is sent only when every check in validateFields passes. Its result comes
            // back through the liveSecurityFields observer set up earlier.
            context?.let { context ->
                if (validateFields(binding.registrationEmail, binding.registrationConfirmEmail, binding.registrationName, binding.registrationAccountNumber, isAuthenticated, context)) {
                    getParentTrackingFragment()?.trackButtonClickWithPageData("Continue Button Clicked")
                    // This follows the same email rule as the observer, so the request and the
                    // later Registration carry the same address.
                    val email = if (isAuthenticated && !isOldCredentials()) profileManager.getUserProfile().emailAddress else binding.registrationEmail.text
                    accountViewModel.getAvailableSecurityFields(binding.registrationAccountNumber.text,
                            binding.registrationName.text,
                            email,
                            systemOfRecord)
                }
            }
        }
        // Cancel closes the whole host activity, not just this tab.
        binding.registrationCancel.setOnClickListener { activity?.finish() }
    }

    /**
     * Builds the key that decrypts the stored password, from the saved user preference and the
     * profile's domain. It is called only for authenticated users.
     */
    private fun getKeyPassword(): String {
        return UtilAuth.generateKeyPassword(preferenceManager.getProviderPreferences().getString("user", null),
                profileManager.getUserProfile().domain)
    }

    private fun validateFields(email: FloatingEditText,
                               confirmedEmail: FloatingEditText,
                               name: FloatingEditText,
                               accountNumber: FloatingEditText,
                               isAuthenticated: Boolean,
                               context: Context): Boolean {
        // Every check runs even after an earlier one fails, so each invalid field shows its error.
        // The last failing field takes focus: account number wins over name, name over
        // confirmation, and confirmation over email.
        var fieldsAreOkay = true
        if (!isAuthenticated) {
            // The trim is written back into the field, so the text later sent with the request is
            // trimmed too.
            email.setText(email.text.trim())
            if (!UtilString.VALID_EMAIL_PATTERN.matcher(email.text).matches()) {
                email.error = context.getString(R.string.generic_validation_error_invalid_email)
                email.requestFocus()
                fieldsAreOkay = false
            }
            // Before comparing, the confirmation strips every character at or below a space from
            // both ends, control characters included.
            confirmedEmail.setText(confirmedEmail.text.trim { it <= ' ' })
            // The comparison ignores case, so entries that differ only in letter case match. An
            // empty confirmation always fails.
            if (email.text.toLowerCase() != confirmedEmail.text.toLowerCase() || confirmedEmail.text.isEmpty()) {
                confirmedEmail.error = context.getString(R.string.generic_validation_error_email_match)
                confirmedEmail.requestFocus()
                fieldsAreOkay = false
            } else {
                confirmedEmail.error = null
            }
        }

        // Name and account number are required only when no old username was given, which matches
        // the fields that setInitialLayout hides.
        if (oldUsername.isBlank()) {
            if (UtilString.isNullOrEmpty(name.text)) {
                name.error = context.getString(R.string.registration_validation_msg_invalid_last_name)
                name.requestFocus()
                fieldsAreOkay = false
            }

            // At least one digit and nothing else: "12345" passes, while "12-45" or an empty field
            // fails.
            if (!Pattern.compile("^\\d+$").matcher(accountNumber.text).matches()) {
                accountNumber.error = context.getString(R.string.registration_validation_msg_invalid_acct_nbr)
                accountNumber.requestFocus()
                fieldsAreOkay = false
            }
        }
        return fieldsAreOkay
    }

    private fun isOldCredentials(): Boolean {
        // A username made only of spaces counts as no old credentials.
        return oldUsername.isNotBlank()
    }

    private fun getParentTrackingFragment(): UserRegisterFragment? {
        // Returns null when the parent is not a UserRegisterFragment, which makes every tracking
        // call here do nothing.
        return (parentFragment as? UserRegisterFragment)
    }

    /**
     * Interface for communication back to Activity.
     */
    interface RegisterListener {
        /**
         * Called with the filled Registration, either straight from the security-fields result or
         * after a successful or temporary-password login.
         */
        fun registerSuccessful(registration: Registration)

        /**
         * Receives a DataProviderException, either built from a rejected registration status or
         * passed through from a view model error.
         */
        fun registerFailed(exception: Exception)

        /**
         * Called when the user is authenticated but no password salt is stored, after the stored
         * encrypted password has been removed.
         */
        fun invalidEncryption()
    }

    companion object {
        /**
         * Keys for the arguments bundle that newInstance writes and onViewCreated reads.
         */
        const val AUTHENTICATED = "authenticated"
        const val OLD_USERNAME = "oldUsername"
        const val OLD_PASSWORD = "oldPassword"
        const val SYSTEM_OF_RECORD = "systemOfRecord"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param isAuthenticated Used to differentiate if an authed user needs to register
         * @param oldUsername     Other credential that can be used to register
         * @param oldPassword     Other credential that can be used to register
         * @param systemOfRecord  System of record used for the registration
         * @return A new instance of fragment RegistrationTabFragment.
         */
        @JvmStatic
        fun newInstance(isAuthenticated: Boolean,
                        oldUsername: String,
                        oldPassword: String,
                        systemOfRecord: SystemOfRecord): RegistrationTabFragment {

            val args = Bundle()
            args.putBoolean(AUTHENTICATED, isAuthenticated)
            args.putString(OLD_USERNAME, oldUsername)
            args.putString(OLD_PASSWORD, oldPassword)
            // SystemOfRecord is stored as a Serializable and cast back to SystemOfRecord in
            // onViewCreated.
            args.putSerializable(SYSTEM_OF_RECORD, systemOfRecord)
            val fragment = RegistrationTabFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
