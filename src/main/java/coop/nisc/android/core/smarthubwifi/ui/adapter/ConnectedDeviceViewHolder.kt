/*
 * Holds the views of one connected-device row. They are looked up once when the row is inflated,
 * so WIFIConnectedDevicesAdapter can rebind recycled rows without searching the layout again.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R

class ConnectedDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceName: TextView = view.findViewById(R.id.device_name)
    val monthlyUsage: TextView = view.findViewById(R.id.monthly_usage)
    val reorderHandle: ImageView = view.findViewById(R.id.reorder_handle)
    val deviceContainer: View = view.findViewById(R.id.root_device_container)
    val signalStrength: ImageView = view.findViewById(R.id.signal_strength_indicator)
}
