/*
 * Shows the user's registered outage contacts, an optional one-time callback number and a switch
 * to store that number, and reports the user's choice by posting a completed or cancelled event on
 * the bus. Contacts come from the arguments, or from the activity's intent when the arguments hold
 * none. onCreateDisposables then loads the voice-notification terms, and both the success and
 * error paths sort and bind the contacts. Turning the store switch on either opens the terms
 * dialog or reports why the terms could not be loaded. A validation error on the number is saved
 * with the instance state, read back in onActivityCreated and shown again in onResume.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.RegisteredContactComparator
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCancelledEvent
import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCompletedEvent
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.SubscribedContactsModelController
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.MessengerContactView
import coop.nisc.android.core.util.PhoneNumbers
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilInputValidation
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilTermsAndConditions

import java.util.Collections

import javax.inject.Inject

class OutageContactSettingsFragment : BaseDisposableAwareFragment(), TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {

    // Must be a List (not a Collection) in order to use Collections.sort
    var contacts: List<RegisteredContact> = emptyList()

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var userProfileManager: UserProfileManager

    @Inject
    lateinit var contactsModelController: SubscribedContactsModelController

    @Inject
    lateinit var termsModelController: TermsAndConditionsModelController

    lateinit var contactsContainer: LinearLayout
    lateinit var noContactsTextView: TextView
    lateinit var disclaimer: TextView
    lateinit var reviewHeader: TextView
    lateinit var loadingIndicator: ContentEmptyProgressView
    lateinit var callbackSectionView: LinearLayout
    lateinit var oneTimeCallbackEditText: FloatingEditText
    lateinit var storeOneTimeCallbackSwitch: CustomSwitch
    lateinit var cancelButton: Button
    lateinit var continueButton: Button
    /**
     * Stays null until the terms load succeeds; the switch listener only offers the terms dialog
     * once this is set.
     */
    var terms: TermsAndConditionsSettings? = null
    /**
     * Set only by Subscriber.onError and never cleared by onNext; while set, checking the switch
     * shows this string and unchecks the switch again.
     */
    var termsErrorRes: Int? = null
    /**
     * Error text restored from saved state and re-applied in onResume; a successful
     * validatePhoneNumber clears it so it is not restored again.
     */
    var errorMessage: String? = null

    override fun getPageName(): String? {
        return UtilAnalytics.buildPageView("contactUs", "contactPreferences")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only an active error is saved, so a field whose error was cleared comes back without
        // one.
        if (oneTimeCallbackEditText.isErrorEnabled) {
            outState.putString(ERROR_MESSAGE, oneTimeCallbackEditText.error.toString())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        val fragmentManager = fragmentManager
        // A terms dialog that survived recreation is found by the same tag used when it was shown,
        // and gets this new fragment as its listener so accept and decline still reach it.
        val fragment = fragmentManager!!.findFragmentByTag("TermsAndConditionsDialogFragment") as TermsAndConditionsDialogFragment?
        fragment?.setOnTermsAndConditionsButtonClickedListener(this)

        if (savedInstanceState != null) {
            errorMessage = savedInstanceState.getString(ERROR_MESSAGE)
        }

        // Fall back to the activity's intent when the arguments carry no contacts
        contacts = arguments?.getParcelableArrayList<RegisteredContact>("coop.nisc.android.core.registeredContacts")
                ?: ArrayList()
        if (contacts.isEmpty()) {
            contacts = activity?.intent?.getParcelableArrayListExtra<RegisteredContact>("coop.nisc.android.core.registeredContacts")
                    ?: ArrayList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_outage_contact_settings, container, false)

        contactsContainer = view.findViewById(R.id.contacts_container)
        disclaimer = view.findViewById(R.id.disclaimer)
        reviewHeader = view.findViewById(R.id.contact_settings_review_header)
        loadingIndicator = view.findViewById(R.id.progress_switcher)
        noContactsTextView = view.findViewById(R.id.no_contacts_text_view)
        callbackSectionView = view.findViewById(R.id.callback_section)
        oneTimeCallbackEditText = view.findViewById(R.id.onetime_callback_number)
        storeOneTimeCallbackSwitch = view.findViewById(R.id.store_onetime_number)
        cancelButton = view.findViewById(R.id.outage_contact_settings_cancel)
        continueButton = view.findViewById(R.id.outage_contact_settings_continue)

        // Cancel posts right away, without validating the number.
        cancelButton.setOnClickListener { bus.post(OutageContactSettingsCancelledEvent()) }

        continueButton.setOnClickListener {
            // Continue posts only when the number is empty or valid; otherwise validatePhoneNumber
            // shows the error and nothing is posted.
            if (validatePhoneNumber()) {
                bus.post(continueEvent)
            }
        }

        // On each edit, the store switch is enabled only while text is present, and clearing the
        // text also unchecks it, so an empty number is never marked for storing.
        oneTimeCallbackEditText.editText.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(phoneNumber: Editable) {
                val callbackNumberEntered = phoneNumber.isNotEmpty()
                storeOneTimeCallbackSwitch.isEnabled = callbackNumberEntered
                if (!callbackNumberEntered) {
                    storeOneTimeCallbackSwitch.isChecked = false
                }

                // Detach this watcher while reformatting so the replace doesn't re-trigger it.
                val thisListener = this
                oneTimeCallbackEditText.editText.removeTextChangedListener(thisListener)
                // The whole text is replaced with the PhoneNumbers.format result of the current
                // text.
                phoneNumber.replace(0, phoneNumber.length, PhoneNumbers.format(phoneNumber.toString()))
                oneTimeCallbackEditText.editText.addTextChangedListener(thisListener)
            }
        })

        storeOneTimeCallbackSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                // Reacts only when the switch is checked: if terms loaded and shouldDisplayTerms()
                // is true, the dialog opens; otherwise, if loading failed, an error is shown and
                // the switch is unchecked. If terms loaded but need no display, the switch simply
                // stays on.
                if (storeOneTimeCallbackSwitch.isChecked && terms != null && terms!!.shouldDisplayTerms()) {
                    showVoiceNotificationTermsAndConditions(terms)
                } else if (storeOneTimeCallbackSwitch.isChecked && termsErrorRes != null) {
                    showMessageView(getString(R.string.generic_dialog_title_error), getString(termsErrorRes!!), false)
                    storeOneTimeCallbackSwitch.isChecked = false
                }
            }
        })

        // The disclaimer view is hidden whenever disclaimerMessage yields null, which includes an
        // empty configured message.
        val disclaimerStr = disclaimerMessage
        if (disclaimerStr == null) {
            this.disclaimer.visibility = View.GONE
        } else {
            this.disclaimer.text = disclaimerStr
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Applied here rather than in onActivityCreated so it runs on the view after every resume.
        if (errorMessage != null) {
            oneTimeCallbackEditText.error = errorMessage
        }
    }

    /**
     * Shows the dialog under the tag that onActivityCreated and dismissTermsDialog look up, and
     * does nothing when the fragment has no activity.
     */
    fun showVoiceNotificationTermsAndConditions(terms: TermsAndConditionsSettings?) {
        val termsFragment = TermsAndConditionsDialogFragment.newInstance(terms)
        termsFragment.setOnTermsAndConditionsButtonClickedListener(this)
        val activity = activity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager?.let {
                termsFragment.show(it, "TermsAndConditionsDialogFragment")
            }
        }
    }

    /**
     * Null when the configuration, its settings or the message is missing, and also when the
     * message is empty.
     */
    val disclaimerMessage: String?
        get() {
            val configuration = coopConfiguration
            val message = configuration?.settings?.outageContactSettingsMessage
            return if (message != null && message.isNotEmpty()) message else null
        }

    override fun onCreateDisposables() {
        // The progress view stays up until the Subscriber switches to content.
        loadingIndicator.showProgressView()
        val primaryParams = TermsAndConditionsModelController.Parameters(TermsAndConditionsTypes.VOICE_NOTIFICATIONS)

        addDisposable(
                termsModelController.getFlowable(primaryParams)
                        .subscribeWith(Subscriber())
        )
    }

    /**
     * Handles the terms load. Both outcomes sort the contacts and call bindContacts, so the
     * contact list appears whether or not the terms arrived.
     */
    inner class Subscriber : NoOpSubscriber<TermsAndConditionsSettings>() {
        override fun onError(t: Throwable) {
            // Default error resource, kept when the failure is not a DataProviderException.
            termsErrorRes = R.string.terms_error_manage_contacts
            // Any other throwable shows content with the default message; INVALID_AUTH shows the
            // invalid-auth dialog and leaves the progress view up; any other DataProviderException
            // supplies its own string, falling back to the default.
            if (t !is DataProviderException) {
                loadingIndicator.showContentView()

            } else if (t.resultCode == ResultCode.INVALID_AUTH) {
                showInvalidAuthDialog()

            } else {
                termsErrorRes = t.getErrorStringRes(R.string.terms_error_manage_contacts)
                loadingIndicator.showContentView()
            }
            Collections.sort(contacts, RegisteredContactComparator())
            bindContacts()
        }

        override fun onNext(termsAndConditions: TermsAndConditionsSettings) {
            loadingIndicator.showContentView()
            // Sorting happens before terms is set and before binding, so the rows are always drawn
            // in comparator order.
            Collections.sort(contacts, RegisteredContactComparator())
            terms = termsAndConditions
            bindContacts()
        }
    }

    /**
     * The dialog closes and the terms are recorded as accepted; the store switch stays checked.
     */
    override fun onAcceptBtnClicked(termsAndConditions: List<TermsAndConditionsSettings?>) {
        dismissTermsDialog()
        UtilTermsAndConditions.acceptTerms(termsAndConditions, preferenceManager, userProfileManager)
    }

    override fun onDeclineBtnClicked(termsAndConditions: List<TermsAndConditionsSettings?>) {
        dismissTermsDialog()
        // Unchecking fires the switch listener again, but it ignores unchecked states.
        storeOneTimeCallbackSwitch.isChecked = false
    }

    /**
     * Finds the terms dialog by its tag and dismisses it; nothing happens when no fragment manager
     * is present.
     */
    fun dismissTermsDialog() {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            var fragment = fragmentManager.findFragmentByTag("TermsAndConditionsDialogFragment")
            (fragment as TermsAndConditionsDialogFragment).dismiss()
        }
    }

    /**
     * Built from the field's current text, the switch state, and the account and service location
     * that newInstance put in the arguments. The casts are non-nullable, so both arguments must be
     * present.
     */
    val continueEvent: OutageContactSettingsCompletedEvent
        get() {
            val callbackNumber = oneTimeCallbackEditText.text.toString()
            val storeCallbackNumber = storeOneTimeCallbackSwitch.isChecked
            val account = arguments?.get(ACCOUNT) as Account
            val serviceLocation = arguments?.get(SERVICE_LOCATION) as ServiceLocation
            return OutageContactSettingsCompletedEvent(callbackNumber, storeCallbackNumber, account, serviceLocation)
        }

    /**
     * Clears the container first, so repeated calls do not duplicate rows. An empty list shows the
     * no-contacts text instead.
     */
    fun bindContacts() {
        contactsContainer.removeAllViews()
        if (contacts.isNotEmpty()) {
            noContactsTextView.visibility = View.GONE
            for (contact in contacts) {
                val contactView = MessengerContactView(contact, context!!)
                contactsContainer.addView(contactView)
            }
        } else {
            noContactsTextView.visibility = View.VISIBLE
        }

        // The whole callback section depends on the enterOutageCallbackNumber setting.
        callbackSectionView.visibility = if (coopConfiguration.settings.enterOutageCallbackNumber) View.VISIBLE else View.GONE
        storeOneTimeCallbackSwitch.visibility = if (shouldShowStoreCallbackCheckbox()) View.VISIBLE else View.GONE
    }

    /**
     * Picks the IVR setting for the account's class code. For example, a budget class code returns
     * ivrEnabledForBudgetAccounts. A missing account, summary or code, or any other code, falls
     * through to ivrEnabledForNormalAccounts.
     */
    fun shouldShowStoreCallbackCheckbox(): Boolean {
        val account = arguments?.get(ACCOUNT) as? Account
        val settings = coopConfiguration.settings

        val classCode = account?.summary?.consClassCd

        if (classCode == ClassCode.BUDGET.classCode) {
            return settings.ivrEnabledForBudgetAccounts
        } else if (classCode == ClassCode.PREPAID.classCode) {
            return settings.ivrEnabledForPrepaidAccounts
        } else if (classCode == ClassCode.ANNUAL_SEASONAL.classCode) {
            return settings.ivrEnabledForAnnualAccounts
        }

        return settings.ivrEnabledForNormalAccounts
    }

    /**
     * An empty number counts as valid because the callback number is optional. An invalid one
     * takes focus and shows the error; a valid one clears the error state and errorMessage.
     */
    fun validatePhoneNumber(): Boolean {
        val number = oneTimeCallbackEditText.text.toString()
        val valid = UtilString.isNullOrEmpty(number) || UtilInputValidation.isPhoneNumberValid(number)
        if (!valid) {
            oneTimeCallbackEditText.requestFocus()
            oneTimeCallbackEditText.error = getString(R.string.service_status_contact_invalid_phone_number)
        } else {
            oneTimeCallbackEditText.error = null  // revert to regular state
            oneTimeCallbackEditText.isErrorEnabled = false
            errorMessage = null
        }
        return valid
    }

    companion object {

        val TAG = OutageContactSettingsFragment::class.java.name

        val USERNAME = "username"
        /**
         * Argument keys; ACCOUNT and SERVICE_LOCATION must be present for continueEvent, and
         * ERROR_MESSAGE keys the saved validation error.
         */
        val ACCOUNT = "account"
        val SERVICE_LOCATION = "servicelocation"
        val ERROR_MESSAGE = "errorMessage"

        /**
         * Bundles the arguments. The contacts go under the same key that onActivityCreated reads
         * first, before it falls back to the intent.
         */
        fun newInstance(
                username: String,
                account: Account,
                location: ServiceLocation,
                contacts: ArrayList<RegisteredContact>
        ): OutageContactSettingsFragment {
            val fragment = OutageContactSettingsFragment()
            val args = Bundle()
            args.putString(USERNAME, username)
            args.putParcelable(ACCOUNT, account)
            args.putParcelable(SERVICE_LOCATION, location)
            args.putParcelableArrayList("coop.nisc.android.core.registeredContacts", contacts)
            fragment.arguments = args
            return fragment
        }
    }
}
