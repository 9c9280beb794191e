/*
 * Binds TMS trouble tickets into the issue cards of CommunicationIssueAdapter, using its
 * IssueViewHolder, setIfNotEmptyOtherwiseRemoveView and formatDate. Four rows take their data from
 * the ticket's first summary sub-entry, and the others come from the ticket itself. Each row is
 * relabelled, then filled or hidden, on every bind. Tapping a card opens
 * TroubleTicketDetailActivity with the ticket under the extra key "tmsTroubleTicket".
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket
import coop.nisc.android.core.ui.activity.TroubleTicketDetailActivity

import java.util.ArrayList
import java.util.Date

class TmsCommunicationIssueAdapter(context: Context, val communicationIssues: ArrayList<TmsTroubleTicket>) : CommunicationIssueAdapter(context) {

    /**
     * The holder's rows are relabelled for ticket fields on each bind; for example, the agreement
     * row becomes the service ID or phone number.
     */
    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        with(holder.agreement) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_serviceid_phonenumber)
        }
        with(holder.serviceType) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_provider)
        }
        with(holder.issue) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_problem_reported)
        }
        with(holder.reportedTime) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_reported_time)
        }
        with(holder.status) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_status)
        }
        with(holder.ticket) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_ticket)
        }
        with(holder.accountNumber) {
            findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_account_number)
        }

        // Only the first sub-entry is used. When the list is null or empty this is null, and the
        // safe calls below then pass null for the service ID, service type, issue and account
        // number rows.
        val ticketSummarySubEntry = if(communicationIssues[position].ticketSummarySubEntries.isNullOrEmpty()) null else
            (communicationIssues[position].ticketSummarySubEntries)[0]

        setIfNotEmptyOtherwiseRemoveView(ticketSummarySubEntry?.serviceIdentifier, holder.agreement)
        setIfNotEmptyOtherwiseRemoveView(ticketSummarySubEntry?.typeOfService, holder.serviceType)
        setIfNotEmptyOtherwiseRemoveView(ticketSummarySubEntry?.issueReportedDescription, holder.issue)
        (holder.issue.findViewById<TextView>(R.id.value)).setTypeface(null, Typeface.BOLD)
        // The ticket's creation time is wrapped in a Date so formatDate can render it for the
        // reported time row.
        setIfNotEmptyOtherwiseRemoveView(formatDate(Date(communicationIssues[position].createdOnDateTime)), holder.reportedTime)
        setIfNotEmptyOtherwiseRemoveView(communicationIssues[position].status, holder.status)
        setIfNotEmptyOtherwiseRemoveView(communicationIssues[position].ticketIdNumber, holder.ticket)
        setIfNotEmptyOtherwiseRemoveView(ticketSummarySubEntry?.accountNumber?.toString(), holder.accountNumber)

        // Only the last card gets 30dp of bottom padding. Other cards are reset to zero because
        // recycled holders may have been last before.
        if (position == communicationIssues.size - 1) {
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
            holder.view.setPadding(0, 0, 0, px)
        }
        else {
            holder.view.setPadding(0, 0, 0, 0)
        }

        // The whole ticket goes into the Intent as an extra, so TmsTroubleTicket must be a type
        // that putExtra accepts, such as Parcelable or Serializable.
        holder.view.setOnClickListener {
            context.startActivity(Intent(context, TroubleTicketDetailActivity::class.java)
                    .putExtra("tmsTroubleTicket", communicationIssues[position]))
        }
    }

    override fun getItemCount(): Int {
        return communicationIssues.size
    }
}
