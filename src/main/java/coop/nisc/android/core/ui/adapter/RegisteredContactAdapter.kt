/*
 * Lists combined contacts, one row per contact, showing its formatted delivery address and one
 * CurrentContactView for each of its contact details. The class is abstract: a subclass supplies
 * onClick(contact). Each row's holder registers itself as the click listener on its view and
 * forwards a tap to that method with the contact at the holder's current adapter position.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.ui.widget.CurrentContactView

abstract class RegisteredContactAdapter(val context: Context, val contacts: List<CombinedContact>) : RecyclerView.Adapter<RegisteredContactAdapter.ContactViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.registered_contact_list_item, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        holder.id.text = contact.formattedDeliveryAddress()
        // Views from a recycled row are removed first, or the details of an earlier contact would
        // stay beside this contact's.
        holder.details.removeAllViews()
        for (contactDetail in contact.contacts) {
            holder.details.addView(CurrentContactView(contactDetail, context))
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    fun getContact(position: Int): CombinedContact {
        return contacts[position]
    }

    abstract fun onClick(contact: CombinedContact)

    /**
     * Being inner lets the holder read the adapter's contacts and call its abstract onClick.
     */
    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val id: TextView = view.findViewById(R.id.contact_id)
        val details: LinearLayout = view.findViewById(R.id.contact_details)
        val foreground: ConstraintLayout = view.findViewById(R.id.foreground)
        val background: RelativeLayout = view.findViewById(R.id.background)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The argument is a CombinedContact, so this call resolves to the adapter's abstract
            // onClick, not to this View handler.
            onClick(contacts[adapterPosition])
        }
    }
}
