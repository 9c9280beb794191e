/*
 * Spinner adapter in which position 0 can serve as a hint. When isHintEnabled is true, position 0
 * is drawn gray and isHintSelectable decides whether it can be picked. When isHintEnabled is
 * false, every position is enabled and styled alike.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import coop.nisc.android.core.R

class NiscSpinnerAdapter<T>(context: Context, items: List<T>, private val isHintSelectable: Boolean, private val isHintEnabled: Boolean) :
    ArrayAdapter<T>(context, R.layout.list_simple_item, items) {

    companion object {
        private const val SPINNER_HINT_INDEX = 0
    }

    init {
        // Drop-down rows use the platform layout, while the closed spinner uses list_simple_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Position 0 is disabled only when isHintEnabled is true and isHintSelectable is false. Every
     * other case returns true.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (position == SPINNER_HINT_INDEX) {
            if (isHintEnabled) {
                return isHintSelectable
            } else {
                return true
            }
        } else {
            return true
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view as TextView
        // Only the hint gets a color here, and no other position is given one.
        if (position == SPINNER_HINT_INDEX && isHintEnabled) {
            tv.setTextColor(context.getColor(R.color.gray))
        }
        return tv
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Unlike getView, this sets a color for every row, so a reused drop-down view never keeps
        // the hint's gray.
        val view: TextView = super.getDropDownView(position, convertView, parent) as TextView
        view.setTextColor(
            if (position == SPINNER_HINT_INDEX && isHintEnabled)
                context.getColor(R.color.medium_light_gray)
            else
                context.getColor(R.color.default_text)
        )
        return view
    }

}
