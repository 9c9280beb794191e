/*
 * A row that shows rateName as a label beside a switch that starts out checked when enabled is
 * true; selected reports the switch's current state. rateType is kept only as a public property
 * and is not displayed.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R

class TouRateView(val rateType: String, val rateName: String, enabled: Boolean, context: Context) : LinearLayout(context) {


    val switch: CustomSwitch

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.time_of_use_rate_type, this)

        val rateTypeView = view.findViewById<TextView>(R.id.rate_type_identifier)
        rateTypeView.text = rateName

        // The cast throws ClassCastException if the layout's view is not a CustomSwitch.
        switch = view.findViewById(R.id.rate_type_switch) as CustomSwitch

        switch.isChecked = enabled
    }

    fun selected(): Boolean {
        return switch.isChecked
    }
}
