/*
 * Hosts the screen where a user adds or removes a second-factor contact. It shows either an add
 * fragment or a delete fragment, depending on whether the loaded contact has a non-NULL method.
 * Fragment callbacks forward work to TwoFactorAuthViewModel. Each LiveData it exposes is observed
 * in setupObserver, which toggles the loading indicator, shows result dialogs and reloads the
 * contact. The user, the current contact and the contact pending deletion are kept in fields and
 * saved across recreation. Saving a contact passes through VerifyContactActivity, and deleting one
 * passes through a yes/no confirmation dialog.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.AddTwoFactorAuthFragment
import coop.nisc.android.core.ui.fragment.DeleteTwoFactorAuthFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.PhoneNumbers
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TwoFactorAuthViewModel

class ManageTwoFactorAuthActivity :
        BaseActivity(),
        AddTwoFactorAuthFragment.AddTwoFactorListener,
        DeleteTwoFactorAuthFragment.DeleteTwoFactorListener,
        ConfirmationDialogFragment.ConfirmationDialogListener,
        MessageDialogFragment.MessageDialogListener {

    /**
     * Last loaded or just-submitted contact; null, or a contact whose type is NULL, makes
     * setupView show the add fragment.
     */
    private var twoFactorContact: TwoFactorContact? = null
    /**
     * Held between deleteContact and the confirmation dialog's yes click, and saved in the bundle
     * so a pending choice survives recreation.
     */
    private var twoFactorContactToBeDeleted: TwoFactorContact? = null
    /**
     * Registered email from provider preferences, or an empty string when none is stored; it is
     * passed to every view model request.
     */
    private lateinit var user: String

    private lateinit var twoFactorAuthViewModel: TwoFactorAuthViewModel

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch in onCreate.
     */
    private val USER = "user"
    private val TWO_FACTOR_CONTACT = "twoFactorContact"
    private val DELETE_TWO_FACTOR_CONTACT = "deleteTwoFactorContact"
    /**
     * Dialog tags checked in messageDialogDismissed to choose between opening contact methods and
     * composing an SMS.
     */
    private val CONTACT_BLOCKED_DIALOG_TAG = "contactBlockedDialog"
    private val CONTACT_BLOCKED_GOTO_SMS_DIALOG_TAG = "contactBlockedGotoSMSDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_singlepane_empty)
        setTitle(getString(R.string.manage_two_factor_auth_title))

        // Must run before the fetch below, because it assigns the lateinit view model.
        setupObserver()

        // On a fresh start the user comes from preferences; after recreation the saved user and
        // contacts are restored instead.
        if (savedInstanceState == null) {
            this.user = preferenceManager.getProviderPreferences().getRegisteredEmail() ?: ""
        } else {
            this.user = savedInstanceState.getString(USER) ?: ""
            this.twoFactorContact = savedInstanceState.getParcelable(TWO_FACTOR_CONTACT)
            this.twoFactorContactToBeDeleted = savedInstanceState.getParcelable(DELETE_TWO_FACTOR_CONTACT)
        }

        // Loads the contact on every creation, including recreation; its success handler stores
        // the result and picks the fragment. The second argument is false here and true after a
        // successful verification.
        twoFactorAuthViewModel.getTwoFactorContact(user, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(USER, this.user)
        outState.putParcelable(TWO_FACTOR_CONTACT, this.twoFactorContact)
        outState.putParcelable(DELETE_TWO_FACTOR_CONTACT, this.twoFactorContactToBeDeleted)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the expected success code reloads the contact; a cancelled or failed verification
        // leaves the screen unchanged.
        if (requestCode == RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST) {
            if (resultCode == ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL) {
                twoFactorAuthViewModel.getTwoFactorContact(user, true)
            }
        }
    }

    /**
     * Chooses the fragment from twoFactorContact: a contact with a non-NULL type gets the delete
     * fragment, and anything else gets the add fragment. A fragment already attached under its tag
     * is kept, so the repeated calls after each reload do not rebuild it.
     */
    private fun setupView() {
        val fragmentManager = supportFragmentManager

        val contact = twoFactorContact
        if (contact != null && contact.contactType != TwoFactorMethod.NULL) {
            // Has contact, show delete fragment
            val deleteTwoFactorAuthFragment = fragmentManager.findFragmentByTag(FragmentTags.DELETE_TWO_FACTOR) as? DeleteTwoFactorAuthFragment
            if (deleteTwoFactorAuthFragment == null) {
                // The contact reaches the delete fragment only here, when that fragment is first
                // created.
                val deleteTwoFactorAuthFragment = DeleteTwoFactorAuthFragment.createInstance(contact)
                fragmentManager.beginTransaction()
                        .replace(R.id.root_container, deleteTwoFactorAuthFragment, FragmentTags.DELETE_TWO_FACTOR)
                        .commit()
            }
        } else {
            val addTwoFactorAuthFragment = fragmentManager.findFragmentByTag(FragmentTags.ADD_TWO_FACTOR) as? AddTwoFactorAuthFragment
            if (addTwoFactorAuthFragment == null) {
                val addTwoFactorAuthFragment = AddTwoFactorAuthFragment()
                fragmentManager.beginTransaction()
                        .replace(R.id.root_container, addTwoFactorAuthFragment, FragmentTags.ADD_TWO_FACTOR)
                        .commit()
            }
        }
    }

    private fun setupObserver() {
        // Scoped to this activity, so the view model and its LiveData outlive a configuration
        // change.
        twoFactorAuthViewModel = ViewModelProvider(this).get(TwoFactorAuthViewModel::class.java)

        // A successful save opens VerifyContactActivity with the contact stored by saveContact.
        // Its result comes back through onActivityResult.
        twoFactorAuthViewModel.liveSaveContact.observe(this, LoadableResourceObserver(
                onSuccess = {
                    removeLoading()

                    val intent = Intent(this, VerifyContactActivity::class.java)
                    intent.putExtra("isTwoFactor", true)
                    intent.putExtra("twoFactorContact", this.twoFactorContact)
                    startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
                },
                onError = {
                    removeLoading()
                    showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_create_code),
                            false)
                },
                onLoading = {
                    showLoading()
                }
        ))

        // Each successful load stores the contact and re-runs setupView, so the screen follows the
        // latest server state.
        twoFactorAuthViewModel.liveTwoFactorContact.observe(this, LoadableResourceObserver(
                onSuccess = {
                    removeLoading()
                    this.twoFactorContact = it
                    setupView()
                },
                onError = {
                    removeLoading()
                    showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_contact),
                            true)

                },
                onLoading = {
                    showLoading()
                }
        ))

        // Clearing the contact before setupView makes the delete fragment give way to the add
        // fragment.
        twoFactorAuthViewModel.liveDeleteContact.observe(this, LoadableResourceObserver(
                onSuccess = {
                    removeLoading()
                    twoFactorContact = null
                    showMessage(getString(R.string.generic_dialog_title_success), getString(R.string.manage_two_factor_auth_success_delete),
                            false)
                    setupView()
                },
                onError = {
                    removeLoading()
                    showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_delete),
                            false)
                },
                onLoading = {
                    showLoading()
                }
        ))

        // The key goes to the add fragment only if one is attached under its tag; a null key is
        // passed on as an empty string.
        twoFactorAuthViewModel.liveTotpKey.observe(this, LoadableResourceObserver(
                onSuccess = { totpKey ->
                    removeLoading()

                    val addTwoFactorAuthFragment = supportFragmentManager.findFragmentByTag(FragmentTags.ADD_TWO_FACTOR) as? AddTwoFactorAuthFragment
                    addTwoFactorAuthFragment?.setOneTimePassKey(totpKey ?: "")
                },
                onError = {
                    removeLoading()
                    showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_create_code),
                            false)
                },
                onLoading = {
                    showLoading()
                }
        ))

        // verified has three states: true reports success and reloads, false shows the verify
        // error, and null does nothing.
        twoFactorAuthViewModel.liveSaveAndVerifyTOTP.observe(this, LoadableResourceObserver(
                onSuccess = { verified ->
                    if (verified == true) {
                        // Loading is not removed on this branch; the reload below removes it in
                        // its own success or error handler.
                        showMessage(getString(R.string.generic_dialog_title_success),
                                getString(R.string.manage_two_factor_auth_success), false, "AddTwoFactorAuthFragment")
                        twoFactorAuthViewModel.getTwoFactorContact(user, true)
                    } else if (verified == false) {
                        removeLoading()
                        showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_verify),
                                false)
                    }
                },
                onError = {
                    removeLoading()
                    showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.manage_two_factor_auth_error_verify),
                            false)
                },
                onLoading = {
                    showLoading()
                }
        ))
    }

    /**
     * Stored before the request so the save success handler can pass this same contact on to
     * verification.
     */
    override fun saveContact(twoFactorContact: TwoFactorContact) {
        this.twoFactorContact = twoFactorContact
        twoFactorAuthViewModel.saveContact(user, twoFactorContact)
    }

    /**
     * Only records the contact and asks for confirmation; the delete itself is started in
     * confirmDialogYesClicked.
     */
    override fun deleteContact(twoFactorContact: TwoFactorContact) {
        this.twoFactorContactToBeDeleted = twoFactorContact
        ConfirmationDialogFragment.newInstance(getString(R.string.manage_two_factor_auth_delete_prompt_title),
                getString(R.string.manage_two_factor_auth_delete_prompt_message), true, ConfirmationDialogFragment.Buttons.YES_NO)
                .show(supportFragmentManager, "DeleteTwoFactorAuthFragment")
    }

    override fun saveAndVerifyTOTP(verificationCode: String, twoFactorContact: TwoFactorContact) {
        twoFactorAuthViewModel.saveAndVerifyTOTP(user, verificationCode, twoFactorContact)
    }

    /**
     * The dialog uses CONTACT_BLOCKED_DIALOG_TAG, so dismissing it opens ManageContactsActivity.
     */
    override fun blockedAndRegisteredToThisUser() {
        showMessageDialogWithCancelButton(getString(R.string.two_factor_blocked_dialog_title),
                getString(R.string.two_factor_blocked_number_go_to_contact_methods),
                getString(R.string.two_factor_unstop_edit_number_dialog_button),
                false, CONTACT_BLOCKED_DIALOG_TAG)
    }

    /**
     * The number shown is the formatted toll-free number when twilioSmsEnabled is set, otherwise
     * the reply number. messageDialogDismissed repeats this same choice when it composes the SMS.
     */
    override fun blockedAndNotRegisteredToAnyUser() {
        val openMarketSmsNumber = if (coopConfiguration.settings.twilioSmsEnabled) {
            PhoneNumbers.format(coopConfiguration.settings.tollFreeNumber)
        } else {
            coopConfiguration.settings.openMarketSMSReplyNumber
        }
        showMessageDialogWithCancelButton(getString(R.string.two_factor_blocked_dialog_title),
                getString(R.string.two_factor_blocked_text_unstop_dialog_text,
                        openMarketSmsNumber),
                getString(R.string.two_factor_unstop_goto_sms_dialog_button),
                false,
                CONTACT_BLOCKED_GOTO_SMS_DIALOG_TAG)
    }

    /**
     * Shares CONTACT_BLOCKED_DIALOG_TAG with blockedAndRegisteredToThisUser, so dismissing it also
     * leads to ManageContactsActivity.
     */
    override fun blockedAndResgiteredToAnotherUser() {
        showMessageDialogWithCancelButton(getString(R.string.two_factor_blocked_dialog_title),
                getString(R.string.two_factor_blocked_by_other_user_number_go_to_contact_methods),
                getString(R.string.two_factor_unstop_add_number_dialog_button),
                false,
                CONTACT_BLOCKED_DIALOG_TAG)
    }

    /**
     * The key arrives through the liveTotpKey observer, which hands it to the add fragment.
     */
    override fun generateTotp() {
        twoFactorAuthViewModel.getTotpKey(false)
    }

    /**
     * Deletes the contact recorded by deleteContact, whatever the dialog tag is; nothing happens
     * if no contact is pending.
     */
    override fun confirmDialogYesClicked(fragmentTag: String?) {
        twoFactorContactToBeDeleted?.let {
            twoFactorAuthViewModel.deleteContact(user, it)
        }
    }

    /**
     * A "no" answer leaves twoFactorContactToBeDeleted set; it is replaced on the next
     * deleteContact call.
     */
    override fun confirmDialogNoClicked(fragmentTag: String?) {

    }

    override fun confirmDialogCanceled(fragmentTag: String?) {

    }

    /**
     * Acts only on the two blocked-contact tags; any other tag falls through with no action.
     */
    override fun messageDialogDismissed(tag: String?) {
        if (CONTACT_BLOCKED_DIALOG_TAG == tag) {
            startActivity(Intent(this, ManageContactsActivity::class.java))
        } else if (CONTACT_BLOCKED_GOTO_SMS_DIALOG_TAG == tag) {
            val openMarketSmsNumber = if (coopConfiguration.settings.twilioSmsEnabled) {
                PhoneNumbers.format(coopConfiguration.settings.tollFreeNumber)
            } else {
                coopConfiguration.settings.openMarketSMSReplyNumber
            }
            // The smsto URI together with the sms_body extra pre-fills a message reading UNSTOP,
            // addressed to the chosen number.
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$openMarketSmsNumber"))
            smsIntent.putExtra("sms_body", "UNSTOP")
            startActivity(smsIntent)
        }
    }
}
