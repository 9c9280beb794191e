/*
 * Lists nearby locations and reports taps on an Otto Bus instead of handling them itself. Each row
 * shows the name, the address, the first phone number and a distance in miles when one is known.
 * Tapping the row posts a NearbyLocationEvent with false, and tapping the directions icon posts
 * one with true; bus subscribers decide what each event does.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.event.map.NearbyLocationEvent
import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.util.UtilPrimaryColors

import java.util.ArrayList

class StoreAdapter(val context: Context, val stores: ArrayList<NearbyLocation>, val bus: Bus) : RecyclerView.Adapter<StoreViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.store_item, parent, false)
        return StoreViewHolder(view, parent)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    /**
     * Listeners are set again on every bind, so each one captures the location bound at that
     * moment rather than one from the holder's earlier use.
     */
    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        var location = stores.get(position)
        holder.name.text = location.name
        holder.address.text = location.buildAddress()

        // Only the first phone number is shown, and an empty list hides the phone view.
        if (!location.phones.isEmpty()) {
            holder.phone.visibility = View.VISIBLE
            holder.phone.text = location.phones.get(0)
        } else {
            holder.phone.visibility = View.GONE
        }

        holder.storeCont.setOnClickListener { bus.post(NearbyLocationEvent(location, false)) }

        UtilPrimaryColors.setSVGAsPrimaryColor(holder.directions)
        holder.directions.setOnClickListener { bus.post(NearbyLocationEvent(location, true)) }

        // The distance goes through toString into the pay_by_cash_miles string, so a distance of
        // 2.5 is passed as "2.5".
        if (location.distance != null) {
            holder.distance.visibility = View.VISIBLE
            holder.distance.text = context.getString(R.string.pay_by_cash_miles, location.distance.toString())
        } else {
            holder.distance.visibility = View.GONE
        }
    }
}
