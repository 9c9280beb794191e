/*
 * Collects an account holder's last name, account number, service type and, for password recovery,
 * an email address, then asks the shared AccountViewModel for the account's available security
 * fields. The tab's mode is stored under TAB_TYPE by newInstance and read back in onCreate. That
 * mode decides whether the email is shown, checked and sent, and which handler reads the result.
 * onViewCreated hides fields that do not apply, builds the service-type spinner when needed, then
 * registers the observer before the Continue listener can call verifyInfo. The answer comes back
 * through liveSecurityFields and is turned from a RegistrationStatus into a RecoveryListener
 * callback.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.pojo.registration.RegistrationStatus
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.adapter.ServiceTypeAdapter
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import java.util.regex.Pattern

/**
 * Contains forms for obtaining information from the user for the purpose of recovering credentials;
 * reports the results to the host activity through [RecoveryListener]
 */
class RecoveryTabFragment : RecoveryAndRegistrationTabBaseFragment() {

    /**
     * PASSWORD shows and validates the email field and sends its text; EMAIL hides it and sends
     * null in its place.
     */
    enum class RecoveryTabType {
        PASSWORD, EMAIL
    }

    /**
     * Scoped to the host activity, so its LiveData is shared by every fragment of that activity;
     * whether it is initialized also serves as the register-once guard in setupObservers.
     */
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var tabType: RecoveryTabType
    /**
     * Placeholder first entry of the spinner; validateFields blocks submission while it is still
     * the selected item.
     */
    private val SERVICE_TYPE = "Service Type"
    /**
     * Filled from consumerGlobalInformation only when the spinner is built;
     * getSelectedSystemOfRecord compares the selection against utilityKeyword.
     */
    private var telecomKeyword:String = ""
    private var utilityKeyword:String = ""
    private lateinit var recoveryListener: RecoveryListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        // Populates recoveryListener so that we can use that listener anywhere within the class to trigger the events
        try {
            recoveryListener = activity as RecoveryListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement RecoveryListener")
        }

    }

    /**
     * The boolean tells the host which mode produced the result: true for password recovery, false
     * for email recovery.
     */
    interface RecoveryListener {
        fun verifySuccessful(registration: Registration, recoveringPassword: Boolean)
        fun verifyFailed(exception: Exception, recoveringPassword: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast to the non-null type throws if the arguments lack TAB_TYPE, so the fragment
        // must be created through newInstance.
        tabType = arguments?.getSerializable(TAB_TYPE) as RecoveryTabType
    }

    override fun onViewCreated(view:View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recovery never asks for a confirming email, in either mode.
        binding.registrationConfirmEmail.visibility = View.GONE

        if (!recoveringPassword()) {
            binding.registrationEmail.visibility = View.GONE
        }

        // The account number is hidden only when reset does not require it, SIS is offered and CIS
        // is not. For example, false, SIS, no CIS hides it, while any list containing CIS keeps it
        // shown.
        if (removeAccountNumber(coopDetail.registrationParameters.requireAccountNumberOnPasswordReset,
                coopDetail.availableSystems.contains("SIS"),
                coopDetail.availableSystems.contains("CIS"))){
            binding.registrationAccountNumber.visibility = View.GONE
        }

        // Without the spinner, the system of record is taken from availableSystems instead of from
        // a user choice.
        if (coopDetail.isUtilityAndTelecom) {
            setupServiceTypeSpinner()
        }
        setupObservers()
        setupListeners()

    }

    private fun setupServiceTypeSpinner() {
        context?.let { ctx ->
            binding.serviceTypeSpinner.visibility = View.VISIBLE
            val globalInfo = coopDetail.consumerGlobalInformation
            utilityKeyword = globalInfo.utilityIndustryKeyword
            telecomKeyword = globalInfo.telecomIndustryKeyword
            // The order of entries is placeholder, telecom, utility, so position 0 is the value
            // that validateFields rejects.
            val spinnerArray = arrayOf(SERVICE_TYPE, telecomKeyword, utilityKeyword)
            val adapter = ServiceTypeAdapter(ctx, spinnerArray, coopDetail)
            binding.serviceTypeSpinner.adapter = adapter
            binding.serviceTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(arg0: AdapterView<*>?) {

                }

                // Any selection clears the error, even picking the placeholder again;
                // validateFields shows it again on the next Continue.
                override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                    binding.spinnerErrorMessage.visibility = View.GONE
                }
            }
        }
    }
    private fun setupListeners() {

        // Invalid input only marks the fields in error, and no request is made.
        binding.registrationContinue.setOnClickListener {
            if (validateFields()) {
                this.parentTrackingFragment?.trackButtonClickWithPageData("Continue Button Clicked")
                verifyInfo()
            }
        }
        // Cancel closes the whole host activity, not just this tab.
        binding.registrationCancel.setOnClickListener { activity?.finish() }

    }

    private fun setupObservers() {
        // The fragment instance keeps its observer while its view is recreated, so it is
        // registered only once.
        if (::accountViewModel.isInitialized) return
        activity?.let { activity ->
            accountViewModel = ViewModelProvider(activity).get(AccountViewModel::class.java)

            // The observer is bound to the fragment's lifecycle rather than the view's, which
            // matches the once-only guard above.
            accountViewModel.liveSecurityFields.observe(
                this,
                LoadableResourceObserver<AvailableSecurityFields?>(
                    onLoading = {
                        context?.let { ctx ->
                            UtilUI.hideKeyboard(ctx, binding.registrationName)
                            UtilUI.hideKeyboard(ctx, binding.registrationEmail)
                            UtilUI.hideKeyboard(ctx, binding.registrationConfirmEmail)
                            UtilUI.hideKeyboard(ctx, binding.registrationAccountNumber)
                        }
                    },
                    onSuccess = { result: AvailableSecurityFields? ->
                        result?.let {
                            val regStatus = it.registrationStatus

                            // Every instance of this tab observes the same activity-scoped
                            // LiveData, so the isVisible check lets only the tab on screen handle
                            // a result.
                            if (recoveringPassword() && isVisible) {
                                verifyPasswordSuccess(regStatus!!, it)
                            } else if (isVisible) {
                                verifyEmailSuccess(regStatus!!, it)
                            }
                        }
                    },
                    onError = {
                        if (recoveringPassword() && isVisible) {
                            this.parentTrackingFragment?.trackEventWithPageData("recoverPasswordFailed")
                            recoveryListener.verifyFailed(it as Exception, true)
                        } else if (isVisible) {
                            this.parentTrackingFragment?.trackEventWithPageData("recoverEmailFailed")
                            recoveryListener.verifyFailed(it as Exception, false)
                        }
                    }
                )
            )
        }
    }

    /**
     * With the spinner, selecting utilityKeyword gives UTILITY and any other entry gives TELECOM.
     * Without it, a list containing "CIS" gives UTILITY even when SIS is also present, and
     * otherwise TELECOM.
     */
    private fun getSelectedSystemOfRecord(): SystemOfRecord {

        if (coopDetail.isUtilityAndTelecom) {
            if (binding.serviceTypeSpinner.selectedItem == utilityKeyword) {
                return SystemOfRecord.UTILITY
            } else {
                return SystemOfRecord.TELECOM
            }
        } else {
            return if (coopDetail.availableSystems.contains("CIS")) SystemOfRecord.UTILITY else SystemOfRecord.TELECOM
        }
    }

    /**
     * Sends the current form values; the response arrives later through liveSecurityFields, not as
     * a return value.
     */
    private fun verifyInfo() {
        val acctNbrStr = binding.registrationAccountNumber.text
        val acctName = binding.registrationName.text
        val email = if (recoveringPassword()) binding.registrationEmail.text else null

        accountViewModel.getAvailableSecurityFields(acctNbrStr, acctName, email, getSelectedSystemOfRecord())
    }

    @Throws(DataProviderException::class)
    private fun verifyPasswordSuccess(regStatus: RegistrationStatus, availableSecurityFields: AvailableSecurityFields) {
        // Only REGISTERED is a success when recovering a password. Every other status becomes a
        // DataProviderException wrapping a string resource, with ResultCode.MESSAGE, except
        // REGISTERED_DIFFERENT_EMAIL, which carries its own result code for the host to tell
        // apart.
        when (regStatus) {
            RegistrationStatus.REGISTERED -> {
                val registration = Registration()
                // The form fields are read again here, after the response, so the Registration
                // holds whatever text the fields show at this moment.
                registration.accountNumber = binding.registrationAccountNumber.text
                registration.lastName = binding.registrationName.text
                registration.emailAddress = binding.registrationEmail.text
                registration.systemOfRecord = getSelectedSystemOfRecord()

                registration.availableSecurityFields = availableSecurityFields

                recoveryListener.verifySuccessful(registration, true)

            }
            RegistrationStatus.REGISTERED_TEMP_PASSWORD -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.login_exception_msg_recover_password_already_same),
                    ResultCode.MESSAGE
                ), true
            )

            RegistrationStatus.NOT_REGISTERED -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.registration_dialog_msg_registration_account_not_registered),
                    ResultCode.MESSAGE
                ), true
            )

            // A locked account gets the same account-not-found message as a missing one.
            RegistrationStatus.ACCOUNT_NOT_FOUND, RegistrationStatus.ACCOUNT_LOCKED -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.registration_dialog_msg_registration_account_not_found),
                    ResultCode.MESSAGE
                ), true
            )

            RegistrationStatus.REGISTERED_DIFFERENT_EMAIL -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.registration_dialog_msg_account_already_registered),
                    ResultCode.REGISTERED_DIFFERENT_EMAIL
                ), true
            )

            else -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.password_dialog_msg_recover_password_error),
                    ResultCode.MESSAGE
                ), true
            )
        }
    }

    private fun verifyEmailSuccess(regStatus: RegistrationStatus, availableSecurityFields: AvailableSecurityFields) {
        // Email recovery also accepts accounts with a temporary password, and the Registration it
        // builds carries no email address.
        when (regStatus) {
            RegistrationStatus.REGISTERED, RegistrationStatus.REGISTERED_TEMP_PASSWORD -> {
                val registration = Registration()
                registration.accountNumber = binding.registrationAccountNumber.text
                registration.lastName = binding.registrationName.text
                registration.systemOfRecord = getSelectedSystemOfRecord()

                registration.availableSecurityFields = availableSecurityFields

                recoveryListener.verifySuccessful(registration, false)
            }
            RegistrationStatus.NOT_REGISTERED -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.registration_dialog_msg_registration_account_not_registered),
                    ResultCode.MESSAGE
                ), false
            )

            RegistrationStatus.ACCOUNT_NOT_FOUND, RegistrationStatus.ACCOUNT_LOCKED -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.registration_dialog_msg_registration_account_not_found),
                    ResultCode.MESSAGE
                ), false
            )

            else -> recoveryListener.verifyFailed(
                DataProviderException(
                    resources.getString(R.string.login_dialog_msg_retrieve_email_error),
                    ResultCode.MESSAGE
                ), false
            )
        }
    }

    /**
     * The spinner check returns early, so no field errors are shown until a service type is
     * chosen. When the spinner has no adapter, selectedItem is null and this check passes.
     */
    private fun validateFields(): Boolean {

        if (binding.serviceTypeSpinner.selectedItem == SERVICE_TYPE) {
            binding.spinnerErrorMessage.visibility = View.VISIBLE
            return false
        }

        // The remaining checks all run, so every invalid field shows its error, and the last
        // failing field in order ends up with focus.
        var isValid = true

        if (recoveringPassword()) {
            // The trimmed text is written back into the field, so the value matched here is also
            // the one verifyInfo later sends.
            binding.registrationEmail.setText(binding.registrationEmail.text.trim())

            if (!UtilString.VALID_EMAIL_PATTERN.matcher(binding.registrationEmail.text)
                    .matches()
            ) {
                binding.registrationEmail.error = getString(R.string.generic_validation_error_invalid_email)
                binding.registrationEmail.requestFocus()
                isValid = false
            }
        }

        if (UtilString.isNullOrEmpty(binding.registrationName.text)) {
            binding.registrationName.error = getString(R.string.registration_validation_msg_invalid_last_name)
            binding.registrationName.requestFocus()
            isValid = false
        }

        // Requires one or more digits only: "12345" passes, while "123-45" or an empty field
        // fails. A hidden account number is skipped.
        if (binding.registrationAccountNumber.visibility == View.VISIBLE &&
            !Pattern.compile("^\\d+$")
                .matcher(binding.registrationAccountNumber.text.toString()).matches()
        ) {
            binding.registrationAccountNumber.error = getString(R.string.registration_validation_msg_invalid_acct_nbr)
            binding.registrationAccountNumber.requestFocus()
            isValid = false
        }

        return isValid
    }

    private fun recoveringPassword(): Boolean {
        return tabType === RecoveryTabType.PASSWORD
    }

    /**
     * Gets the parent fragment and returns it
     * if it's [AccountRecoveryFragment], to be used to track various analytics events
     *
     * @return [AccountRecoveryFragment] instance
     */
    private val parentTrackingFragment: AccountRecoveryFragment?
        get() {
            val parentFragment = parentFragment
            return if (parentFragment is AccountRecoveryFragment) {
                parentFragment
            } else {
                null
            }
        }

    companion object {

        val TAB_TYPE = "tabType"
        val SYSTEM_OF_RECORD = "systemOfRecord"

        /**
         * Stores the tab type as a Serializable under TAB_TYPE, which onCreate requires.
         */
        fun newInstance(tabType: RecoveryTabType): RecoveryTabFragment {
            var fragment = RecoveryTabFragment()
            val b = Bundle()
            b.putSerializable(TAB_TYPE, tabType)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * True only for false, true, false; any required account number or CIS presence keeps the
     * field visible.
     */
    fun removeAccountNumber(requireAccount: Boolean, containsSIS: Boolean, containsCIS: Boolean): Boolean{
        return !requireAccount && containsSIS && !containsCIS
    }
}
