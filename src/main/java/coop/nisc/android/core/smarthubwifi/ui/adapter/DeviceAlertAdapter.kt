/*
 * Shows a device's alerts in a RecyclerView, one row per Alert. Every row uses the same device
 * name. The adapter's Context and Bus come from the root Toothpick scope when a row is created.
 * Binding resets the row's padding, text and colours before the alert's action status changes
 * them. A click posts a DeviceAlertEvent carrying that alert on the bus.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.smarthubwifi.event.DeviceAlertEvent
import coop.nisc.android.core.smarthubwifi.pojo.Alert
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.viewmodel.LoadableResource

import java.util.Date

import javax.inject.Inject

import toothpick.Toothpick

class DeviceAlertAdapter(val alerts: ArrayList<Alert>, val deviceName: String) : RecyclerView.Adapter<DeviceAlertViewHolder>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var bus: Bus

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAlertViewHolder {
        // The @Inject fields are set here, on each view holder creation, not in the constructor.
        // onBindViewHolder reads context and bus, which is only valid because RecyclerView always
        // creates a holder before binding one.
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.device_alert_item, parent, false)
        return DeviceAlertViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun onBindViewHolder(holder: DeviceAlertViewHolder, position: Int) {
        // Only the final row gets the bottom card padding. For example, with 3 alerts only
        // position 2 is padded. The else branch clears padding a recycled row may have kept from
        // being last.
        if (position == alerts.size - 1) {
            holder.root.setPadding(0, 0, 0, context.resources.getDimensionPixelOffset(R.dimen.card_bottom_padding))
        } else {
            holder.root.setPadding(0, 0, 0, 0)
        }

        val alert = alerts[position]
        // Every row shows the device name and date. Alerts without an action show no title, with
        // the default color and no progress view.
        holder.alertType.text = ""
        holder.deviceName.text = deviceName
        holder.date.text = UtilDate.getMonthDayFormat().format(Date(alert.createTime))
        holder.alertType.setTextColor(ContextCompat.getColor(context, R.color.default_text))
        holder.alertLoadingIndicator.showContentView()
        // LOADING keeps the default colour and swaps the row to its progress view. ERROR turns the
        // title red. Any other status shows plain content.
        alert.selfCareAlertAction?.let { alertAction ->
            holder.alertType.text = alertAction.alertTitle

            when (alert.alertActionStatus) {
                LoadableResource.Status.LOADING -> {
                    holder.alertType.setTextColor(ContextCompat.getColor(context, R.color.default_text))
                    holder.alertLoadingIndicator.showProgressView()
                }
                LoadableResource.Status.ERROR -> {
                    holder.alertType.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.alertLoadingIndicator.showContentView()
                }
                else -> {
                    holder.alertType.setTextColor(ContextCompat.getColor(context, R.color.default_text))
                    holder.alertLoadingIndicator.showContentView()
                }
            }
        }

        // The listener is replaced on every bind, so a recycled row posts the alert it currently
        // shows.
        holder.root.setOnClickListener {
            bus.post(DeviceAlertEvent(alert))
        }
    }
}
