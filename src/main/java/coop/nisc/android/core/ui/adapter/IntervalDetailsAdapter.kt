/*
 * Shows one row per interval reading in a RecyclerView list and builds the sorted lists of
 * IntervalDetail rows it displays. The companion builders flatten nested maps of reads, keyed by
 * flow direction and position, into rows. They sort the rows by time, flag the first row of each
 * time slot and may append a trailing note row. onBindViewHolder then picks a layout per row: a
 * row whose time is -1 becomes the estimated/disclaimer note, and any other row is filled from its
 * usage or demand read. UsagePreferences decides which read, value and second column are shown.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.IntervalReadingRowBinding
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalDetail
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.util.UtilWeather
import java.util.Calendar

/**
 * Binds a fixed list of IntervalDetail rows built by the companion functions. The constructor
 * flags decide the row contents: viewType sets the date range format, unitsOfMeasure sets how
 * usage totals are formatted, and showFlowDirection decides whether the flow direction label is
 * added under the rate label.
 */
class IntervalDetailsAdapter(
    private val context: Context,
    private val preferences: UsagePreferences,
    private val coopSettings: CoopSettings,
    private val intervalDetails: ArrayList<IntervalDetail>,
    private val viewType: ViewType,
    private val unitsOfMeasure: UnitsOfMeasure,
    private val showFlowDirection: Boolean
) : RecyclerView.Adapter<IntervalDetailsAdapter.ViewHolder>() {

    override fun getItemCount() = intervalDetails.size

    class ViewHolder(val binding: IntervalReadingRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            IntervalReadingRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holders are recycled, so every branch must set each view it relies on. The note branch hides
     * everything itself, and the reading branch calls resetView first to undo a previous note
     * layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bottomVerticalSpacingInDp =
            context.resources.getDimensionPixelOffset(R.dimen.card_bottom_padding)
        // Only the last row gets the card's bottom padding. For a list of 5 rows, position 4 gets
        // it and positions 0 to 3 get 0.
        val bottomPadding = if (position != intervalDetails.size - 1) 0 else bottomVerticalSpacingInDp
        holder.binding.root.setPadding(0, 0, 0, bottomPadding)

        intervalDetails[position].also {
            if (it.time == -1L) {
                setAsEstimatedAndOrDisclaimerView(holder.binding)
            } else {
                resetView(holder.binding)
                val cal = getCalender(it)
                holder.binding.intervalReadingEditedEstimatedIndicator.visibility =
                    if (shouldShowEstimatedIndicator(it)) View.VISIBLE else View.GONE
                setTimeIntervalText(holder.binding, it, cal)
                setFlowDirectionText(holder.binding, it)
                setUsageAndWeatherText(holder.binding, it, cal)
            }
        }
    }

    /**
     * Restores the views that setAsEstimatedAndOrDisclaimerView hides. The time label and divider
     * are left out here because setTimeIntervalText always sets them.
     */
    private fun resetView(binding: IntervalReadingRowBinding) {
        binding.intervalReadingRowFlowDirection.visibility = View.VISIBLE
        binding.intervalReadingRowUsage.visibility = View.VISIBLE
        binding.intervalReadingRowTempOrDemand.visibility = View.VISIBLE
        binding.intervalReadingRowDisclaimer.visibility = View.GONE
    }

    /**
     * Builds the server-time calendar for the row from the start of its current read's interval. A
     * missing read or start falls back to epoch 0. Seconds and below are cleared so the label and
     * the future check work on whole minutes.
     */
    private fun getCalender(intervalDetail: IntervalDetail): Calendar {
        val read = getCurrentRead(intervalDetail)
        val calendar = UtilDate.getServerCalendarInstance(
            UtilUsage.getIntervalStart(viewType, read) ?: 0L
        )
        UtilDate.setCalendarToStartOfMinute(calendar)
        return calendar
    }

    /**
     * Time-of-use mode never shows the marker. Otherwise the current read must be flagged as
     * estimated or edited, and the coop must enable the indicator.
     */
    private fun shouldShowEstimatedIndicator(intervalDetail: IntervalDetail): Boolean {
        if (preferences.showTimeOfUse) {
            return false
        }
        val read = getCurrentRead(intervalDetail)
        if (read?.metrics != null && (read.metrics!!.isEstimatedOrEdited)) {
            return coopSettings.showEstimatedEditedReadingIndicator
        }
        return false
    }

    /**
     * Usage, cost and time-of-use modes read the usage read. Any other mode, such as demand only,
     * reads the demand read, which may be null.
     */
    private fun getCurrentRead(intervalDetail: IntervalDetail): Read? {
        return if (preferences.showCost || preferences.showUsage || preferences.showTimeOfUse) {
            intervalDetail.usageRead
        } else {
            intervalDetail.demandRead
        }
    }

    /**
     * Turns the row into the footer note. It reuses the time interval label for the estimated
     * message in smaller subtitle styling, and the disclaimer label for the cost text. If both
     * messages are empty, only the divider shows.
     */
    private fun setAsEstimatedAndOrDisclaimerView(binding: IntervalReadingRowBinding) {
        // Setting Visibility
        binding.intervalReadingEditedEstimatedIndicator.visibility = View.GONE
        binding.intervalReadingRowFlowDirection.visibility = View.GONE
        binding.intervalReadingRowUsage.visibility = View.GONE
        binding.intervalReadingRowTempOrDemand.visibility = View.GONE
        binding.intervalReadingRowTimeInterval.visibility = View.GONE
        binding.intervalReadingRowDisclaimer.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE

        // Populating Data
        val estimatedMessage = getEstimatedMessage()
        if (estimatedMessage.isNotEmpty()) {
            binding.intervalReadingRowTimeInterval.visibility = View.VISIBLE
            binding.intervalReadingRowTimeInterval.text = "* $estimatedMessage"
            binding.intervalReadingRowTimeInterval
                .setTextColor(ContextCompat.getColor(context, coop.nisc.android.core.R.color.subtitle_text))
            // The size comes from a dimension in raw pixels, so COMPLEX_UNIT_PX stops it from
            // being scaled a second time.
            binding.intervalReadingRowTimeInterval.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(coop.nisc.android.core.R.dimen.list_row_subtitle_sz)
            )
        }
        val disclaimerMessage = getDisclaimerMessage()
        if (disclaimerMessage.isNotEmpty()) {
            binding.intervalReadingRowDisclaimer.visibility = View.VISIBLE
            binding.intervalReadingRowDisclaimer.text = disclaimerMessage
        }
    }

    /**
     * Resets the color and the 16sp size because a recycled note row may have left subtitle
     * styling on this label.
     */
    private fun setTimeIntervalText(
        binding: IntervalReadingRowBinding,
        intervalDetail: IntervalDetail,
        cal: Calendar
    ) {
        binding.intervalReadingRowTimeInterval.text = getTimeIntervalText(cal)
        binding.intervalReadingRowTimeInterval
            .setTextColor(ContextCompat.getColor(context, coop.nisc.android.core.R.color.default_text))
        binding.intervalReadingRowTimeInterval.textSize = 16F
        if (intervalDetail.isFirstInTimeInterval) {
            binding.intervalReadingRowTimeInterval.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            // Later rows in the same time slot keep the label's space with INVISIBLE rather than
            // GONE, so their columns line up under the first row. Those rows also drop the
            // divider, so a slot reads as one group.
            binding.intervalReadingRowTimeInterval.visibility = View.INVISIBLE
            binding.divider.visibility = View.GONE
        }
    }

    private fun setFlowDirectionText(
        binding: IntervalReadingRowBinding,
        intervalDetail: IntervalDetail
    ) {
        val flowDirectionText = getFlowDirectionText(intervalDetail)
        if (flowDirectionText.isEmpty()) {
            binding.intervalReadingRowFlowDirection.visibility = View.GONE
        } else {
            binding.intervalReadingRowFlowDirection.visibility = View.VISIBLE
            binding.intervalReadingRowFlowDirection.text = flowDirectionText
        }
    }

    /**
     * The first column shows demand when both weather and demand are on, because the second column
     * is then meant for weather. With neither on, the usage column stretches to the parent's end.
     */
    private fun setUsageAndWeatherText(
        binding: IntervalReadingRowBinding,
        intervalDetail: IntervalDetail,
        cal: Calendar
    ) {
        binding.intervalReadingRowUsage.text = if (preferences.showWeather && preferences.showDemand) {
            getDemandText(intervalDetail.demandRead)
        } else {
            getUsageOrCostText(intervalDetail.usageRead)
        }
        // The constraints are cloned from the current layout and applied again on every bind. This
        // undoes the column width a recycled holder kept from an earlier row.
        val set = ConstraintSet()
        set.clone(binding.intervalReadingContainer)
        if (preferences.showWeather || preferences.showDemand) {
            set.connect(
                binding.intervalReadingRowUsage.id,
                (ConstraintSet.END), (binding.guideline2.id), (ConstraintSet.START)
            )
            // Weather is skipped for intervals that start in the future and falls back to demand
            // when that is enabled. With weather and demand both on, a future row therefore shows
            // demand in both columns.
            binding.intervalReadingRowTempOrDemand.text = if (preferences.showWeather && !UtilDate.isInFuture(cal.timeInMillis)) {
                getWeatherText(intervalDetail)
            } else if (preferences.showDemand) {
                getDemandText(intervalDetail.demandRead)
            } else {
                ""
            }
        } else {
            set.connect(
                binding.intervalReadingRowUsage.id,
                (ConstraintSet.END), (ConstraintSet.PARENT_ID), (ConstraintSet.END)
            )
        }
        set.applyTo(binding.intervalReadingContainer)
    }

    /**
     * The coop text may contain HTML. It is rendered to a span, turned into plain text and
     * trimmed. If the coop enables the indicator without text, the bundled string is used.
     */
    private fun getEstimatedMessage(): String {
        return if (coopSettings.showEstimatedEditedReadingIndicator) {
            val estimatedReadingText = coopSettings.estimatedEditedReadingText
            if (estimatedReadingText.isEmpty()) {
                context.getString(coop.nisc.android.core.R.string.usage_estimated_readings)
            } else {
                UtilString.thoroughTrim(UtilHtml.spanHtmlComfy(estimatedReadingText).toString())
            }
        } else {
            ""
        }
    }

    /**
     * The general cost disclaimer is used only when no extra charge codes are set up. The interval
     * disclaimer is added for every view except Year, on a new line when both are present.
     */
    private fun getDisclaimerMessage(): String {
        var disclaimer = ""

        val shouldDisplayDisclaimer =
            shouldShowDisclaimer(coopSettings, viewType, preferences.showCost)
        if (shouldDisplayDisclaimer) {
            if (coopSettings.additionalChargeCodesForCostCalculation.isNullOrEmpty()) {
                disclaimer =
                UtilString.thoroughTrim(UtilHtml.spanHtmlComfy(coopSettings.costDisclaimer).toString())
            }
            if (viewType != ViewType.Year) {
                if (disclaimer.isNotEmpty()) {
                    disclaimer += "\n"
                }
                disclaimer += UtilString.thoroughTrim(
                    UtilHtml.spanHtmlComfy(coopSettings.costIntervalDisclaimer).toString()
                )
            }
        }
        return disclaimer
    }

    /**
     * An interval whose start is still in the future is labeled unbilled instead of getting a date
     * range.
     */
    private fun getTimeIntervalText(calendar: Calendar): String {
        return if (UtilDate.isInFuture(calendar)) {
            context.getString(coop.nisc.android.core.R.string.usage_label_unbilled)
        } else {
            UtilDate.getFormattedDateRange(context, viewType, calendar.timeInMillis)
        }
    }

    /**
     * Starts from the rate type label, which is empty outside time-of-use. The flow direction name
     * goes on a second line only when there is a label above it. An empty result hides the view.
     */
    private fun getFlowDirectionText(intervalDetail: IntervalDetail): String {
        var text = intervalDetail.rateTypeNameAndColor?.displayLabel ?: ""
        if (showFlowDirection && intervalDetail.flowDirection != null) {
            if (text.isNotBlank()) text += "\n"
            text += intervalDetail.flowDirection!!.displayValue
        }
        return text
    }

    /**
     * Usage and time-of-use win over cost when several flags are set. A null read, or no matching
     * flag, gives an empty string.
     */
    private fun getUsageOrCostText(read: Read?): String {
        var usageOrCostValue = ""
        read?.let {
            if(preferences.showUsage || preferences.showTimeOfUse) {
                usageOrCostValue = UtilUsage.formatReading(read.metrics.total, unitsOfMeasure)
            } else if (preferences.showCost) {
                usageOrCostValue = UtilCurrency.formatCurrency(read.metrics.totalPrice)
            }
        }
        return usageOrCostValue
    }

    /**
     * Demand is always formatted in kW, whatever unitsOfMeasure the adapter was given.
     */
    private fun getDemandText(read: Read?): String {
        return when (read) {
            null -> ""
            else -> UtilUsage.formatReading(read.metrics.total, UnitsOfMeasure.KW)
        }
    }

    /**
     * Temperature shows only on the first row of a time slot, so it appears once per slot. A
     * missing temperature value is treated as 0.0 before the Fahrenheit conversion.
     */
    private fun getWeatherText(intervalDetail: IntervalDetail): String {
        return if (preferences.showWeather && intervalDetail.isFirstInTimeInterval) {
            val avgRead = intervalDetail.temperature?.avgRead
            if (avgRead != null) {
                val tempInFahrenheit = UtilWeather.convertToFahrenheit(
                    avgRead.temperature ?: 0.0
                )
                UtilWeather.getFormattedWeatherValue(tempInFahrenheit.toFloat())
            } else {
                ""
            }
        } else {
            ""
        }
    }

    companion object {
        /**
         * Flattens time-of-use reads keyed by rate type, flow direction and position into one row
         * each. Position is the key for the matching weather summary. The rows have no demand read
         * and get no footer row.
         */
        fun buildIntervalDetailsFromTouReadings(
            touReadings: Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>,
            weather: WeatherSummary?
        ): ArrayList<IntervalDetail> {
            val intervalDetails = ArrayList<IntervalDetail>()
            touReadings.forEach { (rateType, flow) ->
                flow.forEach { (flowDirection, reads) ->
                    reads.forEach { (position, read) ->
                        val time = read.interval.start
                        val temperature = weather?.temperatureSummaries?.get(position)
                        val intervalDetail = IntervalDetail(time, read, null, temperature, flowDirection, rateType, false)
                        intervalDetails.add(intervalDetail)
                    }
                }
            }

            // Rows are ordered by interval start, then by rate type, then by flow direction
            // display priority. Rows sharing a start therefore end up next to each other, as
            // markFirstInTimeInterval needs.
            val sorted: List<IntervalDetail> = intervalDetails.sortedWith(
                compareBy<IntervalDetail> {
                    it.time
                }.thenBy {
                    it.rateTypeNameAndColor
                }.thenBy {
                    it.flowDirection?.summaryDetailsDisplayPriority
                }
            )
            val list = ArrayList(sorted);

            markFirstInTimeInterval(list)

            return list
        }

        /**
         * Pairs usage and demand reads by flow direction and position, then builds one row per
         * pair. The row's time comes from the usage interval, or from the demand interval when
         * there is no usage read.
         */
        fun buildIntervalDetailsFromReadings(
            readings: Map<FlowDirection, Map<Int, Read>>,
            demandReadings: Map<FlowDirection, Map<Int, Read>>,
            weather: WeatherSummary?,
            viewType: ViewType,
            coopSettings: CoopSettings,
            showCost: Boolean
        ): ArrayList<IntervalDetail> {
            val intervalDetails = ArrayList<IntervalDetail>()
            val combinedReads: Map<FlowDirection, Map<Int, Pair<Read?, Read?>>> =
                combineReadings(readings, demandReadings)
            if (combinedReads.isNotEmpty()) {
                var time: Long?
                combinedReads.forEach { (flowDirection, combined) ->
                    combined.forEach { (position, reads) ->
                        val interval = reads.first?.interval ?: reads.second?.interval
                        time = interval?.start
                        if (time == null) {
                            Logger.e(
                                IntervalDetailsAdapter::class.java,
                                "Both demand and interval read is null, this should not be happening."
                            )
                            // Stops at the first pair that has no interval start. It returns the
                            // rows gathered so far, unsorted and without the footer row.
                            return intervalDetails
                        }
                        val temperature = weather?.temperatureSummaries?.get(position)
                        val intervalDetail = IntervalDetail(time!!, reads.first, reads.second, temperature, flowDirection, null, false)
                        intervalDetails.add(intervalDetail)
                    }
                }
            }

            val sorted: List<IntervalDetail> = intervalDetails.sortedWith(
                compareBy<IntervalDetail> {
                    it.time
                }.thenBy {
                    it.rateTypeNameAndColor
                }.thenBy {
                    it.flowDirection?.summaryDetailsDisplayPriority
                }
            )
            val list = ArrayList(sorted);

            markFirstInTimeInterval(list)

            // The footer is added after sorting so that it stays last. It is added when either the
            // estimated message or the disclaimer could show, and onBindViewHolder renders it
            // through the time -1 branch.
            if (coopSettings.showEstimatedEditedReadingIndicator ||
                shouldShowDisclaimer(coopSettings, viewType, showCost)
            ) {
                val intervalDetail = IntervalDetail.createEstimatedIntervalDetail()
                list.add(intervalDetail)
            }
            return list
        }

        /**
         * Works out to showCost && (no extra charge codes || view is not Year). The second
         * assignment forces false whenever showCost is off. For example, showCost on, Year view
         * and charge codes set gives false, while the same settings in a Month view give true.
         */
        private fun shouldShowDisclaimer(coopSettings: CoopSettings, viewType: ViewType, showCost: Boolean): Boolean {
            var shouldShowDisclaimer =
                (showCost && coopSettings.additionalChargeCodesForCostCalculation.isNullOrEmpty())
                || (viewType != ViewType.Year)
            shouldShowDisclaimer = if ((coopSettings.additionalChargeCodesForCostCalculation.isNullOrEmpty()
                        || viewType != ViewType.Year)
                && !showCost
            ) {
                false
            } else {
                shouldShowDisclaimer
            }
            return shouldShowDisclaimer
        }

        /**
         * Expects a list sorted by time and only ever sets the flag to true; the builders create
         * every row with false. For times 100, 100, 200, the flags come out true, false, true. A
         * row whose time is -1 matches the starting value and is not flagged.
         */
        private fun markFirstInTimeInterval(intervalDetails: List<IntervalDetail>) {

            if (intervalDetails.isEmpty()) return

            var previousTime = -1L
            intervalDetails.forEach { intervalDetail ->
                val currentTime = intervalDetail.time
                if (previousTime != intervalDetail.time) {
                    intervalDetail.isFirstInTimeInterval = true
                    previousTime = currentTime
                }
            }
        }

        /**
         * Usage reads fill the first slot of each pair. Demand reads are merged into the same
         * per-direction map and fill the second slot. For usage {0: r0} and demand {0: d0, 1: d1},
         * the result is {0: (r0, d0), 1: (null, d1)}.
         */
        private fun combineReadings(
            readings: Map<FlowDirection, Map<Int, Read>>,
            demandReadings: Map<FlowDirection, Map<Int, Read>>
        ): Map<FlowDirection, Map<Int, Pair<Read?, Read?>>> {
            val finalReadings: MutableMap<FlowDirection, Map<Int, Pair<Read?, Read?>>> = HashMap()
            if (!readings.isNullOrEmpty()) {
                readings.forEach { (flowDirection, reads) ->
                    val map: MutableMap<Int, Pair<Read?, Read?>> = HashMap()
                    reads.forEach { (position, read) -> map[position] = Pair(read, null) }
                    finalReadings[flowDirection] = map
                }
            }

            if (!demandReadings.isNullOrEmpty()) {
                demandReadings.forEach { (flowDirection, reads) ->
                    val map: MutableMap<Int, Pair<Read?, Read?>> =
                        (finalReadings[flowDirection]
                            ?: HashMap()) as MutableMap<Int, Pair<Read?, Read?>>
                    reads.forEach { (position, demandRead) ->
                        val readsPair = map[position]
                        map[position] = Pair(readsPair?.first, demandRead)
                    }
                    finalReadings[flowDirection] = map
                }
            }
            return finalReadings
        }
    }
}
