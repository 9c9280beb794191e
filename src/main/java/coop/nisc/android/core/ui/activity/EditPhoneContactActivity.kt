/*
 * Builds the phone contact editing fragment from the launching intent. It decides from the
 * contact's registered transports which kinds of contact rows the fragment shows.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.ui.fragment.PhoneContactFragment

/**
 * Class for the container activity of the Edit Phone Contact screen.
 *
 * @childFragment [PhoneContactFragment]
 */
internal class EditPhoneContactActivity : BaseSinglePaneActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setTitle(R.string.settings_title_edit_phone_contact)
	}

	override fun onCreatePane(): Fragment {
		// The terms list and the contact extras are required; the !! throws if either is absent
		// from the intent.
		val termsAndConditionsList = this.intent.getParcelableArrayListExtra<TermsAndConditionsSettings>("coop.nisc.android.core.termsAndConditionsList")!!

		val contact = this.intent.getParcelableExtra<CombinedContact>("coop.nisc.android.core.contact")!!

		val extras = this.intent.getExtras()
		// A missing extras bundle or a missing "isCis" key both give false.
		val isCis = extras?.getBoolean("isCis") ?: false

		// This may be null and is passed to the fragment unchanged.
		val contactList = this.intent.getStringExtra("manageContactsContactList")

		// Decide which contact rows the fragment shows
		var showOtherMobileContact = false
		var showAutoContact = false
		var showBlockedAutoContact = false

		// The flags only change from false to true, so the order of contacts does not matter. For
		// example, one blocked IVR contact plus one contact on another transport gives blocked
		// true, auto false and other-mobile true. An empty contacts list leaves all three flags
		// false.
		for (registeredContact in contact.contacts) {
			when (registeredContact.transport.type) {
				MessengerTransportType.IVR -> when (registeredContact.registeredContactStatus) {
					RegisteredContactStatus.BLOCKED -> showBlockedAutoContact = true
					else -> showAutoContact = true
				}
				else -> showOtherMobileContact = true
			}
		}

		return PhoneContactFragment.newInstance(contact, showBlockedAutoContact, showAutoContact, showOtherMobileContact, termsAndConditionsList, contactList, isCis)
	}
}
