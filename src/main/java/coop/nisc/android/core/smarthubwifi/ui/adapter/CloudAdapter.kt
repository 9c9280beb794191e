/*
 * Supplies rows for a list of CloudEnvironment values, such as a Spinner, and shows each entry's
 * address rather than its toString(). getView builds the closed row: it inflates
 * android.R.layout.simple_spinner_dropdown_item and writes the address into android.R.id.text1.
 * getDropDownView keeps the superclass layout and text and only sets the accessibility
 * description.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import coop.nisc.android.core.pojo.domain.CloudEnvironment

class CloudAdapter(
    context: Context,
    resource: Int,
    environments: Array<CloudEnvironment>
) : ArrayAdapter<CloudEnvironment>(context, resource, environments) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = super.getDropDownView(position, convertView, parent)
        // A null item at this position leaves the content description null.
        dropDownView.contentDescription = getItem(position)?.address
        return dropDownView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as it is, so it must already contain
        // android.R.id.text1.
        val view =
            convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.text = getItem(position)?.address
        return view
    }
}
