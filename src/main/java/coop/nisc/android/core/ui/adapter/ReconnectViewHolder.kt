/*
 * Looks up the six views of one reconnect-account row once, when the holder is created, so binding
 * can set text, padding, checkbox state and click handling without repeated lookups.
 */
package coop.nisc.android.core.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R

class ReconnectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var totalDue: TextView = view.findViewById(R.id.total_due)
    var reconnectFee: TextView = view.findViewById(R.id.reconnect_fee)
    var serviceAccount: TextView = view.findViewById(R.id.service_account)
    var reconnectMessage: TextView = view.findViewById(R.id.reconnect_text)
    var reconnectCheckBox: CheckBox = view.findViewById(R.id.reconnect_fee_cb)
    var root: ViewGroup = view.findViewById(R.id.root)
}
