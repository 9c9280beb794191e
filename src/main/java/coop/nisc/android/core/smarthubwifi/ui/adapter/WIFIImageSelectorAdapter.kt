/*
 * Shows a list of WIFIDeviceType entries as image views with text labels and sizes them from a
 * dimension resource. Tapping an item posts a DeviceTypeImageClickedEvent on the injected bus with
 * the item's position. Labels are hidden for every position except selectedIndex, which is read
 * only at bind time, so changing it takes effect only when items are rebound.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.smarthubwifi.event.DeviceTypeImageClickedEvent
import coop.nisc.android.core.smarthubwifi.pojo.WIFIDeviceType

import javax.inject.Inject

import toothpick.Toothpick

/**
 * Defaults to 0, so the first device type counts as selected unless the caller gives another
 * index.
 */
class WIFIImageSelectorAdapter(val deviceTypes: ArrayList<WIFIDeviceType>,
                               var selectedIndex: Int = 0
) : RecyclerView.Adapter<ImageSelectorViewHolder>() {

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var context: Context

    override fun getItemCount(): Int = deviceTypes.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSelectorViewHolder {
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))

        val v = LayoutInflater.from(parent.context).inflate(R.layout.wifi_image_selector_list_item, parent, false)
        return ImageSelectorViewHolder(v)
    }

    override fun onBindViewHolder(holder: ImageSelectorViewHolder, position: Int) {
        val currentDeviceType = deviceTypes[position]
        holder.deviceImage.setImage(currentDeviceType.getIcon())
        // getTypeName supplies a string resource id, and the injected context resolves it to text.
        holder.deviceImage.setLabelText(context.getString(currentDeviceType.getTypeName()))
        holder.deviceImage.setSize(context.resources.getDimensionPixelSize(R.dimen.wifi_regular_device_image_size))
        // The position is captured when the item is bound, so it matches the adapter index only
        // until items move without a rebind.
        holder.deviceImage.setOnClickListener({ bus.post(DeviceTypeImageClickedEvent(position)) })

        // Only the selected device type shows its label
        if(position != selectedIndex) {
            // Example: with selectedIndex 2, positions 0, 1 and 3 call hideLabel while position 2
            // keeps whatever label state its holder already has.
            holder.deviceImage.hideLabel()
        }
    }

}
