/*
 * Builds a row that shows one registered messenger contact by inflating a layout, labelling the
 * contact's transport type and showing its address. Email, IVR and SMS each get an enrolled-status
 * string, and any other type hides the type label. IVR and SMS addresses are shown as phone
 * numbers formatted by UtilString, while every other type shows the raw address.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.util.UtilString

/**
 * Only this code constructor exists, taking the contact first, so the view is built in code and
 * filled once in init.
 */
class MessengerContactView(contact: RegisteredContact, context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.contact_us_contact, this)
        val typeView = findViewById<TextView>(R.id.contact_type)
        val valueView = findViewById<TextView>(R.id.contact)

        val type = contact.transportType
        val typeLabel = getType(type)
        // Hiding with GONE keeps the row free of an empty label for types with no string.
        if (typeLabel == null) {
            typeView.visibility = View.GONE
        } else {
            typeView.text = typeLabel
        }
        valueView.text = getFormattedLabel(contact)
    }

    fun getType(type: MessengerTransportType): String? {
        return when (type) {
            MessengerTransportType.EMAIL -> context.getString(R.string.manage_contacts_status_email_enrolled)
            MessengerTransportType.IVR -> context.getString(R.string.manage_contacts_status_voice_enrolled)
            MessengerTransportType.SMS -> context.getString(R.string.manage_contacts_status_text_enrolled)
            else -> null
        }
    }

    fun getFormattedLabel(contact: RegisteredContact): String {
        return when (contact.transportType) {
            MessengerTransportType.IVR, MessengerTransportType.SMS -> {
                UtilString.formatPhoneNumber(contact.transport.address)
            }
            else -> {
                contact.transport.address
            }
        }
    }
}
