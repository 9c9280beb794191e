/*
 * Lists combined contacts by delivery address, each row listing its email contacts, with an
 * optional new-address button row at position 0. When the button is shown, every contact sits one
 * position later, so reading a contact shifts the position back by one. Subclasses handle taps
 * through onClick(contact) and onCLick(). A shared disabled flag, toggled by
 * disbaleNewAddressButton and enableNewAddressButton, greys out both the button and every contact
 * address on the next rebind.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.ui.widget.EmailView

abstract class EmailAdapter(val context: Context, val contacts: List<CombinedContact>, val showNewAddressButton : Boolean)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var disableNewAddressButton : Boolean = false
	/**
	 * Every other position uses the default view type, which is 0, so the value 1 marks only the
	 * button row.
	 */
	private val newAddressButtonView : Int = 1

	inner class EmailViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
		val id: TextView
		val details: LinearLayout
		val foreground: ConstraintLayout

		init {
			view.setOnClickListener(this)
			id = view.findViewById(R.id.contact_id)
			details = view.findViewById(R.id.contact_details)
			foreground = view.findViewById(R.id.foreground)
		}

		override fun onClick(view: View) {
			if (showNewAddressButton) {
				// With the button at position 0, adapter position 3 maps to contact index 2.
				onClick(contacts.get(adapterPosition - 1))
			} else {
				onClick(contacts.get(adapterPosition))
			}
		}

		fun adjustEnabledState() {
			if (disableNewAddressButton) {
				id.setTextColor(Color.parseColor("#afafaf"))
			} else {
				id.setTextColor(Color.parseColor("#000000"))
			}
		}
	}

	abstract fun onClick(contact: CombinedContact)

	inner class NewAddressViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
		val buttonText : TextView

		init {
			view.setOnClickListener(this)
			buttonText = view.findViewById(R.id.new_address_text)
		}
		override fun onClick(v: View) {
			onCLick()
		}

		fun adjustEnabledState() {
			if (disableNewAddressButton) {
				buttonText.setTextColor(Color.parseColor("#afafaf"))
			} else {
				buttonText.setTextColor(Color.parseColor("#000000"))
			}
		}
	}

	abstract fun onCLick()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == newAddressButtonView && showNewAddressButton) {
			val v = LayoutInflater.from(parent.context).inflate(R.layout.new_email_button_list_item, parent, false)
			return NewAddressViewHolder(v)
		} else {
			val v = LayoutInflater.from(parent.context).inflate(R.layout.email_list_item, parent, false)
			return EmailViewHolder(v)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
		if (holder is EmailViewHolder) {
			//Create a view for each registered contact
			val contact = contacts.get(if (showNewAddressButton) (pos - 1) else pos)
			holder.id.text = contact.formattedDeliveryAddress()
			// Recycled holders keep the previous contact's EmailViews, so the list is cleared
			// before one view is added per email contact.
			holder.details.removeAllViews()
			for (emailContact in contact.contacts) {
				holder.details.addView(EmailView(emailContact, context))
			}

			// Runs on every bind, so a recycled row picks up the current flag.
			holder.adjustEnabledState()
		}
		else if (holder is NewAddressViewHolder) {
			holder.adjustEnabledState()
		}
	}

	fun getContact(position: Int): CombinedContact {
		return contacts.get(position)
	}

	fun disbaleNewAddressButton() {
		disableNewAddressButton = true
		// A full refresh is needed because the text color of every visible row depends on the
		// flag.
		notifyDataSetChanged()
	}

	fun enableNewAddressButton() {
		disableNewAddressButton = false
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		if (showNewAddressButton) {
			// Adds one row for the button, e.g. three contacts give four rows.
			return contacts.size + 1
		} else {
			return contacts.size
		}
	}

	override fun getItemViewType(position: Int): Int {
		if (position == 0 && showNewAddressButton) {
			return newAddressButtonView
		}
		return super.getItemViewType(position)
	}
}
