/*
 * Spinner adapter that shows each search radius as a miles label built from pay_by_cash_miles. The
 * closed spinner uses list_simple_item, while the open dropdown uses the platform dropdown row.
 * getItem reads from the same list handed to the superclass.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import coop.nisc.android.core.R

class SearchRadiusAdapter(
    context: Context,
    val searchRadiuses: List<Int>
) : ArrayAdapter<Int>(context, android.R.layout.simple_spinner_dropdown_item, searchRadiuses) {

    override fun getItem(position: Int): Int {
        return searchRadiuses[position]
    }

    override fun getDropDownView(position: Int, vi: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // A recycled row passed in as vi is reused, and a new one is inflated only when vi is
        // null.
        val itemView = vi ?: inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)

        val searchRadius = searchRadiuses[position]
        itemView.findViewById<TextView>(android.R.id.text1).text =
            context.getString(R.string.pay_by_cash_miles,  searchRadius.toString())

        return itemView
    }

    override fun getView(position: Int, vi: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // The closed view uses a different layout and text id from the dropdown, so a recycled vi
        // here must come from list_simple_item.
        val itemView = vi ?: inflater.inflate(R.layout.list_simple_item, parent, false)

        val rate = searchRadiuses[position]
        itemView.findViewById<TextView>(R.id.simple_text).text =
            context.getString(R.string.pay_by_cash_miles, rate.toString())

        return itemView
    }

}
