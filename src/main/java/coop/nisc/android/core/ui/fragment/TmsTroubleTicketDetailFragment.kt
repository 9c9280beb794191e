/*
 * Displays one TMS trouble ticket in the shared trouble-ticket detail layout. It relabels the
 * service-type and agreement fields and fills the views from the ticket and its first summary
 * sub-entry. The ticket travels under the key "tmsTroubleTicket" in three places: newInstance puts
 * it in the arguments, onSaveInstanceState writes it to saved state, and onActivityCreated reads
 * it back. All three places must use the same key. Binding happens only once that read has
 * produced a ticket.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicketSubEntry
import coop.nisc.android.core.util.UtilString

import java.util.Date

class TmsTroubleTicketDetailFragment : TroubleTicketDetailFragment() {

    private var troubleTicket: TmsTroubleTicket? = null

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // change some labels
        rootView.findViewById<TextView>(R.id.trouble_status_service_type_lbl).text =
            getString(R.string.contact_communication_issue_provider)
        rootView.findViewById<TextView>(R.id.trouble_status_agreement_lbl).text =
            getString(R.string.contact_communication_serviceid_phonenumber)

        // try to get the ticket
        if (savedInstanceState != null) {
            // On recreation the saved copy wins over the arguments, because the arguments still
            // hold the ticket from newInstance.
            troubleTicket = savedInstanceState.getParcelable("tmsTroubleTicket")
        } else {
            arguments?.let { troubleTicket = it.getParcelable("tmsTroubleTicket") }
        }

        // With no ticket from either source nothing is bound, and the views keep their layout
        // defaults.
        troubleTicket?.let { ticket ->
            bindTroubleTicket(ticket)
        }
    }

    /**
     * Save the trouble ticket
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("tmsTroubleTicket", troubleTicket)
    }

    override fun getPageName(): Nothing? {
        return null
    }

    internal fun bindTroubleTicket(ticket: TmsTroubleTicket) {
        ticketNumber.text = getString(
            R.string.trouble_ticket_label_ticket_number,
            ticket.ticketIdNumber
        )
        // createdOnDateTime is read as epoch milliseconds, since it is passed straight to
        // Date(long).
        reportedDtTm.text = formatDate(Date(ticket.createdOnDateTime))
        reportedBy.text = ticket.reportedByName
        val entries = ticket.ticketSummarySubEntries
        var entry: TmsTroubleTicketSubEntry? = null
        // Only the first sub-entry is shown; a null or empty list leaves all of the entry-driven
        // views unchanged.
        if (entries != null && !entries.isEmpty()) {
            entry = ticket.ticketSummarySubEntries[0]
        }
        if (entry != null) {
            // A null switch counts as "No", because only an exact true shows "Yes".
            requestedCallbackValue.text = if (entry.requestCallBackSwitch == true) "Yes" else "No"
            contactNbr.text = UtilString.formatPhoneNumber(entry.secondaryCallbackNumber)
            accountNbr.text = entry.accountNumber?.toString() ?: ""
            serviceType.text = entry.typeOfService ?: ""
            // The service identifier is formatted as a phone number, matching the relabeled
            // agreement field set above.
            agreement.text = UtilString.formatPhoneNumber(entry.serviceIdentifier)
            serviceAddress.text = entry.serviceAddress ?: ""
            problem.text = entry.issueReportedDescription ?: ""
        }
        // Only the first customer comment is shown, and a null or empty list clears the field.
        custComments.setText(if (!ticket.customerComments
                .isNullOrEmpty()
        ) ticket.customerComments[0] else "")
        val appDtTm = ticket.appointmentDtTm
        // The appointment time is written only when it is above zero, so 0 or null leaves the
        // view's previous text.
        appDtTm?.toLong()?.takeIf { it > 0 }?.let {
            appointmentDtTm.text = formatDate(Date(it))
        }
        companyComments.setText(ticket.publicNotes ?: "")
    }

    companion object {
        /**
         * A null ticket is accepted; the fragment then opens with nothing bound.
         */
        fun newInstance(ticket: TmsTroubleTicket?): TmsTroubleTicketDetailFragment {
            val fragTx = TmsTroubleTicketDetailFragment()
            val args = Bundle()
            args.putParcelable("tmsTroubleTicket", ticket)
            fragTx.arguments = args
            return fragTx
        }
    }
}
