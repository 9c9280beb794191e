/*
 * Fills a spinner with meters, replacing the adapter's default item text with its own for both the
 * closed spinner and its open list.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.util.UtilUsage

/**
 * Spinner adapter of meters; each row shows the meter number with the member's description of
 * the meter, when there is one.
 */
class MeterArrayAdapter(context: Context, meters: List<Meter>) :
    ArrayAdapter<Meter>(context, R.layout.list_simple_item, meters) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs the row layout's root to be a TextView; the platform drop-down item used
        // in the open list is one.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getMeterText(position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = getMeterText(position)
        return view
    }

    private fun getMeterText(position: Int): String? {
        // A null item leaves the row with null text.
        return getItem(position)?.let { UtilUsage.getMeterNumberAndDescription(it) }
    }
}
