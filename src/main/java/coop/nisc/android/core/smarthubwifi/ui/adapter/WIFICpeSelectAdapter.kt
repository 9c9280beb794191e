/*
 * Shows a RecyclerView list of Cpe devices, one row each with a display name, serial number and
 * entitlement notice. Only rows whose device is entitled respond to taps, which post a
 * CpeSelectedEvent carrying that device's cpeId on the injected Otto bus. The display name is
 * looked up in cpeConfigMap by cpeId, so both collections must use the same ids.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.smarthubwifi.event.CpeSelectedEvent
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration

import javax.inject.Inject

import toothpick.Toothpick

class WIFICpeSelectAdapter(val cpeList: ArrayList<Cpe>, val cpeConfigMap: HashMap<String, CpeConfiguration>) : RecyclerView.Adapter<WIFICpeSelectAdapter.CpeSelectViewHolder>() {

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var context: Context

    override fun getItemCount(): Int = cpeList.size

    class CpeSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        val cpeName: TextView = view.findViewById(R.id.cpe_name) as TextView
        val cpeSerialNumber: TextView = view.findViewById(R.id.cpe_serialNumber) as TextView
        val cpeEntitlement: TextView = view.findViewById(R.id.cpe_entitlement) as TextView
        val rootCont: View = view.findViewById(R.id.root_item_cont) as View
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WIFICpeSelectAdapter.CpeSelectViewHolder {
        // This runs each time a holder is created, and creation always comes before the first
        // bind, so the lateinit bus is set before any click listener can read it.
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
        val v = LayoutInflater.from(parent.context).inflate(R.layout.wifi_cpe_list_item, parent, false)
        return WIFICpeSelectAdapter.CpeSelectViewHolder(v)
    }

    override fun onBindViewHolder(holder: WIFICpeSelectAdapter.CpeSelectViewHolder, position: Int) {
        val item = cpeList[position]
        // Prefer the user-assigned nickname, fall back to the device name
        holder.cpeName.text = (cpeConfigMap[item.cpeId]?.cpeNickName?:item.name)
        holder.cpeSerialNumber.text = item.serialNumber
        if (item.entitled) {
            holder.cpeEntitlement.visibility = View.GONE
            holder.rootCont.setOnClickListener {
                // Captures this row's cpeId at bind time, so a tap reports the device that was
                // bound most recently.
                bus.post(CpeSelectedEvent(item.cpeId))
            }
        } else {
            holder.cpeEntitlement.visibility = View.VISIBLE
            // Holders are recycled, so the listener must be cleared here; otherwise a row reused
            // from an entitled device would keep posting that device's id.
            holder.rootCont.setOnClickListener(null)
        }
    }
}
