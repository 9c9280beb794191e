/*
 * Renders a list of service type names, reusing each row through a ViewHolder stored in the view's
 * tag. The entry whose text is exactly "Service Type" is drawn as a dimmed placeholder with no
 * header. Every other entry shows a header tinted with the primary color from UtilPrimaryColors.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

class ServiceTypeAdapter(context: Context, serviceTypes: Array<String>, val coopDetail: CoopDetail) : ArrayAdapter<String>(context, R.layout.list_simple_item, serviceTypes) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val viewHolder: ViewHolder
        // A new row is inflated and its two TextViews are cached in a ViewHolder kept in the tag;
        // a recycled row takes that holder back, so each row does its lookups only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_service_type, parent, false)
            viewHolder = ViewHolder()
            viewHolder.serviceTypeView = convertView!!.findViewById(R.id.simple_text)
            viewHolder.serviceTypeHeader = convertView.findViewById(R.id.service_type_header)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        viewHolder.serviceTypeView?.text = item

        // The placeholder item is dimmed and shown without a header
        if (viewHolder.serviceTypeView?.text.toString() == "Service Type") {
            viewHolder.serviceTypeView?.setAlpha(0.45f)
            viewHolder.serviceTypeHeader?.visibility = View.GONE
        } else {
            // Alpha and header visibility are restored here because a recycled row may have shown
            // the placeholder before.
            viewHolder.serviceTypeView?.setAlpha(1f)
            viewHolder.serviceTypeHeader?.visibility = View.VISIBLE
            viewHolder.setHeaderColor(UtilPrimaryColors.getPrimaryColor())
        }

        viewHolder.serviceTypeHeader?.text = "Service Type"

        // From this call on, getDropDownView inflates the platform spinner dropdown item; before
        // the first getView it still uses list_simple_item from the constructor.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        return convertView
    }

    inner class ViewHolder {
        var serviceTypeView: TextView? = null
        var serviceTypeHeader: TextView? = null

        /**
         * Color.parseColor throws IllegalArgumentException when the string is not a color format
         * it can parse, such as "#RRGGBB".
         */
        fun setHeaderColor(color: String) {
            this.serviceTypeHeader?.setTextColor(Color.parseColor(color))
        }

    }
}
