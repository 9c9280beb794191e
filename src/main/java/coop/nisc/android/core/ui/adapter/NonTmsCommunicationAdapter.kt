/*
 * Fills CommunicationIssueAdapter's IssueViewHolder rows from a list of TroubleTicket records.
 * Each bind first writes fixed labels into each field's identifier view. It then passes every
 * ticket value through setIfNotEmptyOtherwiseRemoveView. The problem description is looked up in
 * subscriberReportCds by the ticket's service type and report code. The last row gets extra bottom
 * padding, and tapping a row opens TroubleTicketDetailActivity for that ticket.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Parcelable
import android.util.TypedValue
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd
import coop.nisc.android.core.pojo.trouble.TroubleTicket
import coop.nisc.android.core.ui.activity.TroubleTicketDetailActivity

import java.util.Date

class NonTmsCommunicationAdapter(
    context: Context,
    val communicationIssues: ArrayList<TroubleTicket>,
    val subscriberReportCds: Map<String, List<SubscriberReportCd>>
) : CommunicationIssueAdapter(context) {

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        // Labels are rewritten on every bind, ahead of the values set below.
        holder.agreement.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_agreement)
        holder.serviceType.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_service_type)
        holder.issue.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_problem_reported)
        holder.reportedTime.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_reported_time)
        holder.status.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_status)
        holder.ticket.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_issue_ticket)
        holder.accountNumber.findViewById<TextView>(R.id.identifier).setText(R.string.contact_communication_account_number)
        // When no matching report code is found, holder.issue is cleared in this bind.
        val issueDescription = getSubscriberReportCdForTicket(communicationIssues[position])
        setIfNotEmptyOtherwiseRemoveView(communicationIssues[position].agreement, holder.agreement)
        setIfNotEmptyOtherwiseRemoveView(communicationIssues[position].serviceType, holder.serviceType)
        if (issueDescription != null) {
            setIfNotEmptyOtherwiseRemoveView(issueDescription.subRptDesc, holder.issue)
            // Only a matched description gets a bold value text.
            holder.issue.findViewById<TextView>(R.id.value).setTypeface(null, Typeface.BOLD)
        } else {
            setIfNotEmptyOtherwiseRemoveView("", holder.issue)
        }
        // createDtTm is passed to Date, which reads it as milliseconds since the epoch.
        setIfNotEmptyOtherwiseRemoveView(
            formatDate(Date(communicationIssues[position].createDtTm)),
            holder.reportedTime
        )
        setIfNotEmptyOtherwiseRemoveView(communicationIssues[position].tmStatCdDesc, holder.status)
        setIfNotEmptyOtherwiseRemoveView(
            communicationIssues[position].ticketNbr.toString(),
            holder.ticket
        )
        setIfNotEmptyOtherwiseRemoveView(
            communicationIssues[position].accountNbr.toString(),
            holder.accountNumber
        )
        // Only the final row gets 30dp of bottom padding, for example position 4 of 5 tickets. The
        // else branch clears it, because a recycled holder may still carry that padding.
        if (position == communicationIssues.size - 1) {
            holder.view.setPadding(
                0, 0, 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context.resources.displayMetrics
                ).toInt()
            )
        }
        else {
            holder.view.setPadding(0, 0, 0, 0)
        }
        holder.view.setOnClickListener {
            // The ticket is sent as a Parcelable extra under this fixed key. The cast throws at
            // click time if TroubleTicket is not Parcelable.
            context.startActivity(
                Intent(
                    context,
                    TroubleTicketDetailActivity::class.java
                ).putExtra(
                    "coop.nisc.android.core.TroubleTicket",
                    communicationIssues[position] as Parcelable
                )
            )
        }
    }

    /**
     * Looks up the candidate list under the uppercased service type, then finds the entry equal to
     * a probe built from the ticket's serviceType and subReportCd. Whether an entry matches
     * depends on SubscriberReportCd.equals. The probe keeps the original case, so a serviceType of
     * "phone" is looked up under the key "PHONE" but searched for with "phone".
     */
    private fun getSubscriberReportCdForTicket(issue: TroubleTicket?): SubscriberReportCd? {
        var rptCds: List<SubscriberReportCd>?
        rptCds = subscriberReportCds[issue?.serviceType?.uppercase()]
        // A missing or empty list yields null.
        if (rptCds != null && rptCds.isNotEmpty()) {
            var index = rptCds.indexOf(
                SubscriberReportCd(
                    issue?.serviceType,
                    issue?.subReportCd,
                    null
                )
            )
            // indexOf gives -1 when no entry matches, and then null is returned.
            if (index > -1) {
                return rptCds[index]
            }
        }
        return null
    }

    override fun getItemCount() = communicationIssues.size

}
