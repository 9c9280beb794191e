/*
 * Screen for adding a phone contact, or for editing an existing contact's do-not-call, text and
 * voice-call choices. onCreateView reads its state from arguments on first creation or from the
 * saved bundle after recreation, then wires the views. Continue rejects a duplicate number, shows
 * any terms the changed switches need, then builds RegisteredContact lists and submits them
 * through the add or edit controller. The pending request parameters double as an in-flight
 * marker, and ContactSubscriber clears them on success or error.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.EditRegisteredContactModelController
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.activity.VerifyContactActivity
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.PhoneNumbers
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilTermsAndConditions

import javax.inject.Inject

class PhoneContactFragment : BaseDisposableAwareFragment() {

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var addContactController: AddRegisteredContactModelController

    @Inject
    lateinit var editContactsController: EditRegisteredContactModelController

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var profileManager: UserProfileManager

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var serviceProviderContext: ServiceProviderContext

    /**
     * True when the passed contact already has a delivery address; this selects the edit
     * controller over the add controller and locks the number field.
     */
    private var isEditing: Boolean = false

    /**
     * Live switch states, kept in step by the switch listeners and saved across recreation;
     * enableOrDisableContinue reads these rather than the switches.
     */
    private var doNotCall: Boolean = false
    private var receiveTexts: Boolean = false
    private var receiveCalls: Boolean = false

    /**
     * Contact being edited, or a blank placeholder with an empty address when adding.
     */
    private lateinit var contact: CombinedContact
    private lateinit var contactHeader: TextView
    private lateinit var newPhoneNumberEditText: FloatingEditText
    private lateinit var doNotCallSwitch: CustomSwitch
    private lateinit var receiveTextsSwitch: CustomSwitch
    private lateinit var receiveCallsSwitch: CustomSwitch
    private lateinit var continueButton: Button
    /**
     * Delivery addresses of the contacts passed to the activity, with separators stripped;
     * continue rejects a typed number found here.
     */
    private lateinit var contacts: ArrayList<String>
    /**
     * Terms offered for each notification type; getRelevantTerms picks from this list.
     */
    private lateinit var terms: ArrayList<TermsAndConditionsSettings>

    private lateinit var smsBlockedContainer: View
    private lateinit var smsBlockedLabel: TextView

    private lateinit var loadingIndicator: ContentEmptyProgressView

    /**
     * Minimum digit count, after separators are stripped, before a new number can enable continue.
     */
    private val VALID_PHONE_NUMBER_LENGTH = 10

    /**
     * Saved-state keys; the argument keys shared with callers live in the companion object.
     */
    private val CONTACTS = "contacts"
    private val ORIGINAL_DO_NOT_CALL = "ogDoNotCall"
    private val ORIGINAL_RECEIVE_TEXTS = "ogReceiveTexts"
    private val ORIGINAL_RECEIVE_CALLS = "ogReceiveCalls"
    private val IS_EDITING = "isEditing"

    /**
     * Switch states as first received. Changes are judged against these to enable continue, choose
     * which terms to show and decide which contacts to send.
     */
    private var originalDoNotCall: Boolean = false
    private var originalReceiveTexts: Boolean = false
    private var originalReceiveCalls: Boolean = false

    private val CONTACT_TRACKING = "CONTACT_TRACKING"
    /**
     * Last submitted request. A non-empty contact list means a request is pending;
     * ContactSubscriber resets both to empty on a result or an error.
     */
    private var addParameters = AddRegisteredContactModelController.Parameters(emptyList())
    private var editParameters = EditRegisteredContactModelController.Parameters(
        emptyList(),
        false,
        false,
        false
    )

    /**
     * Number text shown for a CIS contact, and the flag that makes the number field read-only.
     */
    private var cisContactToUpdate = ""
    private var isCis = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_phone_contact, container, false)
        smsBlockedContainer = v.findViewById(R.id.sms_blocked_cont)
        smsBlockedLabel = v.findViewById(R.id.sms_blocked_label)
        loadingIndicator = v.findViewById(R.id.progress_switcher)

        // First creation reads from activity extras and arguments. Recreation reads back every
        // value written by onSaveInstanceState, so the two key sets must stay in step.
        if (savedInstanceState == null) {
            val contacts = activity?.intent?.extras?.getParcelableArrayList<CombinedContact>("coop.nisc.android.core.registeredContacts")
            this.contacts = getDeliveryAddresses(contacts)

            // Without a contact argument a blank placeholder is used, so isEditing is false and
            // the screen adds a new number.
            this.contact = arguments?.getParcelable(CONTACT) ?: CombinedContact("", emptyList())
            this.isEditing = !contact.deliveryAddress.isBlank()

            doNotCall = arguments?.getBoolean(DO_NOT_CALL) ?: false
            receiveTexts = arguments?.getBoolean(RECEIVE_TEXTS) ?: false
            receiveCalls = arguments?.getBoolean(RECEIVE_CALLS) ?: false

            // Snapshot taken before any toggling, so later changes can be detected.
            originalDoNotCall = doNotCall
            originalReceiveTexts = receiveTexts
            originalReceiveCalls = receiveCalls

            // Terms come from the TERMS_AND_CONDITIONS argument, else from a second key, else an
            // empty list; with an empty list no terms dialog is ever shown.
            terms = arguments?.getParcelableArrayList<TermsAndConditionsSettings>(TERMS_AND_CONDITIONS)
                ?: arguments?.getParcelableArrayList<TermsAndConditionsSettings>("coop.nisc.android.core.termsAndConditionsList")
                ?: ArrayList()

            cisContactToUpdate = arguments?.getString("manageContactsContactList") ?: ""
            isCis = arguments?.getBoolean("isCis") ?: false

        } else {
            contacts = savedInstanceState.getStringArrayList(CONTACTS) ?: ArrayList()
            // The non-null assertions rely on onSaveInstanceState always writing these keys.
            contact = savedInstanceState.getParcelable(CONTACT)!!
            isEditing = savedInstanceState.getBoolean(IS_EDITING)

            doNotCall = savedInstanceState.getBoolean(DO_NOT_CALL)
            receiveTexts = savedInstanceState.getBoolean(RECEIVE_TEXTS)
            receiveCalls = savedInstanceState.getBoolean(RECEIVE_CALLS)

            originalDoNotCall = savedInstanceState.getBoolean(ORIGINAL_DO_NOT_CALL)
            originalReceiveTexts = savedInstanceState.getBoolean(ORIGINAL_RECEIVE_TEXTS)
            originalReceiveCalls = savedInstanceState.getBoolean(ORIGINAL_RECEIVE_CALLS)

            terms = savedInstanceState.getParcelableArrayList(TERMS_AND_CONDITIONS)!!

            cisContactToUpdate = savedInstanceState.getString("manageContactsContactList")!!
            isCis = savedInstanceState.getBoolean("isCis")
        }

        // Runs before setupSwitches, so the text switch shows the forced-off value set by
        // addBlockedNote.
        if (isEditing && blockedSms()) {
            addBlockedNote()
        }

        // Order matters. Setting text in setupPhoneNumber fires the watcher, which calls
        // enableOrDisableContinue and reads continueButton, so setupButtons must come first.
        // enableOrDisableContinue runs last because it needs the number field.
        setupButtons(v)
        setupPhoneNumber(v)
        setupOptions(v)
        setupSwitches(v)

        // Re-binds a terms dialog that survived recreation.
        checkForDialog()
        enableOrDisableContinue()

        return v
    }

    private fun setupButtons(parent: View) {
        continueButton = parent.findViewById(R.id.phone_contact_continue)
        continueButton.setOnClickListener {
            // Separators are stripped on both sides, so a typed "(123) 456-7890" matches a stored
            // "1234567890".
            if (contacts.contains(PhoneNumberUtils.stripSeparators(newPhoneNumberEditText.text.toString()))) {
                newPhoneNumberEditText.setError(getString(R.string.manage_contacts_error_duplicate_contact))
            } else {
                displayTermsAndConditions()
            }
        }

        val cancelBtn: CustomButton = parent.findViewById(R.id.phone_contact_cancel_btn)
        // Cancel goes back without saving.
        cancelBtn.setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupPhoneNumber(parent: View) {
        newPhoneNumberEditText = parent.findViewById(R.id.new_phone_number_edit_text)
        // The formatting watcher inserts separators as digits are typed; the override also
        // re-checks continue on every change.
        newPhoneNumberEditText.editText.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(input: Editable?) {
                super.afterTextChanged(input)

                enableOrDisableContinue()

                // A lone leading "1" or separator is cleared
                val numberText = input?.toString()
                // Only a single-character field is checked, so a number cannot begin with "1" or a
                // separator. Clearing fires the watcher again with empty text, which matches no
                // case, so it does not loop.
                if (input != null && input.length == 1 &&
                    (numberText == "1" || numberText == "-" ||
                            numberText == ")" || numberText == " ")
                ) {
                    input.clear()
                }
            }

        })

        // If this is an edit from the parent, the field will already be populated.
        val deliveryAddress = contact.deliveryAddress
        // When editing, the header switches to the edit title and the formatted existing number is
        // shown locked, leaving only the switches to change.
        if (!deliveryAddress.isNullOrEmpty()) {
            contactHeader = parent.findViewById(R.id.add_contact_header)
            contactHeader.text = getString(R.string.manage_contacts_settings_edit_phone)

            newPhoneNumberEditText.setText(UtilString.formatPhoneNumber(contact.deliveryAddress))
            newPhoneNumberEditText.setEnabled(false)
        }

        // A CIS contact's number is shown read-only
        if (isCis) {
            // Runs after the edit branch, so the CIS text replaces any address set there.
            newPhoneNumberEditText.setEnabled(false)
            newPhoneNumberEditText.setBackgroundColor(Color.TRANSPARENT)
            newPhoneNumberEditText.setText(cisContactToUpdate)
        }
    }

    private fun setupOptions(parent: View) {

        // Each option row is hidden when its feature is off in the coop settings; otherwise it
        // keeps its layout visibility.
        val coopSettings = getCoopConfiguration().settings

        val doNotCallContainer = parent.findViewById<View>(R.id.do_not_contact_cont)
        val receiveTextsContainer = parent.findViewById<View>(R.id.receive_texts_cont)
        val receiveCallsContainer = parent.findViewById<View>(R.id.receive_calls_cont)

        // Example: with a mode other than CONTACT_TRACKING and showAdditionalContactsOnFile true,
        // the calls row is shown even when ivrEnabledForConsumers is false.
        val mode = getCoopConfiguration().settings.additionalContactsOnFileUpdateMode
        val showAdditionalContactsOnFile = getCoopConfiguration().settings.showAdditionalContactsOnFile
        if (!coopSettings.showPlaceOnDoNotCallList) {
            doNotCallContainer.setVisibility(View.GONE)
        }
        if (!coopSettings.smsEnabled) {
            receiveTextsContainer.setVisibility(View.GONE)
        }
        if (!coopSettings.ivrEnabledForConsumers) {
            receiveCallsContainer.setVisibility(View.GONE)
        }
        // Outside contact tracking mode, showing contacts on file
        // always shows the calls option
        if (mode != CONTACT_TRACKING && showAdditionalContactsOnFile) {
            receiveCallsContainer.setVisibility(View.VISIBLE)
        }
    }

    private fun setupSwitches(parent: View) {
        doNotCallSwitch = parent.findViewById(R.id.do_not_contact_switch)
        receiveTextsSwitch = parent.findViewById(R.id.receive_texts_switch)
        receiveCallsSwitch = parent.findViewById(R.id.receive_calls_switch)
        doNotCallSwitch.setChecked(doNotCall)
        receiveTextsSwitch.setChecked(receiveTexts)
        receiveCallsSwitch.setChecked(receiveCalls)
        // Do-not-call and receive calls lock each other: while one is on, the other switch is
        // disabled, so the user cannot turn both on together.
        doNotCallSwitch.setEnabled(!receiveCalls)
        receiveCallsSwitch.setEnabled(!doNotCall)

        // Each listener copies the switch into its field before re-checking continue, because
        // enableOrDisableContinue reads the fields.
        doNotCallSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                doNotCall = doNotCallSwitch.isChecked()
                receiveCallsSwitch.setEnabled(!doNotCall)
                enableOrDisableContinue()
            }
        })

        receiveTextsSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                receiveTexts = receiveTextsSwitch.isChecked()
                enableOrDisableContinue()
            }
        })

        receiveCallsSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                receiveCalls = receiveCallsSwitch.isChecked()
                doNotCallSwitch.setEnabled(!receiveCalls)
                enableOrDisableContinue()
            }
        })
    }

    private fun checkForDialog() {
        // A dialog found by this tag, for example after recreation, gets a listener bound to this
        // instance, so accepting submits through the current fragment.
        val frag = fragmentManager?.findFragmentByTag("TermsAndConditionsDialogFragment")
        if (frag != null) {
            val dialog = frag as TermsAndConditionsDialogFragment
            dialog.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(dialog))
        }
    }

    /**
     * Shows the blocked-SMS note and names a reply number.
     */
    private fun addBlockedNote() {
        smsBlockedContainer.setVisibility(View.VISIBLE)

        val settings = getCoopConfiguration().settings
        // The toll-free number is formatted when twilioSmsEnabled; otherwise
        // openMarketSMSReplyNumber is used as stored.
        val tollFreeNumber = if (settings.twilioSmsEnabled)
            PhoneNumbers.format(settings.tollFreeNumber)
        else
            settings.openMarketSMSReplyNumber

        // The number part is wrapped in bold tags and placed into the note string, which
        // UtilHtml.spanHtmlComfy turns into the label text.
        val bolded = "<b>" + getString(R.string.manage_contacts_blocked_sms_bolded_section, tollFreeNumber) + "</b>"
        val note = getString(R.string.manage_contacts_blocked_sms_note, bolded)
        smsBlockedLabel.text = UtilHtml.spanHtmlComfy(note)

        // A contact with blocked SMS starts with texts turned off.
        receiveTexts = false
        // Clearing the original as well means turning texts on counts as a change, which enables
        // continue and requires the text terms.
        originalReceiveTexts = false
    }

    /**
     * Looks only at the first registered contact: it is blocked when it is an SMS contact with
     * status BLOCKED. An empty list is never blocked.
     */
    private fun blockedSms(): Boolean {
        return if (contact.contacts.isEmpty()) {
            false
        } else {
            val contact = contact.contacts[0]
            contact.transportType == MessengerTransportType.SMS && contact.registeredContactStatus == RegisteredContactStatus.BLOCKED
        }
    }

    /**
     * Writes every key that onCreateView reads back on recreation; contact and terms must be
     * present because they are read with non-null assertions.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(CONTACT, contact)
        outState.putBoolean(IS_EDITING, isEditing)

        outState.putBoolean(DO_NOT_CALL, doNotCall)
        outState.putBoolean(RECEIVE_CALLS, receiveCalls)
        outState.putBoolean(RECEIVE_TEXTS, receiveTexts)

        outState.putBoolean(ORIGINAL_DO_NOT_CALL, originalDoNotCall)
        outState.putBoolean(ORIGINAL_RECEIVE_TEXTS, originalReceiveTexts)
        outState.putBoolean(ORIGINAL_RECEIVE_CALLS, originalReceiveCalls)

        outState.putStringArrayList(CONTACTS, contacts)

        outState.putParcelableArrayList(TERMS_AND_CONDITIONS, terms)

        outState.putString("manageContactsContactList", cisContactToUpdate)

        outState.putBoolean("isCis", isCis)
    }

    override fun getPageName(): String? = null

    /**
     * Re-sends a request whose parameters are still non-empty, meaning it was submitted but
     * ContactSubscriber has not yet reset them; empty parameters mean there is nothing to resend.
     */
    override fun onCreateDisposables() {
        if (isEditing) {
            if (!editParameters.contacts.isEmpty()) editContacts()
        } else if (!addParameters.contacts.isEmpty()) {
            addContact()
        }
    }

    /**
     * With relevant terms, the dialog's accept button submits; with none, the add or edit runs at
     * once. With no fragment manager the dialog is not shown and nothing is submitted.
     */
    private fun displayTermsAndConditions() {
        val terms = getRelevantTerms()
        if (!terms.isEmpty()) {
            val dialog = TermsAndConditionsDialogFragment.newInstance(terms)
            dialog.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(dialog))

            fragmentManager?.let { fm ->
                dialog.show(fm, "TermsAndConditionsDialogFragment")
            }
        } else {
            if (isEditing) {
                editContacts()
            } else {
                addContact()
            }
        }
    }

    private fun getTermsClickListener(dialog: TermsAndConditionsDialogFragment): TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
        return object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
            /**
             * Accepted terms are recorded before submitting. Decline only dismisses, leaving the
             * screen open for another try.
             */
            override fun onAcceptBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>) {
                UtilTermsAndConditions.acceptTerms(termsAndConditions, preferenceManager, profileManager)
                dialog.dismiss()

                if (isEditing) {
                    editContacts()
                } else {
                    addContact()
                }
            }

            override fun onDeclineBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>) {
                dialog.dismiss()
            }
        }
    }

    /**
     * A type's terms are included only when its switch is on and differs from the original.
     * Turning a switch off never needs terms, and a type missing from terms is skipped. Example:
     * texts originally off and now on adds the TEXT_NOTIFICATIONS terms.
     */
    private fun getRelevantTerms(): List<TermsAndConditionsSettings> {
        val terms = ArrayList<TermsAndConditionsSettings>()

        if (doNotCallSwitch.isChecked() && doNotCall != originalDoNotCall) {
            UtilTermsAndConditions.getTermsForType(TermsAndConditionsTypes.DO_NOT_CALL, this.terms)?.let {
                terms.add(it)
            }
        }
        if (receiveCallsSwitch.isChecked() && receiveCalls != originalReceiveCalls) {
            UtilTermsAndConditions.getTermsForType(TermsAndConditionsTypes.VOICE_NOTIFICATIONS, this.terms)?.let {
                terms.add(it)
            }
        }
        if (receiveTextsSwitch.isChecked() && receiveTexts != originalReceiveTexts) {
            UtilTermsAndConditions.getTermsForType(TermsAndConditionsTypes.TEXT_NOTIFICATIONS, this.terms)?.let {
                terms.add(it)
            }
        }

        return terms
    }

    private fun addContact() {
        loadingIndicator.showProgressView()
        // Replacing addParameters before subscribing marks the request as pending for
        // onCreateDisposables.
        addParameters = AddRegisteredContactModelController.Parameters(getContactsToRegister())
        addDisposable(addContactController
            .getFlowable(addParameters)
            .subscribeWith(ContactSubscriber()))
    }

    private fun editContacts() {
        loadingIndicator.showProgressView()

        // Switch states are read once and passed both to getContactsToEdit and to the parameters,
        // so the two agree.
        val editReceiveCalls = receiveCallsSwitch.isChecked()
        val editReceiveTexts = receiveTextsSwitch.isChecked()
        val editDoNotContact = doNotCallSwitch.isChecked()

        val contacts = getContactsToEdit(editReceiveCalls, editReceiveTexts, editDoNotContact)
        editParameters = EditRegisteredContactModelController.Parameters(contacts, editReceiveCalls, editReceiveTexts, editDoNotContact)
        addDisposable(editContactsController
            .getFlowable(editParameters)
            .subscribeWith(ContactSubscriber()))
    }

    /**
     * Builds up to two contacts for the typed number: an IVR contact when do-not-call or calls is
     * on, and an SMS contact when texts is on. Example: do-not-call and texts on gives an IVR
     * contact marked BLOCKED plus an SMS contact marked PENDING_ACTIVATION.
     */
    private fun getContactsToRegister(): List<RegisteredContact> {
        // The email preference, defaulting to empty, and the current domain are stamped on every
        // contact.
        val email = preferences.getString("email", "")
        val domain = serviceProviderContext.currentDomain
        val contactInfo = PhoneNumberUtils.stripSeparators(newPhoneNumberEditText.text.toString())

        val registeredContacts = ArrayList<RegisteredContact>()
        // Voice contact: blocked when do-not-call is on, otherwise active.
        if (doNotCallSwitch.isChecked() || receiveCallsSwitch.isChecked()) {
            val status = if (doNotCallSwitch.isChecked())
                RegisteredContactStatus.BLOCKED
            else
                RegisteredContactStatus.ACTIVE

            registeredContacts.add(RegisteredContact(
                MessengerTransportType.IVR,
                contactInfo,
                email,
                domain,
                status))
        }

        // Text contact starts out pending activation.
        if (receiveTextsSwitch.isChecked()) {
            val status = RegisteredContactStatus.PENDING_ACTIVATION
            registeredContacts.add(
                RegisteredContact(
                    MessengerTransportType.SMS,
                    contactInfo,
                    email,
                    domain,
                    status)
            )
        }

        return registeredContacts
    }

    /**
     * Example: all originals off and the user turns texts on. needsIvrChanges is false and
     * needsSmsChanges is true, so only the SMS contact is returned; if none existed, it is a new
     * PENDING_ACTIVATION one.
     */
    private fun getContactsToEdit(
        newReceiveCalls: Boolean,
        newReceiveTexts: Boolean,
        newDoNotCall: Boolean
    ): List<RegisteredContact> {
        val email = preferences.getString("email", "")
        val domain = serviceProviderContext.currentDomain
        val contactInfo = PhoneNumberUtils.stripSeparators(contact.deliveryAddress)

        val registeredContacts = ArrayList<RegisteredContact>()
        // The voice contact covers both calls and do-not-call, so a change to either needs it
        // resent.
        val needsIvrChanges = newReceiveCalls != originalReceiveCalls || newDoNotCall != originalDoNotCall
        val needsSmsChanges = newReceiveTexts != originalReceiveTexts

        // Use the existing IVR and SMS registered contacts for this
        // contact, if available, otherwise create new ones.
        val ivrContact = contact.contacts.firstOrNull { it.transportType == MessengerTransportType.IVR }
            ?: RegisteredContact(
                MessengerTransportType.IVR,
                contactInfo,
                email,
                domain,
                RegisteredContactStatus.ACTIVE)
        // As with the voice contact above, the first SMS contact is reused. A new SMS contact
        // starts as PENDING_ACTIVATION, while a new voice contact starts as ACTIVE.
        val smsContact = contact.contacts.firstOrNull { it.transportType == MessengerTransportType.SMS }
            ?: RegisteredContact(
                MessengerTransportType.SMS,
                contactInfo,
                email,
                domain,
                RegisteredContactStatus.PENDING_ACTIVATION
            )

        // Do-not-call is reflected in the voice contact's status.
        if (newDoNotCall || newReceiveCalls) {
            // Do-not-call gives BLOCKED, otherwise ACTIVE, and blockedBy is set to the user's
            // email. With both off, the voice contact keeps its current status.
            val status = if (newDoNotCall)
                RegisteredContactStatus.BLOCKED
            else
                RegisteredContactStatus.ACTIVE
            ivrContact.registeredContactStatus = status
            ivrContact.blockedBy = email
        }

        // Only include the contacts whose settings changed
        if (needsIvrChanges) {
            registeredContacts.add(ivrContact)
        }
        if (needsSmsChanges) {
            registeredContacts.add(smsContact)
        }

        return registeredContacts
    }

    /**
     * Strips separators from each delivery address so entries compare with the stripped input; a
     * null list gives an empty one.
     */
    private fun getDeliveryAddresses(combinedContacts: ArrayList<CombinedContact>?): ArrayList<String> {
        val contacts = ArrayList<String>()

        if (combinedContacts != null) {
            for (combinedContact in combinedContacts) {
                contacts.add(PhoneNumberUtils.stripSeparators(combinedContact.deliveryAddress))
            }
        }

        return contacts
    }

    private fun enableOrDisableContinue() {
        // At least 1 switch must be on, a setting must have changed
        // and the new contact must be valid.
        var enable = false

        // Example: adding with all originals off, texts turned on and "(123) 456-7890" typed
        // strips to 10 digits, so continue is enabled; "123-456" strips to 6 digits and continue
        // stays disabled.
        if (doNotCall || receiveTexts || receiveCalls) {
            if (originalDoNotCall != doNotCall || originalReceiveTexts != receiveTexts || originalReceiveCalls != receiveCalls) {
                if (contact.deliveryAddress.isNullOrBlank()) {
                    if (PhoneNumberUtils.stripSeparators(newPhoneNumberEditText.text.toString()).length >= VALID_PHONE_NUMBER_LENGTH) {
                        enable = true
                    }
                } else {
                    // If we're editing the account then the phone
                    // number is disabled.
                    enable = true
                }
            }
        }

        continueButton.isEnabled = enable
    }

    /**
     * Error dialog that cannot be cancelled by back or an outside tap; it is skipped when the
     * fragment has no context.
     */
    private fun showErrorDialog() {
        context?.let { context ->
            val errorDialog = AlertDialog.Builder(context)
                .setTitle(R.string.generic_dialog_title_error)
                .setMessage(R.string.manage_contacts_error_saving)
                .setCancelable(false)
                .setNeutralButton(R.string.generic_btn_ok) { dialog, _ -> dialog.cancel() }
                .create()

            errorDialog.show()
        }
    }

    /**
     * Receives the result of the flowable subscribed in addContact or editContacts; both outcomes
     * reset the pending parameters.
     */
    inner class ContactSubscriber : NoOpSubscriber<List<RegisteredContact>>() {
        override fun onError(t: Throwable) {
            // Clear the pending request so it isn't resent.
            editParameters = EditRegisteredContactModelController.Parameters(
                emptyList(),
                false,
                false,
                false
            )

            addParameters = AddRegisteredContactModelController.Parameters(emptyList())
            loadingIndicator.showContentView()
            showErrorDialog()
        }

        override fun onNext(contacts: List<RegisteredContact>) {
            // The result code is set before any verification screen starts and before the activity
            // finishes.
            getActivity()?.setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
            if (!contacts.isEmpty()) {
                for (contact in contacts) {
                    // A returned contact awaiting activation, or an SMS contact that is blocked,
                    // sends the whole list to VerifyContactActivity. The break starts it once even
                    // when several contacts match.
                    if (contact.registeredContactStatus == RegisteredContactStatus.PENDING_ACTIVATION ||
                        (contact.registeredContactStatus == RegisteredContactStatus.BLOCKED && contact.transportType == MessengerTransportType.SMS)
                    ) {
                        val verifyIntent = Intent(getContext(), VerifyContactActivity::class.java)
                        verifyIntent.putParcelableArrayListExtra(
                            "coop.nisc.android.core.registeredContacts",
                            UtilCollection.toArrayList(contacts)
                        )
                        startActivity(verifyIntent)
                        break
                    }
                }
            }

            editParameters = EditRegisteredContactModelController.Parameters(
                emptyList(),
                false,
                false,
                false
            )

            addParameters = AddRegisteredContactModelController.Parameters(emptyList())
            // The activity finishes whether or not verification was started.
            activity?.finish()
        }
    }

    /**
     * Argument keys shared by newInstance and onCreateView, also reused as saved-state keys.
     */
    companion object {

        val CONTACT = "contact"
        val DO_NOT_CALL = "doNotCall"
        val RECEIVE_TEXTS = "receiveTexts"
        val RECEIVE_CALLS = "receiveCalls"
        val TERMS_AND_CONDITIONS = "termsAndConditions"

        /**
         * Packs the contact, switch states, terms and CIS values into arguments for onCreateView
         * to read on first creation; a null cisContactToUpdate reads back as an empty string.
         */
        @JvmStatic
        fun newInstance(
            contact: CombinedContact,
            doNotCall: Boolean,
            receiveCalls: Boolean,
            receiveTexts: Boolean,
            terms: ArrayList<TermsAndConditionsSettings>,
            cisContactToUpdate: String?,
            isCis: Boolean
        ): PhoneContactFragment {

            val args = Bundle()
            val fragment = PhoneContactFragment()

            args.putParcelable(CONTACT, contact)

            args.putBoolean(DO_NOT_CALL, doNotCall)
            args.putBoolean(RECEIVE_TEXTS, receiveTexts)
            args.putBoolean(RECEIVE_CALLS, receiveCalls)
            args.putParcelableArrayList(TERMS_AND_CONDITIONS, terms)
            args.putString("manageContactsContactList", cisContactToUpdate)
            args.putBoolean("isCis", isCis)

            fragment.arguments = args

            return fragment
        }
    }
}
