/*
 * Single-pane ticket screen that picks its fragment by whether the launch intent carries the
 * tmsTroubleTicket extra.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.TmsTroubleTicketDetailFragment
import coop.nisc.android.core.ui.fragment.TroubleTicketDetailFragment

/**
 * One trouble ticket: a TMS ticket when launched with the "tmsTroubleTicket" extra, otherwise the
 * ticket in the "coop.nisc.android.core.TroubleTicket" extra. The pane reads the extra from its
 * arguments.
 */
class TroubleTicketDetailActivity : BaseSinglePaneActivity(R.string.trouble_ticket_title) {

    /**
     * Only the key's presence is checked, so even a null value under tmsTroubleTicket selects the
     * TMS fragment.
     */
    override fun onCreatePane(): Fragment =
        if (intent.hasExtra("tmsTroubleTicket")) {
            TmsTroubleTicketDetailFragment()
        } else {
            TroubleTicketDetailFragment()
        }
}
