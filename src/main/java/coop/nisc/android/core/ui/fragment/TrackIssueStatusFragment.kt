/*
 * Shows up to three tappable rows for tracking a power outage, a communications issue or a service
 * request, each opening its own activity. The create factory packs three booleans into the
 * arguments Bundle, and onCreate reads them back into fields. onCreateView then inflates the
 * layout, hides each row whose flag is false and wires the click listeners.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.activity.TrackCommunicationsIssueActivity
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity
import coop.nisc.android.core.ui.activity.TrackServiceRequestActivity

class TrackIssueStatusFragment: BaseFragment() {
    override fun getPageName() = null

    private lateinit var powerOutage: LinearLayout
    private lateinit var communications: LinearLayout
    private lateinit var serviceRequest: LinearLayout

    /**
     * These default to false, so a fragment built without arguments, not through create, hides all
     * three rows.
     */
    private var showOutageOption = false
    private var showCommunicationOption = false
    private var showServiceRequest = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the Bundle written by create; a missing key reads as false.
        arguments?.let{
            showOutageOption = it.getBoolean(PARAM_SHOW_OUTAGE)
            showCommunicationOption = it.getBoolean(PARAM_SHOW_COMMUNICATIONS)
            showServiceRequest = it.getBoolean(PARAM_SHOW_SERVICE_REQUEST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_track_issue_status, container, false)

        powerOutage = view.findViewById(R.id.power_outage_container)
        communications = view.findViewById(R.id.communications_container)
        serviceRequest = view.findViewById(R.id.service_request_container)

        // GONE removes the row from layout so it takes no space; its listener is still set below,
        // but a gone view gets no taps.
        if (!showOutageOption) {
            powerOutage.visibility = View.GONE
        }

        if (!showCommunicationOption) {
            communications.visibility = View.GONE
        }

        if (!showServiceRequest) {
            serviceRequest.visibility = View.GONE
        }

        // Must follow the three findViewById calls, since the lateinit fields are unset before
        // them and reading one would throw.
        addListeners()

        return view
    }

    private fun addListeners () {
        // Every row passes request code 0, so the host activity cannot tell from the code which
        // screen returned.
        powerOutage.setOnClickListener {
            val intent = Intent(activity, TrackPowerOutageActivity::class.java)
            activity?.startActivityForResult(intent, 0)
        }

        communications.setOnClickListener {
            val intent = Intent(activity, TrackCommunicationsIssueActivity::class.java)
            activity?.startActivityForResult(intent, 0)
        }

        serviceRequest.setOnClickListener {
            val intent = Intent(activity, TrackServiceRequestActivity::class.java)
            activity?.startActivityForResult(intent, 0)
        }
    }

    companion object {
        /**
         * create and onCreate share these keys; changing the key on only one side makes the flag
         * read as false.
         */
        private const val PARAM_SHOW_OUTAGE = "showOutageContactOption"
        private const val PARAM_SHOW_COMMUNICATIONS = "showCommunicationContactOption"
        private const val PARAM_SHOW_SERVICE_REQUEST = "showServiceRequests"

        /**
         * For example, create(true, false, true) shows the outage and service request rows and
         * hides communications.
         */
        fun create(showOutageOption: Boolean, showCommunicationOption: Boolean, showServiceRequest: Boolean) = TrackIssueStatusFragment().apply {
            arguments = Bundle().apply {
                putBoolean(PARAM_SHOW_OUTAGE, showOutageOption)
                putBoolean(PARAM_SHOW_COMMUNICATIONS, showCommunicationOption)
                putBoolean(PARAM_SHOW_SERVICE_REQUEST, showServiceRequest)
            }
        }
    }
}
