/*
 * Binds each CoopAddress in the list to a location row: a name, the formatted address and a
 * directions icon tinted with the primary colour. The row and the icon each post a
 * CoopAddressEvent for that address, so whatever subscribes on the bus decides what a tap does.
 * isOffice changes only whether an empty name is hidden.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.databinding.LocationItemBinding
import coop.nisc.android.core.event.map.CoopAddressEvent
import coop.nisc.android.core.pojo.utility.CoopAddress
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.util.UtilAddress
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilString

import java.util.ArrayList

/**
 * Lists the co-op's offices or its dropboxes. Taps are posted to the bus rather than handled here,
 * and the boolean in CoopAddressEvent tells a directions tap from a row tap.
 */
class MapLocationAdapter(
    val context: Context,
    val coopConfig: CoopConfiguration,
    val bus: Bus,
    val addresses: ArrayList<CoopAddress>,
    val isOffice: Boolean
) : RecyclerView.Adapter<MapLocationAdapter.LocationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        return LocationViewHolder(LocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * An office always has a name, the co-op's own when it has none; a dropbox without a name shows
     * only its address.
     */
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val address = addresses[position]
        val name = UtilAddress.buildAddressName(address, coopConfig.name)
        holder.binding.addressName.text = name
        // GONE removes the name's space entirely rather than leaving a blank line above the
        // address.
        holder.binding.addressName.visibility =
            if (isOffice || !UtilString.isNullOrEmpty(name)) View.VISIBLE else View.GONE
        holder.binding.address.text = UtilAddress.buildAddress(address)

        // The listeners are set again on every bind, and each lambda captures this position's
        // address, so a recycled row posts the address it now shows, not the one it showed before.
        holder.binding.cont.setOnClickListener { bus.post(CoopAddressEvent(address, false)) }

        // The tint is applied on every bind, so every row's icon gets it, recycled or new.
        UtilPrimaryColors.setSVGAsPrimaryColor(holder.binding.directions)
        holder.binding.directions.setOnClickListener { bus.post(CoopAddressEvent(address, true)) }
    }

    class LocationViewHolder(val binding: LocationItemBinding) : RecyclerView.ViewHolder(binding.root)
}
