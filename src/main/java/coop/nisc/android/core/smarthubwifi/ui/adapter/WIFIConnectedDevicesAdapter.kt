/*
 * Lists connected devices in a RecyclerView, one ConnectedDeviceViewHolder per device. Its Bus and
 * Context come from the root Toothpick scope when a row is created. Each bind sets the row's name,
 * its type icon and status icon, an optional signal indicator, a colour for hidden devices, and a
 * drag handle. Touching the handle starts a drag through the supplied ItemTouchHelper and posts a
 * drag event. Tapping the row posts a ConnectedDeviceEvent. Clients listen for both on the bus.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.smarthubwifi.event.ConnectedDeviceDragEvent
import coop.nisc.android.core.smarthubwifi.event.ConnectedDeviceEvent
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.WIFIDeviceType
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.util.UtilPrimaryColors

import javax.inject.Inject

import toothpick.Toothpick

/**
 * Every parameter has a default, so the adapter can be built with no arguments, as its Factory
 * does. connectedDevices is read on every bind and count, so changes to it need a RecyclerView
 * notify call before rows update.
 */
class WIFIConnectedDevicesAdapter constructor(
    val connectedDevices: ArrayList<ConnectedDevice> = ArrayList(),
    var showHidden: Boolean = false,
    val itemTouchHelper: ItemTouchHelper? = null,
    val signalStrengthEnabled: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var context: Context

    override fun getItemCount(): Int {
        return connectedDevices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Injection runs on each holder creation. bus and context are therefore unset until the
        // first row is created.
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wifi_connected_devices_list_item, parent, false)
        val viewHolder = ConnectedDeviceViewHolder(view)

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever returns ConnectedDeviceViewHolder.
        val holder = viewHolder as ConnectedDeviceViewHolder
        val connectedDevice = connectedDevices[pos]
        val deviceType = WIFIDeviceType.getType(connectedDevice.deviceType)

        holder.deviceName.text = UtilWifi.getDeviceDisplayName(connectedDevice)
        if (!deviceMonthlyUsageIsSupported(connectedDevices)) {
            holder.monthlyUsage.visibility = View.GONE
        }

        // The type icon is tinted with the default text colour. It is placed on the left of the
        // name, and the status icon, which may be null, on the right.
        val deviceTypeIcon = context.resources.getDrawable(deviceType.getIcon())
        deviceTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.default_text), PorterDuff.Mode.SRC_IN)
        holder.deviceName.setCompoundDrawablesWithIntrinsicBounds(deviceTypeIcon, null, getStatusDrawable(connectedDevice), null)

        // Only rows with interface type 802.11 show signal strength, and only when it is enabled.
        // Visibility is set in both branches, since rows are recycled.
        if (signalStrengthEnabled && connectedDevice.interfaceType == "802.11") {
            holder.signalStrength.visibility = View.VISIBLE
            holder.signalStrength.setImageDrawable(context.resources.getDrawable(connectedDevice.getSignalStrengthDrawableId()))
        } else {
            holder.signalStrength.visibility = View.GONE
        }

        if (connectedDevice.hideDevice) {
            // Hidden devices are drawn in the subtitle colour. Both branches set colours because
            // rows are recycled.
            holder.deviceName.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text))
            holder.monthlyUsage.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text))
        } else {
            holder.deviceName.setTextColor(ContextCompat.getColor(context, R.color.default_text))
            holder.monthlyUsage.setTextColor(ContextCompat.getColor(context, R.color.default_text))
        }

        // A single row has nothing to reorder, so its handle is hidden.
        if (itemCount == 1) {
            holder.reorderHandle.visibility = View.GONE
        } else {
            // On ACTION_DOWN the drag starts if an ItemTouchHelper was given. The drag event is
            // posted even when none was given. Returning false leaves the touch unconsumed.
            holder.reorderHandle.setOnTouchListener(View.OnTouchListener { _, motionEvent ->
                if (motionEvent != null &&
                    motionEvent.action == MotionEvent.ACTION_DOWN
                ) {
                    itemTouchHelper?.startDrag(viewHolder)
                    bus.post(ConnectedDeviceDragEvent())
                }
                return@OnTouchListener false
            })
        }

        // The lambda captures this bind's device, so a recycled row reports the device it
        // currently shows.
        holder.deviceContainer.setOnClickListener { bus.post(ConnectedDeviceEvent(connectedDevice)) }
    }

    /**
     * The checks run in order, and the first match wins. For example, enabled bedTimePc plus
     * paused gives the combined icon, while enabled bedTimePc alone gives the parental control
     * icon. A null bedTimePc makes "?.enabled == true" false, so only the paused check can still
     * pick an icon. Any chosen icon is tinted with the primary colour. Color.parseColor throws
     * IllegalArgumentException if that string is not a colour it can parse.
     */
    private fun getStatusDrawable(connectedDevice: ConnectedDevice): Drawable? {
        var statusDrawable: Drawable? = null

        statusDrawable = if (connectedDevice.bedTimePc?.enabled == true && connectedDevice.isPaused) {
            context.resources.getDrawable(R.drawable.ic_device_paused_and_bedtimepc, null)
        } else if (connectedDevice.bedTimePc?.enabled == true) {
            context.resources.getDrawable(R.drawable.ic_device_parental_control, null)
        } else if (connectedDevice.isPaused) {
            context.resources.getDrawable(R.drawable.ic_device_paused, null)
        } else {
            null
        }

        if (statusDrawable != null) {
            statusDrawable.setColorFilter(Color.parseColor(UtilPrimaryColors.getPrimaryColor()), PorterDuff.Mode.SRC_IN)
        }

        return statusDrawable
    }

    private fun deviceMonthlyUsageIsSupported(connectedDevices: ArrayList<ConnectedDevice>): Boolean {
        return false
    }
}
