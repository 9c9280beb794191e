/*
 * Holds the views of one alert row, found once at inflation, which DeviceAlertAdapter rewrites on
 * every bind. deviceName refers to the view with ID ssid_name. root carries the click listener and
 * the last-row padding.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView

class DeviceAlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val alertType: TextView = view.findViewById(R.id.alert_type)
    val deviceName: TextView = view.findViewById(R.id.ssid_name)
    val date: TextView = view.findViewById(R.id.date)
    val alertLoadingIndicator: ContentEmptyProgressView = view.findViewById(R.id.alert_loading_indicator)
    val root: ViewGroup = view.findViewById(R.id.root)
}
