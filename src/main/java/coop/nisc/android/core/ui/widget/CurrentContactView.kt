/*
 * Builds a one-row view that inflates the messenger contact layout and fills its text with a
 * status label for one registered contact. The constructor calls getLabel, which maps the
 * contact's registration status and transport type to a string resource and resolves it through
 * the view's context.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus

class CurrentContactView(contact: RegisteredContact, context: Context) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.messenger_contact, this)
        val contactView = findViewById<TextView>(R.id.contact)
        contactView.text = getLabel(contact)
    }

    fun getLabel(contact: RegisteredContact): String {
        val regSt: RegisteredContactStatus? = contact.registeredContactStatus
        val trpTp: MessengerTransportType? = contact.transportType
        // A blocked contact gets the IVR-blocked text only for IVR transport; any other transport,
        // null included, gets the SMS-blocked text. A null status, or one outside the three
        // listed, yields no resource.
        val labelResId: Int? = when {
            RegisteredContactStatus.BLOCKED == regSt -> {
                when (trpTp) {
                    MessengerTransportType.IVR -> R.string.manage_contacts_status_ivr_blocked
                    else -> R.string.manage_contacts_status_sms_blocked
                }
            }
            RegisteredContactStatus.PENDING_ACTIVATION == regSt -> R.string.manage_contacts_status_pending
            RegisteredContactStatus.ACTIVE == regSt -> {
                // Active contacts are labelled from getTransport().type, not from the
                // transportType read above; SMS, IVR and EMAIL each pick their enrolled text, and
                // any other type gives no label.
                when (contact.getTransport().type) {
                    MessengerTransportType.SMS -> R.string.manage_contacts_status_text_enrolled
                    MessengerTransportType.IVR -> R.string.manage_contacts_status_voice_enrolled
                    MessengerTransportType.EMAIL -> R.string.manage_contacts_status_email_enrolled
                    else -> null
                }
            }
            else -> null
        }
        // With no resource id the label is an empty string, so the TextView shows blank text.
        return if (null != labelResId) context.getString(labelResId) else ""
    }
}
