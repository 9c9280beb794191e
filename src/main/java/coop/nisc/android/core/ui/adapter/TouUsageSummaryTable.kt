/*
 * Builds a fixed summary table for one rate type and flow direction of a meter. Everything is
 * computed in the constructor: the layout is inflated into this LinearLayout, and the header,
 * high, low, average and total cells are filled from the readings map through UtilUsage. Nothing
 * refreshes the cells afterwards, so showing other readings means constructing a new table.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.databinding.UsageSummaryTableBinding
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.util.UtilUsage

@Mockable
open class TouUsageSummaryTable(
    val rateTypeNameAndColor: RateTypeNameAndColor,
    val viewType: ViewType,
    val meter: Meter,
    val flowDirection: FlowDirection,
    val readings: MutableMap<Int, Read>,
    val isNetMeter: Boolean,
    context: Context
) : LinearLayout(context) {

    init {
        // Passing this as the parent with attachToRoot set to true adds the inflated views
        // directly as children, so this LinearLayout is the table itself.
        val binding = UsageSummaryTableBinding.inflate(LayoutInflater.from(context), this, true)

        binding.usageSummaryFlowDirectionHeader.text =
            rateTypeNameAndColor
                .getTitle(flowDirection)
        val uom = meter.unitsOfMeasure

        // The high and low readings are shown with their dates, while the average and total below
        // are plain values in the meter's units.
        val highRead = UtilUsage.getHighRead(readings)
        val lowRead = UtilUsage.getLowRead(readings)
        binding.highValue.text = UtilUsage.getFormattedUsageValueAndDate(
            highRead,
            uom,
            viewType,
            context
        )
        binding.minimumValue.text = UtilUsage.getFormattedUsageValueAndDate(
            lowRead,
            uom,
            viewType,
            context
        )

        val averageValue = UtilUsage.getAvgUsage(readings)
        binding.averageValue.text = UtilUsage.formatReading(averageValue, uom, false)
        val totalValue = UtilUsage.getTotalUsage(readings)
        binding.totalValue.text = UtilUsage.formatReading(totalValue, uom, false)
    }

    /**
     * A net meter gets a direction word between the rate name and the usage label, for example
     * name, consumption label, usage label for FORWARD. Other meters get only the name and the
     * usage label, and any direction other than the three listed gets an empty word.
     */
    private fun RateTypeNameAndColor.getTitle(direction: FlowDirection): String {
        val rateTypeName = displayLabel

        return if (isNetMeter) {
            val flowDirectionLabel = when (direction) {
                FlowDirection.FORWARD -> context.getString(R.string.usage_text_consumption)
                FlowDirection.REVERSE -> context.getString(R.string.usage_text_generation)
                FlowDirection.NET -> context.getString(R.string.usage_text_net)
                else -> ""
            }
            "$rateTypeName $flowDirectionLabel ${context.getString(R.string.usage_text_usage)}"
        } else {
            "$rateTypeName ${context.getString(R.string.usage_text_usage)}"
        }
    }
}
