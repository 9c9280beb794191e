/*
 * Base RecyclerView adapter for issue rows. It inflates each row from the
 * communication_issue_object layout and gives subclasses, which do the counting and binding, two
 * helpers. Each holder field is a container view with a child TextView whose id is value;
 * setIfNotEmptyOtherwiseRemoveView fills that child or hides the whole container.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString

import java.util.Date

abstract class CommunicationIssueAdapter(val context: Context) : RecyclerView.Adapter<CommunicationIssueAdapter.IssueViewHolder>() {

	/**
	 * Built once per adapter and reused by every formatDate call.
	 */
	private val formatBeforeToday = UtilDate.getDefaultDateTimeInstance()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.communication_issue_object, parent, false)
		return IssueViewHolder(view)
	}

	/**
	 * A null or empty value hides the whole container, label included, with GONE so it takes no
	 * space. Setting VISIBLE again matters for a recycled holder that was hidden for an earlier
	 * item.
	 */
	protected fun setIfNotEmptyOtherwiseRemoveView(value: String?, view: View) {
		if (UtilString.isNullOrEmpty(value)) {
			view.visibility = View.GONE
		} else {
			view.visibility = View.VISIBLE
			val textView = view.findViewById<View>(R.id.value) as TextView
			textView.text = value
		}
	}

	protected fun formatDate(date: Date): String {
		val formattedTime = formatBeforeToday.format(date)
		return formattedTime
	}

	class IssueViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
		val agreement: View
		val serviceType: View
		val issue: View
		val reportedTime: View
		val status: View
		val ticket: View
		val accountNumber: View

		init {
			agreement = view.findViewById(R.id.agreement)
			serviceType = view.findViewById(R.id.service_type)
			issue = view.findViewById(R.id.issue)
			reportedTime = view.findViewById(R.id.reported_time)
			status = view.findViewById(R.id.status)
			ticket = view.findViewById(R.id.ticket)
			accountNumber = view.findViewById(R.id.account_number)
		}
	}
}
