/*
 * Builds a row for one registered contact from the email_list layout. It shows "Pending
 * Activation" only when the contact's status is PENDING_ACTIVATION, and otherwise hides that text
 * completely.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus

class EmailView(contact: RegisteredContact, context: Context): LinearLayout(context) {
    init {
        // Passing this as the root attaches the inflated layout to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.email_list, this)

        val contactText: TextView = findViewById(R.id.contact)

        if (contact.registeredContactStatus == RegisteredContactStatus.PENDING_ACTIVATION) {
            contactText.text = "Pending Activation"
        } else {
            contactText.visibility = View.GONE
        }
    }
}
