/*
 * Shows service requests in a RecyclerView, one card per request. RequestViewHolder finds each
 * labelled row once and writes its label text. onBindViewHolder then fills only the value text and
 * the visibility of each row for the request at that position. The isPastRequest flag is fixed for
 * the adapter's life and decides whether the completed row or the needed row can appear.
 * getItemCount reads the size of serviceRequests, and binding indexes the same list.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString

import java.util.ArrayList

/**
 * context is used only to read display metrics when padding the last card.
 */
class ServiceRequestsAdapter(val serviceRequests: ArrayList<ServiceRequest>,
                             val isPastRequest: Boolean, val context: Context) : RecyclerView.Adapter<ServiceRequestsAdapter.RequestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_request_object, parent, false)
        return RequestViewHolder(view)
    }

    /**
     * Visibility is set for the rows in both branches on every bind, because holders are recycled
     * and a row hidden for one request would otherwise stay hidden for the next.
     */
    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        // The customer row shows the name UtilAccount returns for the request's customer number,
        // not the number itself.
        setIfNotEmptyOtherwiseRemoveView(UtilAccount.getCustomerNameByCustomerNumber(serviceRequests[position].customer)!!, holder.customer)
        setIfNotEmptyOtherwiseRemoveView(serviceRequests[position].account, holder.account)
        setIfNotEmptyOtherwiseRemoveView(serviceRequests[position].typeServiceDesc, holder.service)
        setIfNotEmptyOtherwiseRemoveView(serviceRequests[position].soTypeDesc, holder.workType)
        setIfNotEmptyOtherwiseRemoveView(serviceRequests[position].soStatCd, holder.status)

        // The start row is never hidden here; its value is written only when an open date exists.
        serviceRequests[position].soOpenDt?.let {
            holder.started.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(it, "MM/dd/yy")
        }

        // Past requests show the completed row and never the needed row. Open requests do the
        // reverse, and they also hide the needed row when there is no needed date.
        if (isPastRequest) {
            serviceRequests[position].soCloseDt?.let {
                holder.completed.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(it, "MM/dd/yy")
            }
            holder.completed.visibility = View.VISIBLE
            holder.needed.visibility = View.GONE
        } else {
            if (serviceRequests[position].soNeededDt == null) {
                holder.needed.visibility = View.GONE
            } else {
                serviceRequests[position].soNeededDt?.let {
                    holder.needed.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(it, "MM/dd/yy")
                    holder.needed.visibility = View.VISIBLE
                }
            }
            holder.completed.visibility = View.GONE
        }

        // Only the last card gets 30dp of bottom padding; on a screen with density 2.0,
        // applyDimension turns 30dp into 60px. The else branch resets the padding to zero because
        // a recycled holder may have been the last card before.
        if (position == serviceRequests.size - 1) {
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
            holder.view.setPadding(0, 0, 0, px)
        } else {
            holder.view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * When UtilString.isNullOrEmpty is true for value, the whole row is set to GONE so it takes no
     * space. Otherwise the row is shown and value goes into the child TextView with id value.
     */
    private fun setIfNotEmptyOtherwiseRemoveView(value: String?, view: View) {
        if (UtilString.isNullOrEmpty(value)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.value).text = value
        }
    }

    override fun getItemCount(): Int {
        return serviceRequests.size
    }

    /**
     * Each field is a row layout holding two TextViews: identifier for its label and value for its
     * data.
     */
    class RequestViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        val customer = view.findViewById<View>(R.id.customer)
        val account = view.findViewById<View>(R.id.account)
        val started = view.findViewById<View>(R.id.started)
        val service = view.findViewById<View>(R.id.service)
        val workType = view.findViewById<View>(R.id.work_type)
        val status = view.findViewById<View>(R.id.status)
        val completed = view.findViewById<View>(R.id.completed)
        val needed = view.findViewById<View>(R.id.needed)

        /**
         * Labels never change from item to item, so they are set once here when the holder is
         * created rather than on every bind.
         */
        init {

            with(customer) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_customer)
            }

            with(account) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_account)
            }

            with(started) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_started)
            }

            with(service) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_service)
            }

            with(workType) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_work_type)
            }

            with(status) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_status)
            }

            with(completed) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_completed)
            }

            with(needed) {
                findViewById<TextView>(R.id.identifier).setText(R.string.contact_service_request_needed)
            }
        }
    }
}
