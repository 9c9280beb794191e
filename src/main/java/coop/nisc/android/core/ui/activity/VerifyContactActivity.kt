/*
 * Shows the contact verification fragment with registered contacts taken from the launching
 * intent, and reports successful verification back to its caller. When the isValidated extra is
 * set, the whole list is passed on; otherwise only contacts that still need verifying are passed.
 * The title depends on the isTwoFactor extra. The result is set to the verify-successful code
 * either when any started activity returns or when the success dialog is dismissed.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.ui.fragment.VerifyContactFragment

class VerifyContactActivity : BaseSinglePaneActivity(), MessageDialogFragment.MessageDialogListener {
    override fun onCreatePane(): Fragment {
        val registeredContacts: ArrayList<RegisteredContact>? = this.intent.extras?.getParcelableArrayList(
            "coop.nisc.android.core.registeredContacts")
        // Each flag defaults to false when the extra or the whole extras bundle is missing.
        val isNewUsername = intent.extras?.getBoolean("isNewUsername", false) ?: false
        val isValidated = intent.extras?.getBoolean("isValidated", false) ?: false

        // Contacts still awaiting activation, including blocked SMS contacts
        var contactsToVerify: List<RegisteredContact>?  = null;
        registeredContacts?.let {
            contactsToVerify =
                it.filter { item ->
                    item.registeredContactStatus == RegisteredContactStatus.PENDING_ACTIVATION ||
                            (item.registeredContactStatus == RegisteredContactStatus.BLOCKED &&
                                    item.transportType == MessengerTransportType.SMS)
                }
        }
        // Validated flows get the full contact list; others get only the filtered list, which is
        // empty when no contacts were passed.
        if (isValidated) {
            return VerifyContactFragment.newInstance(registeredContacts.orEmpty(), isNewUsername, isValidated)
        }
        return VerifyContactFragment.newInstance(contactsToVerify.orEmpty(), isNewUsername, isValidated)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Set in onPostCreate, so the title is applied after onCreate and onStart have run.
        val isTwoFactorSetup = intent.extras?.getBoolean("isTwoFactor", false) ?: false
        if (isTwoFactorSetup) {
            setTitle(R.string.manage_two_factor_auth_title)
        } else {
            setTitle(R.string.settings_title_confirm_contact)
        }
    }

    /**
     * Any returning activity, regardless of request or result code, marks verification as
     * successful.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
    }

    override fun messageDialogDismissed(tag: String?) {
        // A null tag compares unequal, so only dismissing the success dialog sets the result.
        if (tag.equals(VerifyContactFragment.SUCCESS_TAG)) {
            setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
        }
    }
}
