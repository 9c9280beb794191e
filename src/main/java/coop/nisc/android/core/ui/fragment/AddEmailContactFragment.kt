/*
 * Lets the user type an email address twice, checks that both entries look like addresses and
 * match, then shows a terms dialog and registers the address as a contact. onCreateView reads its
 * inputs from arguments on first creation or from saved state after recreation. It then wires the
 * buttons and text watchers, rebinds any restored terms dialog and subscribes to
 * UpdateEmailViewModel. Continue either flags a duplicate, asks the view model whether a new
 * username's address is free, or opens the terms dialog directly. Accepting the terms calls
 * AddRegisteredContactModelController, and a successful result opens VerifyContactActivity and
 * finishes the hosting activity.
 */
package coop.nisc.android.core.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.activity.VerifyContactActivity
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilTermsAndConditions
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.UpdateEmailViewModel

import javax.inject.Inject

class AddEmailContactFragment : BaseDisposableAwareFragment() {

    private lateinit var newEmailEditText: FloatingEditText
    private lateinit var confirmEmailEditText: FloatingEditText
    private lateinit var continueButton: Button
    /**
     * Delivery addresses of the existing contacts. On Continue, the new address is compared
     * exactly against these to reject duplicates.
     */
    private lateinit var contacts: ArrayList<String>
    /**
     * Set only when Continue is pressed for a new username. The status observer ignores results
     * until this is true, and the value is kept in saved state across recreation.
     */
    private var continueClicked = false

    @Inject lateinit var bus: Bus
    @Inject lateinit var profileManager: UserProfileManager
    @Inject lateinit var preferenceManager: PreferenceManager
    @Inject lateinit var addContactController: AddRegisteredContactModelController

    /**
     * Both text watchers recompute these three flags, and Continue is enabled only when all three
     * are true.
     */
    private var emailIsValid = false
    private var emailReentryIsValid = false
    private var emailsMatch = false
    /**
     * When true, both fields are prefilled with cisContactToUpdate and locked.
     */
    private var isCis = false
    private var newUsername = false

    private var cisContactToUpdate = ""


    private val CONTINUE_CLICKED = "continueClicked"
    private var terms= TermsAndConditionsSettings()

    private lateinit var updateEmailViewModel: UpdateEmailViewModel

    companion object {

        private const val MESSENGER_CONTACTS = "contacts"
        private const val TERMS = "terms"

        /**
         * Packs the inputs under the keys that onCreateView reads on first creation. Contacts stay
         * as CombinedContact parcelables here and are reduced to address strings later.
         */
        @JvmStatic
        fun newInstance(
            contacts: ArrayList<CombinedContact>,
            terms: TermsAndConditionsSettings,
            isCis: Boolean,
            cisContactToUpdate: String,
            newUsername: Boolean
        ): AddEmailContactFragment {

            val b = Bundle()
            val fragment = AddEmailContactFragment()
            b.putParcelableArrayList(MESSENGER_CONTACTS, contacts)
            b.putParcelable(TERMS, terms)
            b.putBoolean("isCis", isCis)
            b.putString("manageContactsContactList", cisContactToUpdate)
            b.putBoolean("isNewUsername", newUsername)
            fragment.arguments = b
            return fragment
        }

    }

    override fun onCreateDisposables() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_email_contact, container, false)
        // Arguments are read only on first creation. After recreation every value comes from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            // Tries the MESSENGER_CONTACTS key first, then the registeredContacts key that is also
            // used when launching VerifyContactActivity, then an empty list. For example,
            // arguments holding two contacts under the second key give a list of their two
            // delivery addresses.
            contacts = getDeliveryAddresses(arguments?.getParcelableArrayList<CombinedContact>(MESSENGER_CONTACTS) ?: arguments?.getParcelableArrayList<CombinedContact>("coop.nisc.android.core.registeredContacts") ?: ArrayList())
            terms =  arguments?.getParcelable<TermsAndConditionsSettings>(TERMS) ?: arguments?.getParcelable<TermsAndConditionsSettings>("coop.nisc.android.core.termsAndConditionsList") ?: TermsAndConditionsSettings()
            isCis = arguments?.getBoolean("isCis") ?: false
            cisContactToUpdate = arguments?.getString("manageContactsContactList") ?: ""
            newUsername = arguments?.getBoolean("isNewUsername") ?: false
        } else {
            // From saved instance
            contacts = savedInstanceState.getStringArrayList(MESSENGER_CONTACTS) ?: ArrayList()
            terms = savedInstanceState.getParcelable(TERMS)!!
            isCis = savedInstanceState.getBoolean("isCis")
            cisContactToUpdate = savedInstanceState.getString("manageContactsContactList")!!
            newUsername = savedInstanceState.getBoolean("isNewUsername", false)
            continueClicked = savedInstanceState.getBoolean(CONTINUE_CLICKED,false)
        }
        // The views must be set up first because the observer's callbacks use
        // confirmEmailEditText. setupObserver assigns updateEmailViewModel, which onResume and the
        // Continue handler both read.
        setupButtons(view)
        setupEditTexts(view)
        checkForDialog()
        setupObserver()
        return view
    }

    override fun onResume() {
        super.onResume()
        // If a status request is still running when the fragment resumes, the loading view is
        // shown again. This covers recreation, because the view model outlives the view.
        if (updateEmailViewModel.emailStatusLoading()) {
            showLoadingView()
        }
    }

    override fun getPageName(): String? {
        return null
    }

    private fun setupObserver() {
        // The view model is scoped to this fragment, so it and its pending request survive
        // configuration changes.
        updateEmailViewModel = ViewModelProviders.of(this).get(UpdateEmailViewModel::class.java)
        val fragment = this
        updateEmailViewModel.liveEmailStatusData.observe(
            this,
            LoadableResourceObserver(
                { status ->
                    if (status != null) {
                        fragment.removeLoadingView()
                        if (status == "VALID" && fragment.continueClicked) {
                            fragment.displayTermsAndConditions()
                        } else if (fragment.continueClicked) {
                            fragment.confirmEmailEditText.setError(fragment.getString(R.string.manage_contacts_error_email_in_use))
                        }
                    }
                },
                {
                    // The second handler hides the loading view and shows the message view for a
                    // failed email check.
                    fragment.removeLoadingView()
                    fragment.displayErrorMessage()
                },
                {
                    // The third handler shows the loading view.
                    fragment.showLoadingView()
                }
            )
        )
    }

    private fun setupButtons(view: View) {
        continueButton = view.findViewById(R.id.email_contact_continue)
        var fragment = this
        continueButton.setOnClickListener {
            // This is an exact, case-sensitive match against the existing addresses. The duplicate
            // error goes on the new-email field if it has focus, otherwise on the confirmation
            // field.
            if (fragment.contacts.contains(fragment.newEmailEditText.text.toString())) {
                if (fragment.newEmailEditText.isFocused) {
                    fragment.newEmailEditText.setError((fragment.getString(R.string.manage_contacts_error_duplicate_contact)))
                } else {
                    fragment.confirmEmailEditText.setError(fragment.getString(R.string.manage_contacts_error_duplicate_contact))
                }
            } else if (fragment.newUsername) {
                // A new username is first checked through the view model, and the observer opens
                // the terms dialog once the status is VALID. All other cases skip the check.
                fragment.continueClicked = true
                updateEmailViewModel.getEmailStatus(fragment.newEmailEditText.text)
            } else {
                fragment.displayTermsAndConditions()
            }
        }
        view.findViewById<CustomButton>(R.id.email_contact_cancel_btn)
            .setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupEditTexts( view: View) {
        val emailErrorText = view.findViewById<TextView>(R.id.email_error)
        newEmailEditText = view.findViewById(R.id.new_email)
        confirmEmailEditText = view.findViewById(R.id.new_email_reentry)

        newEmailEditText.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {

                //clear out error text from confirm email edit text
                confirmEmailEditText.setErrorEnabled(false)

                val newEmail = newEmailEditText.text.toString()
                emailIsValid =
                    !TextUtils.isEmpty(newEmail) && Patterns.EMAIL_ADDRESS.matcher(newEmail)
                        .matches()
                emailsMatch =
                    newEmail.lowercase() == confirmEmailEditText.text.toString().lowercase()
                continueButton.isEnabled = emailIsValid && emailReentryIsValid && emailsMatch

                // The mismatch hint shows whenever the two texts differ ignoring case, including
                // while the confirmation field is still empty.
                if (newEmail.lowercase() != confirmEmailEditText.text.toString().lowercase()) {
                    emailErrorText.visibility = View.VISIBLE
                } else emailErrorText.visibility = View.GONE
            }
        })

        confirmEmailEditText.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // Mirrors the first watcher, driven from the confirmation field. Both watchers are
            // needed because an edit to either field can change the match.
            override fun afterTextChanged(editable: Editable) {

                //clear out error text from confirm email edit text
                confirmEmailEditText.setErrorEnabled(false)

                val reEnterEmail = confirmEmailEditText.text.toString()
                emailReentryIsValid =
                    !TextUtils.isEmpty(reEnterEmail) && Patterns.EMAIL_ADDRESS.matcher(reEnterEmail)
                        .matches()
                emailsMatch = newEmailEditText.text.toString().lowercase() == reEnterEmail.lowercase()
                continueButton.isEnabled = emailIsValid && emailReentryIsValid && emailsMatch

                if (reEnterEmail.lowercase() != newEmailEditText.text.toString().lowercase()) {
                    emailErrorText.visibility = View.VISIBLE
                } else emailErrorText.visibility = View.GONE
            }

        })

        // For an existing contact, both fields carry the same value and are disabled, so the
        // address cannot be edited.
        if(isCis){
            newEmailEditText.setText(cisContactToUpdate)
            newEmailEditText.setEnabled(false)
            newEmailEditText.setBackgroundColor(Color.TRANSPARENT)

            confirmEmailEditText.setText(cisContactToUpdate)
            confirmEmailEditText.setEnabled(false)
            confirmEmailEditText.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The restored terms dialog gets a fresh listener bound to this instance, so accept and
     * decline act on the current views. The tag must equal the one used in
     * displayTermsAndConditions.
     */
    private fun checkForDialog() {
        val dialog =
            fragmentManager?.findFragmentByTag("TermsAndConditionsDialogFragment")
        if (dialog != null) {
            val shownDialog = dialog as TermsAndConditionsDialogFragment
            shownDialog.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(shownDialog))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Contacts are saved as address strings, which matches the read in the restore branch of
        // onCreateView.
        savedInstanceState.putStringArrayList(MESSENGER_CONTACTS, contacts)
        savedInstanceState.putParcelable(TERMS, terms)
        savedInstanceState.putBoolean("isCis", isCis)
        savedInstanceState.putString("manageContactsContactList", cisContactToUpdate)
        savedInstanceState.putBoolean("isNewUsername", newUsername)
        savedInstanceState.putBoolean(CONTINUE_CLICKED, continueClicked)
    }

    /**
     * Null input gives an empty list. Otherwise there is one entry per contact, and duplicates are
     * kept.
     */
    private fun getDeliveryAddresses(combinedContacts: ArrayList<CombinedContact>?) : ArrayList<String> {
        val addresses = ArrayList<String>()
        combinedContacts?.forEach {
            addresses.add(it.deliveryAddress)
        }
        return addresses
    }

    private fun displayTermsAndConditions() {
        // The dialog is shown only when a FragmentManager exists, under the tag that
        // checkForDialog searches for.
        val fragment = TermsAndConditionsDialogFragment.newInstance(terms)
        fragment.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(fragment))
        val fm = fragmentManager
        if(fm != null)
            fragment.show(fm, "TermsAndConditionsDialogFragment")
    }

    private fun getTermsClickListener(dialog: TermsAndConditionsDialogFragment): TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
        return object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {

            override fun onAcceptBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                // Loading starts before acceptance is recorded and the contact is registered. It
                // stays visible until AddContactSubscriber hides it.
                showLoadingView()
                // Acceptance is recorded, using the list the dialog returns, before the contact is
                // added.
                UtilTermsAndConditions.acceptTerms(
                    termsAndConditions!!,
                    preferenceManager,
                    profileManager
                )
                dialog.dismiss()
                addContact()
            }

            override fun onDeclineBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                dialog.dismiss()
            }
        }
    }

    private fun addContact() {
        // Sends a one-entry list built from the new email field, and passes the resulting
        // subscription to addDisposable.
        val parameters = AddRegisteredContactModelController.Parameters(getContactsToRegister())
        addDisposable(
            addContactController.getFlowable(parameters)
                .subscribeWith(AddContactSubscriber())
        )
    }

    private fun getContactsToRegister(): List<RegisteredContact> {
        val registeredContacts = ArrayList<RegisteredContact>()
        // The address is registered as an EMAIL contact in PENDING_ACTIVATION state and carries
        // the newUsername flag to the controller.
        registeredContacts.add(
            RegisteredContact(
                MessengerTransportType.EMAIL,
                newEmailEditText.text.toString(),
                RegisteredContactStatus.PENDING_ACTIVATION
            ).apply { isNewUsername = newUsername }
        )
        return registeredContacts
    }


    /**
     * Handles the controller result. An error hides loading and shows the save error dialog, while
     * a result passes the returned contacts on for verification.
     */
    private inner class AddContactSubscriber : NoOpSubscriber<List<RegisteredContact>>() {
        override fun onError(t: Throwable) {
            removeLoadingView()
            showErrorDialog()
        }

        override fun onNext(registeredContacts: List<RegisteredContact>) {
            removeLoadingView()
            // The extra key matches the fallback key that onCreateView reads, and isNewUsername is
            // passed along. The result code is set before finish so the calling activity receives
            // it.
            val intent = Intent(context, VerifyContactActivity::class.java)
            intent.putParcelableArrayListExtra(
                "coop.nisc.android.core.registeredContacts",
                UtilCollection.toArrayList(registeredContacts)
            )
            intent.putExtra("isNewUsername", newUsername)
            activity?.setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
            startActivity(intent)
            activity?.finish()
        }

    }

    private fun showErrorDialog() {
        val context = context
        // Shown only while the fragment is attached. Because it is not cancelable, back or an
        // outside touch cannot close it; only OK can, and OK cancels it.
        if (context != null) {
            val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(R.string.generic_dialog_title_error)
                .setMessage(R.string.manage_contacts_error_saving)
                .setCancelable(false)
                .setNeutralButton(R.string.generic_btn_ok) { di: DialogInterface, _: Int -> di.cancel() }
                .create()
            dialog.show()
        }
    }

    /**
     * Called from the status observer's error handler when the email check fails.
     */
    private fun displayErrorMessage(){
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.manage_contacts_error_validating_email),
            true,
            "AddEmailContactFragment"
        )
    }

}
