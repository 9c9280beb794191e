/*
 * A dashboard tile that shows one day's usage. Construction inflates the layout, shades weekends,
 * sets startTime to the start of its server-time day, sets endTime to the end of that day but no
 * later than now, and makes the tile post a day-view event on the bus when clicked. initialize
 * calls load at most once until the tile is reset. load only shows the spinner and sets flags. The
 * result comes through setData, setNoData or setError, and each of them ends in setLoaded.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.otto.Bus
import coop.nisc.android.core.R
import coop.nisc.android.core.event.graph.UsageDashboardWidgetClickedEvent
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilUsage
import java.util.Calendar

class UsageCarouselWidget(context: Context?, var startTime: Long, val bus: Bus) : RelativeLayout(context) {
    private var requested: Boolean
    private var isLoaded: Boolean
    private var error: Boolean
    private var noData: Boolean
    private var endTime: Long
    private val dateViewContainer: LinearLayout
    private val dateView: TextView
    private val amountView: TextView
    private val unitOfEnergy: TextView
    private var amount = 0.0
    private val spinner: ProgressBar
    private val background: LinearLayout

    /**
     * Packs the day as year*10000 + month*100 + day. Calendar.MONTH is zero-based, so the fifth of
     * the third month gives middle digits 02 and ends in 0205; values still sort in date order.
     */
    val day: Int
        get() {
            val calendar = UtilDate.getServerCalendarInstance(startTime)
            return calendar[Calendar.YEAR] * 10000 + calendar[Calendar.MONTH] * 100 + calendar[Calendar.DAY_OF_MONTH]
        }

    fun initialize() {
        // Calls made while a request is pending, or after one has finished, do nothing.
        if (!isLoaded && !requested) {
            load()
        }
    }

    fun load() {
        amountView.visibility = View.INVISIBLE
        unitOfEnergy.visibility = View.INVISIBLE
        spinner.visibility = View.VISIBLE
        requested = true
        // Clearing isLoaded lets load also be used to reload a tile that already finished.
        isLoaded = false
    }

    private fun setDate(start: Long) {
        // The formatter is shared, so it gets the server time zone right before use; this makes
        // the label match the server-day bounds below.
        UtilDate.GREATER_THAN_WEEK_FORMAT.timeZone = UtilDate.getServerTimeZone()
        val calendar = UtilDate.getServerCalendarInstance(start)

        UtilDate.setCalendarToStartOfDay(calendar)
        startTime = calendar.timeInMillis
        UtilDate.setCalendarToEndOfDay(calendar)
        endTime = calendar.timeInMillis

        val now = UtilDate.getServerTimeInMillis()
        // For the current day, endTime is cut back to the present moment.
        if (endTime > now) {
            endTime = now
        }
        dateView.text = UtilDate.GREATER_THAN_WEEK_FORMAT.format(startTime)
    }

    fun setData(summary: Read?, units: UnitsOfMeasure, color: Int) {
        amountView.visibility = View.VISIBLE
        unitOfEnergy.visibility = View.VISIBLE
        spinner.visibility = View.INVISIBLE


        if (summary == null) {
            setNoData(units)
        } else {
            // The amount is added, not replaced: calling this with 3.5 and then 2.0 shows 5.5.
            amount += summary.metrics.total
            amountView.text = UtilUsage.formatReading(amount, null)
            amountView.setTextColor(color)
            unitOfEnergy.text = units.shortLabel
            setLoaded()
        }
    }

    fun setNoData(units: UnitsOfMeasure) {
        noData = true
        amountView.text = context.getString(R.string.usage_text_no_data)
        unitOfEnergy.text = units.shortLabel
        spinner.visibility = View.INVISIBLE
        amountView.visibility = View.VISIBLE
        unitOfEnergy.visibility = View.VISIBLE
        setLoaded()
    }

    fun setError() {
        // Unlike setNoData, this does not show the unit label, so after load it stays invisible.
        error = true
        amountView.visibility = View.VISIBLE
        amountView.text = context.getString(R.string.usage_text_no_data)
        spinner.visibility = View.INVISIBLE
        setLoaded()
    }

    private fun setLoaded() {
        // Removes any animation set on the spinner before marking the tile loaded.
        spinner.animation = null
        isLoaded = true
    }

    /*
     * This handles selecting the widget on the dashboard
     */
    private fun initClickability() {

        isClickable = true

        // The listener reads startTime when the click happens; by then setDate has already moved
        // it to the start of the day.
        setOnClickListener {
            val usageBundle = Bundle()

            usageBundle.putString("coop.nisc.android.core.ViewType", "Day")
            usageBundle.putLong("coop.nisc.android.core.Date", startTime)

            bus.post(UsageDashboardWidgetClickedEvent(usageBundle))
        }
    }

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.usage_dashboard_widget, this)

        requested = false
        isLoaded = false
        noData = false
        error = false
        endTime = 0L
        // The weekend check uses the startTime passed in, before setDate changes it.
        setBackgroundColor(if (UtilDate.isWeekend(startTime)) Color.LTGRAY else Color.WHITE)

        dateViewContainer = view.findViewById<LinearLayout>(R.id.day_view_date_container)
        dateView = view.findViewById<TextView>(R.id.day_view_date)
        amountView = view.findViewById<TextView>(R.id.day_view_amount)
        unitOfEnergy = view.findViewById<TextView>(R.id.unit_of_energy)
        spinner = view.findViewById<ProgressBar>(R.id.day_view_prog_bar)
        background = view.findViewById(R.id.usage_dashboard_widget_background)

        isClickable = false
        isFocusable = true
        isFocusableInTouchMode = false

        // Color.parseColor throws IllegalArgumentException if the primary color string cannot be
        // parsed.
        background.setBackgroundColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        dateViewContainer.setBackgroundColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        // This must run after dateView is assigned, because setDate writes the label.
        setDate(startTime)

        // Runs last and turns clickability back on after it was cleared above.
        initClickability()
    }
}
