package coop.nisc.android.core.ui.widget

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
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilUsage

/**
 * Summary table for displaying usage, cost, or demand values
 * with labels (High, Minimum, Average, Total)
 */
@Mockable
open class UsageSummaryTable(
    val viewType: ViewType,
    val meter: Meter,
    val flowDirection: FlowDirection,
    val readings: Map<Int, Read>,
    val isNetMeter: Boolean,
    val type: Type,
    context: Context
) : LinearLayout(context) {

    /**
     * Inflated with attachToRoot true, so the table's views become children of this LinearLayout
     * and the binding is ready before init runs.
     */
    private val binding = UsageSummaryTableBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Set the header text based on the flow direction and type
        binding.usageSummaryFlowDirectionHeader.text = getTitle(type, flowDirection)

        // Display the appropriate table layout depending on the type
        when (type) {
            // Exactly one layout is built per instance; type is fixed at construction, so
            // switching type needs a new table.
            Type.COST -> setupCostLayout()
            Type.USAGE -> setupUsageLayout()
            Type.DEMAND -> setupDemandLayout()
        }
    }

    /**
     * Only net meters get a direction prefix; for any other flow direction on a net meter the
     * title is an empty string, not the bare type label.
     */
    private fun getTitle(type: Type, flowDirection: FlowDirection): String {
        return if (isNetMeter) {
            when (flowDirection) {
                FlowDirection.FORWARD -> "${context.getString(R.string.usage_text_consumption)} ${type.label}"
                FlowDirection.REVERSE -> "${context.getString(R.string.usage_text_generation)} ${type.label}"
                FlowDirection.NET -> "${context.getString(R.string.usage_text_net)} ${type.label}"
                else -> ""
            }
        } else {
            // Non-net meters show just the type label, whatever the flow direction.
            type.label
        }
    }

    /**
     * Sets up the summary table with cost data
     */
    private fun setupCostLayout() {
        val highCostRead = UtilUsage.getHighCostRead(readings)
        val minCostRead = UtilUsage.getLowCostRead(readings)

        // The average and total are plain numbers formatted as currency, while high and minimum
        // come from whole reads so their dates can be shown too.
        val avgCost = UtilUsage.getAvgCost(readings)
        val totalCost = UtilUsage.getTotalCost(readings)

        // Set the formatted text with values for the cost table
        binding.highValue.text =
            UtilUsage.getFormattedCostValueAndDate(highCostRead, viewType, context)
        binding.minimumValue.text =
            UtilUsage.getFormattedCostValueAndDate(minCostRead, viewType, context)

        binding.averageValue.text = UtilCurrency.formatCurrency(avgCost)
        binding.totalValue.text = UtilCurrency.formatCurrency(totalCost)
    }

    /**
     * Sets up the summary table with usage data
     */
    private fun setupUsageLayout() {
        // Usage values take the meter's own unit, unlike demand, which always formats in KW.
        val unitsOfMeasure = meter.unitsOfMeasure

        val highUsageRead = UtilUsage.getHighRead(readings)
        val minUsageRead = UtilUsage.getLowRead(readings)
        val avgUsage = UtilUsage.getAvgUsage(readings)
        val totalUsage = UtilUsage.getTotalUsage(readings)

        // Set the formatted text with values for the usage table
        binding.highValue.text = UtilUsage.getFormattedUsageValueAndDate(
            highUsageRead,
            unitsOfMeasure,
            viewType,
            context
        )
        binding.minimumValue.text = UtilUsage.getFormattedUsageValueAndDate(
            minUsageRead,
            unitsOfMeasure,
            viewType,
            context
        )

        binding.averageValue.text = UtilUsage.formatReading(avgUsage, unitsOfMeasure, false)
        binding.totalValue.text = UtilUsage.formatReading(totalUsage, unitsOfMeasure, false)
    }

    /**
     * Sets up the summary table with demand data
     * Removes the usage table minimum, total, and average values to just display
     * the max demand in the time range.  Default labeled values in the table are
     * changed for Demand.
     */
    private fun setupDemandLayout() {
        // Demand reuses the usage high-read lookup, relabelling the high row and forcing KW units
        // regardless of the meter.
        binding.highLabel.text = context.getString(R.string.usage_label_high_kw)

        val highUsageRead = UtilUsage.getHighRead(readings)
        binding.highValue.text = UtilUsage.getFormattedUsageValueAndDate(
            highUsageRead,
            UnitsOfMeasure.KW,
            viewType,
            context
        )

        // Only the high row stays visible for demand; the other rows are never filled in this
        // mode.
        binding.minContainer.visibility = GONE
        binding.avgContainer.visibility = GONE
        binding.totalContainer.visibility = GONE
    }

    /**
     * The label is a hard-coded English string joined to the localized prefix in the title.
     */
    enum class Type(val label: String) {
        COST("Cost"), USAGE("Usage"), DEMAND("Demand");
    }
}
