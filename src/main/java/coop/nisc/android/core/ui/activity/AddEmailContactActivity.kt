/*
 * Opens the add email contact screen, unpacking the launch intent's extras into an
 * AddEmailContactFragment. If an optional extra is missing, it falls back to an empty contact
 * list, false flags or an empty contact string. The terms and conditions settings are required:
 * without them the !! throws a NullPointerException.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.ui.fragment.AddEmailContactFragment

class AddEmailContactActivity : BaseSinglePaneActivity(R.string.settings_title_add_email_contact) {


    override fun onCreatePane(): Fragment {
        val registeredContacts = intent.extras?.getParcelableArrayList<CombinedContact>("coop.nisc.android.core.registeredContacts") ?: ArrayList()

        val termsList: TermsAndConditionsSettings = intent.extras?.getParcelable("coop.nisc.android.core.termsAndConditionsList")!!
        val isCis = intent.extras?.getBoolean("isCis", false) ?: false
        val isUsernameChangeFlow = intent.extras?.getBoolean("isNewUsername", false) ?: false
        val contactString = intent.extras?.getString("manageContactsContactList") ?: ""
        return AddEmailContactFragment.newInstance(registeredContacts, termsList, isCis, contactString, isUsernameChangeFlow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reports MANAGE_CONTACTS_VERIFY_SUCCESSFUL to the caller for every returned result,
        // whatever its request or result code.
        setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
    }

}
