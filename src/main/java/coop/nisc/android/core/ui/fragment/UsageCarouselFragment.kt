/*
 * Shows a horizontally scrolling row of day widgets, one per day ending yesterday, and fills each
 * with that day's usage from interval readings. onCreateView builds the widgets and sets startTime
 * and endTime to span them. loadDashboardUsage must come after that, because it builds its request
 * from those times; it stores the request and asks the view model for readings. The observer
 * registered in onCreate gets the nested reading map, reduces it to one day-keyed map per meter
 * and colors each widget. The stored request survives recreation through instance state.
 */
package coop.nisc.android.core.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.ui.widget.UsageCarouselWidget
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilView
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.Calendar

class UsageCarouselFragment : BaseFragment() {
    private lateinit var intervalReadingViewModel: IntervalReadingViewModel
    private var request: IntervalReadingRequest? = null

    /**
     * Both stay -1 until setupDayWidgets runs, so a request built before onCreateView would carry
     * -1 as its range.
     */
    private var startTime: Long = -1
    private var endTime: Long = -1

    private lateinit var widgetContainer: LinearLayout
    private lateinit var carouselTitle: TextView
    private lateinit var scrollView: HorizontalScrollView

    companion object {
        private const val REQUEST = "request"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the request lets results delivered after recreation be applied; without it the
        // observer reports "The request was null" and marks every widget as an error.
        savedInstanceState?.let { request = it.getParcelable(REQUEST) }
        intervalReadingViewModel = ViewModelProvider(this).get(IntervalReadingViewModel::class.java)
        setupObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.usage_dashboard, container, false)
        carouselTitle = view.findViewById(R.id.usage_dashboard_title)
        widgetContainer = view.findViewById(R.id.usage_dashboard_widget_container)
        scrollView = view.findViewById(R.id.usage_dashboard_scroll)
        scrollView.isHorizontalScrollBarEnabled = false

        setupDayWidgets()

        return view
    }

    override fun getPageName(): String? {
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(REQUEST, request)
    }

    private fun setupObserver() {
        // A null success result is ignored, so widgets keep their current state until data or an
        // error arrives.
        intervalReadingViewModel.liveReadings.observe(this, LoadableResourceObserver({ result ->
            if (result != null) {
                if (request != null) {
                    dataReceived(result, request!!)
                } else {
                    handleError(Exception("The request was null"))
                }
            }
        }, { error ->
            handleError(error)
        }, {
            // Not Needed
        }))
    }

    private fun setupDayWidgets() {
        // endTime becomes the end of yesterday in the server calendar; today never gets a widget.
        val totalDays = resources.getInteger(R.integer.usageDashboardTotalDays)
        val dayCalendar = UtilDate.getServerCalendarInstance()
        UtilDate.setCalendarToEndOfDay(dayCalendar)
        dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        endTime = dayCalendar.timeInMillis

        // Each widget is inserted at index 0 while the calendar steps back, so the oldest day ends
        // up leftmost. With totalDays 7, widgets run from seven days ago on the left to yesterday
        // on the right.
        for (i in 0 until totalDays) {
            val createdWidget = UsageCarouselWidget(context, dayCalendar.timeInMillis, bus)
            val viewId = UtilView.generateUnique(createdWidget)
            createdWidget.initialize()
            createdWidget.id = viewId
            widgetContainer.addView(createdWidget, 0) // Always add to beginning since we are going backwards

            dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        // The loop has already stepped one day past the oldest widget, so with totalDays 7
        // startTime is the start of the eighth day back.
        UtilDate.setCalendarToStartOfDay(dayCalendar)
        startTime = dayCalendar.timeInMillis
    }

    fun loadDashboardUsage(serviceLocation: String?, accountNumber: String?, meterIds: ArrayList<MeterId>) {
        if (serviceLocation == null || accountNumber == null || meterIds.size == 0) {
            handleError(Exception("The serviceLocation, accountNumber, or meterIds were null or empty when trying to create the widget data"))
        } else {
            // The units of the first meter are used for the whole request.
            val preProcessedRequest = IntervalReadingRequest(accountNumber, serviceLocation, meterIds, startTime, endTime, ViewType.Dashboard, meterIds[0]!!.unitsOfMeasure)
            request = preProcessedRequest
            intervalReadingViewModel.getReadings(preProcessedRequest, true)
        }
    }

    /**
     * Reduces the readings to one series per meter, then scrolls so the newest day is in view.
     */
    private fun dataReceived(readSummaries: kotlin.collections.Map<MeterId, kotlin.collections.Map<RateTypeNameAndColor, kotlin.collections.Map<FlowDirection, kotlin.collections.Map<Int, Read>>>>, request: IntervalReadingRequest) {
        setDashboardWidgetData(getDashboardReads(readSummaries), request)
        scrollRight()
    }

    fun setDashboardWidgetData(readSummaries: kotlin.collections.Map<MeterId, kotlin.collections.Map<Int, Read>>, request: IntervalReadingRequest) {
        context?.let {
            // The title uses the plural form chosen by the meter count and lists the meter
            // numbers.
            carouselTitle.text = it.resources.getQuantityString(R.plurals.usage_header_dashboard, request.meterIds.size, getMetersForTitle(request.meterIds))
        }

        // Only a single meter gets the green-to-red coloring; with several meters every day is
        // drawn in black.
        val multipleMeters = request.meterIds.size > 1
        if (readSummaries.isEmpty()) {
            for (i in 0 until widgetContainer.childCount) {
                (widgetContainer.getChildAt(i) as UsageCarouselWidget).setNoData(request.unitsOfMeasure)
            }
        } else {
            // Every meter rewrites every widget, so when several meters are present each widget
            // shows the last meter iterated.
            for (id in readSummaries.keys) {
                val meterSummaries = readSummaries[id]
                val minMaxAvg = getMinimumAndAverage(meterSummaries)
                val average = minMaxAvg.second
                val min = minMaxAvg.first
                for (i in 0 until widgetContainer.childCount) {
                    val usageCarouselWidget = widgetContainer.getChildAt(i) as UsageCarouselWidget
                    val read = meterSummaries!![usageCarouselWidget.day]
                    // The day key must match and the read's interval start must fall on the
                    // widget's day; otherwise the widget shows no data in that meter's units.
                    if (read != null && UtilDate.isSameDay(read.interval.start, usageCarouselWidget.startTime)) {
                        var color = Color.BLACK
                        if (!multipleMeters) {
                            color = getColor(read.metrics.total, average ?: 0.0, min ?: 0.0)
                        }
                        usageCarouselWidget.setData(read, id!!.unitsOfMeasure, color)
                    } else {
                        usageCarouselWidget.setNoData(id!!.unitsOfMeasure)
                    }
                }
            }
        }
    }

    /**
     * Rebuilding the widgets recomputes startTime and endTime, so the range moves forward if the
     * date has changed since the last build.
     */
    fun resetData() {
        carouselTitle.text = ""
        widgetContainer.removeAllViews()
        setupDayWidgets()
        intervalReadingViewModel.reset()
    }

    /**
     * min starts at 0.0, so it drops below zero only for negative totals; totals 2, 4 and 6 give
     * (0.0, 4.0). A null or empty map gives (0.0, 0.0).
     */
    private fun getMinimumAndAverage(meterSummaries: kotlin.collections.Map<Int, Read>?): Pair<Double?, Double?> {
        if (meterSummaries == null || meterSummaries.isEmpty()) {
            return Pair(0.0, 0.0)
        }

        var min = 0.0
        var total = 0.0
        for (read in meterSummaries.values) {
            if (read!!.metrics.total < min) {
                min = read.metrics.total
            }
            total += read.metrics.total
        }

        val average = total / meterSummaries.size
        return Pair(min, average)
    }

    /**
     * Joins meter numbers with ", ", for example three meters give "A, B, C".
     */
    private fun getMetersForTitle(meterIds: kotlin.collections.List<MeterId?>): String {
        var response = ""
        for (i in meterIds.indices) {
            response += if (i == meterIds.size - 1) {
                meterIds[i]!!.meterNumber
            } else {
                "${meterIds[i]!!.meterNumber}, "
            }
        }
        return response
    }

    /**
     * Both values are shifted by the minimum, then the deviation from the average drives red up
     * and green down. With offset 0 and average 10, a total of 10 gives (127, 127), 15 gives (255,
     * 0) and 5 gives (0, 255). A zero shifted average gives black.
     */
    private fun getColor(totalKwh: Double, averageKwh: Double, offset: Double): Int {
        val totalKwhOffset = totalKwh - offset
        val averageKwhOffset = averageKwh - offset

        val red = if (averageKwhOffset == 0.0) 0 else round(255 * (0.5 + (totalKwhOffset - averageKwhOffset) / averageKwhOffset))
        val green = if (averageKwhOffset == 0.0) 0 else round(255 * (0.5 + (averageKwhOffset - totalKwhOffset) / averageKwhOffset))

        return Color.rgb(red, green, 0)
    }

    /**
     * Only the entry under the default RateTypeNameAndColor() key is used. Per meter the order of
     * preference is NET, then FORWARD and REVERSE merged, then FORWARD, REVERSE or TOTAL alone.
     * Meters with none of these are left out, and an empty result makes every widget show no data.
     */
    private fun getDashboardReads(all: kotlin.collections.Map<MeterId, kotlin.collections.Map<RateTypeNameAndColor, kotlin.collections.Map<FlowDirection, kotlin.collections.Map<Int, Read>>>>): kotlin.collections.Map<MeterId, kotlin.collections.Map<Int, Read>> {
        val dashboardReads: MutableMap<MeterId, kotlin.collections.Map<Int, Read>> = HashMap()

        for (meter in all.keys) {
            val rateTypeSummaries = all[meter]
            val summaries = rateTypeSummaries?.get(RateTypeNameAndColor())
            if (summaries != null) {
                if (summaries.containsKey(FlowDirection.NET)) {
                    dashboardReads[meter] = summaries[FlowDirection.NET]!!
                } else if (summaries.containsKey(FlowDirection.FORWARD) && summaries.containsKey(FlowDirection.REVERSE)) {
                    dashboardReads[meter] = merge(summaries[FlowDirection.FORWARD]!!, summaries[FlowDirection.REVERSE]!!)
                } else if (summaries.containsKey(FlowDirection.FORWARD)) {
                    dashboardReads[meter] = summaries[FlowDirection.FORWARD]!!
                } else if (summaries.containsKey(FlowDirection.REVERSE)) {
                    dashboardReads[meter] = summaries[FlowDirection.REVERSE]!!
                } else if (summaries.containsKey(FlowDirection.TOTAL)) {
                    dashboardReads[meter] = summaries[FlowDirection.TOTAL]!!
                }
            }
        }

        return dashboardReads
    }

    // Sums reverse totals into copies of the forward reads for matching intervals
    private fun merge(forward: kotlin.collections.Map<Int, Read>, reverse: kotlin.collections.Map<Int, Read>): kotlin.collections.Map<Int, Read> {
        val response: MutableMap<Int, Read> = HashMap()

        for (entry in forward.entries) {
            response[entry.key] = Read(entry.value)
        }

        for (entry in reverse.entries) {
            if (response.containsKey(entry.key)) {
                val present: Read = response[entry.key]!!
                present.metrics.total += entry.value.metrics.total
            } else {
                response[entry.key] = Read(entry.value)
            }
        }
        return response
    }

    fun scrollRight() {
        // Moves to the right edge, where yesterday's widget sits.
        scrollView.fullScroll(View.FOCUS_RIGHT)
    }

    private fun handleError(e: Throwable?) {
        // A null error is not logged but still marks every widget as an error.
        e?.let { Logger.e(UsageCarouselFragment::class.java, it.message ?: "", it) }
        for (i in 0 until widgetContainer.childCount) {
            (widgetContainer.getChildAt(i) as UsageCarouselWidget).setError()
        }
    }

    // Clamps a color component to 0..255
    private fun round(color: Double): Int {
        // Fractions are truncated by toInt, so 127.5 becomes 127.
        return if (color > 255.0) 255 else if (color < 0.0) 0 else color.toInt()
    }
}
