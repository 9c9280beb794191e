/*
 * Opens the add phone contact screen with a blank contact whose single registered entry has
 * all-null fields, and with every call and text option switched off. The terms list extra must be
 * present or the !! throws. isCis defaults to false, and the manage contacts string may be null.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.ui.fragment.PhoneContactFragment

class AddPhoneContactActivity : BaseSinglePaneActivity(R.string.settings_title_add_phone_contact) {

    override fun onCreatePane(): Fragment {
        val tcList: ArrayList<TermsAndConditionsSettings> = intent.getParcelableArrayListExtra<TermsAndConditionsSettings>("coop.nisc.android.core.termsAndConditionsList")!!
        val contactObject = CombinedContact("", listOf(RegisteredContact(null, null, null, null, null)))
        val isCis = intent.extras?.getBoolean("isCis") ?: false
        val manageContactsString = intent.getStringExtra("manageContactsContactList")
        return PhoneContactFragment.newInstance(contact = contactObject, doNotCall = false, receiveCalls = false, receiveTexts = false, terms = tcList, isCis = isCis, cisContactToUpdate = manageContactsString)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned result is reported as MANAGE_CONTACTS_VERIFY_SUCCESSFUL, regardless of its
        // codes.
        setResult(ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL)
    }

}
