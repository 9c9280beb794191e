/*
 * Shows each MultiSelectItem as a row holding a labeled checkbox. A tap anywhere on the row flips
 * the box, writes the new state back into that item in the shared list, and posts a
 * MultiSelectItemCheckChangedEvent on the Otto bus. Listeners therefore learn of each change as it
 * happens and can read the current state from the items themselves.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.event.usage.MultiSelectItemCheckChangedEvent
import coop.nisc.android.core.pojo.MultiSelectItem
import coop.nisc.android.core.ui.widget.CustomCheckBox

class MultiSelectItemAdapter(
    val context: Context,
    val items: ArrayList<MultiSelectItem>,
    val bus: Bus
) : RecyclerView.Adapter<MultiSelectItemAdapter.ViewHolder>() {

    class ViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view){
        /**
         * Throws when the inflated layout has no item_checkbox view or that view is not a
         * CustomCheckBox.
         */
        val itemCheckBox = view.findViewById(R.id.item_checkbox) as CustomCheckBox
        val root = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.multi_select_item, parent, false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemCheckBox.text = item.label
        // Rows are recycled, so the checked state is reset from the item on every bind.
        holder.itemCheckBox.isChecked = item.isChecked
        // The listener captures this bind's item and is replaced when the holder is bound again.
        holder.root.setOnClickListener {
            holder.itemCheckBox.toggle()
            // The new state is read back from the box after toggle(), so the item matches what the
            // box shows.
            item.isChecked = holder.itemCheckBox.isChecked
            bus.post(MultiSelectItemCheckChangedEvent(item))
        }
    }

    override fun getItemCount() = items.size

}
