/*
 * Holds the chart's current time-scale view and replaces it as the user moves between year, month,
 * week and day levels. Each new view is built by one of the two getViewType helpers, from either a
 * start date or an integer offset. All views share the y-axis label, and only month views get the
 * billing period list. moveUp and moveDown pick the target level from the current view's type and
 * return false when no move happens. Range stepping, the current range and the chart title are
 * delegated to whichever view is current.
 */
package coop.nisc.android.core.graph.controller.impl

import android.content.Context
import coop.nisc.android.core.R
import coop.nisc.android.core.graph.controller.ViewTypeController
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.graph.view.impl.DayGraphViewType
import coop.nisc.android.core.graph.view.impl.GraphViewRange
import coop.nisc.android.core.graph.view.impl.MonthGraphViewType
import coop.nisc.android.core.graph.view.impl.WeekGraphViewType
import coop.nisc.android.core.graph.view.impl.YearGraphViewType
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.Interval
import java.util.Date
import javax.inject.Inject

class GraphViewTypeController : ViewTypeController {
    override var currentViewType: GraphViewType
    override val yAxisLabel: String
    override var billingPeriods: ArrayList<BillingPeriod>

    /**
     * Used for injection: it starts on a default year view with no billing periods and reads the
     * y-axis label from a string resource.
     */
    @Inject
    constructor(context: Context) : this(YearGraphViewType(),
            ArrayList(),
            context.getString(R.string.usage_label_graph_usage_axis))

    constructor(currentViewType: GraphViewType, billingPeriods: ArrayList<BillingPeriod>, yAxisLabel: String) {
        this.currentViewType = currentViewType
        this.billingPeriods = billingPeriods
        this.yAxisLabel = yAxisLabel
    }

    /**
     * Maps the level to a new view anchored at startDate, passing an empty string as the second
     * argument. Any ViewType value other than the four handled ones throws
     * IllegalArgumentException.
     */
    private fun getViewType(viewType: ViewType, startDate: Date): GraphViewType {
        return when(viewType) {
            ViewType.Year -> YearGraphViewType(startDate, "", yAxisLabel)
            // The current list reference is passed in here, so reassigning billingPeriods later
            // reaches only month views built after that.
            ViewType.Month -> MonthGraphViewType(startDate, "", yAxisLabel, billingPeriods)
            ViewType.Week -> WeekGraphViewType(startDate, "", yAxisLabel)
            ViewType.Day -> DayGraphViewType(startDate, "", yAxisLabel)
            else -> throw IllegalArgumentException("parameter [viewType=$viewType] is invalid")
        }
    }

    /**
     * Same mapping as the date-based helper, except that the new view is positioned by an integer
     * offset.
     */
    private fun getViewType(viewType: ViewType, offset: Int): GraphViewType {
        return when(viewType) {
            ViewType.Year -> YearGraphViewType(offset, "", yAxisLabel)
            ViewType.Month -> MonthGraphViewType(offset, "", yAxisLabel, billingPeriods)
            ViewType.Week -> WeekGraphViewType(offset, "", yAxisLabel)
            ViewType.Day -> DayGraphViewType(offset, "", yAxisLabel)
            else -> throw IllegalArgumentException("parameter [viewType=$viewType] is invalid")
        }
    }

    override fun setViewType(viewType: ViewType, offset: Int) {
        currentViewType = getViewType(viewType, offset)
    }

    /**
     * If either argument is null, the call does nothing and the current view stays as it was.
     */
    override fun setViewType(viewType: ViewType?, startDate: Date?) {
        if(viewType != null && startDate != null) currentViewType = getViewType(viewType, startDate)
    }

    override fun moveUp(startDate: Date): Boolean {
        // Climbs one level. Year cannot go higher, so it returns false with the view unchanged;
        // Month goes to Year.
        when(currentViewType.viewType) {
            ViewType.Year -> { return false }
            ViewType.Month -> {
                currentViewType = getViewType(ViewType.Year, startDate)
            }
            ViewType.Week, ViewType.Day -> {
                currentViewType = getViewType(ViewType.Month, startDate)
                // With no current billing period, the test below uses a default Interval's bounds.
                val billingPeriodInterval = currentViewType.current.currentBillingPeriod?.interval ?: Interval()

                // The period includes its start and excludes its end. With start 1000 and end
                // 2000, a startDate of 1999 keeps the month view, while 2000 drops to the year
                // view.
                if(!(billingPeriodInterval.start <= startDate.time && billingPeriodInterval.end > startDate.time)) {
                    // startDate was not contained in the current billing period
                    // fall back to the year view instead
                    currentViewType = getViewType(ViewType.Year, startDate)
                }
            }
            else -> { throw IllegalStateException("currentViewType.getViewType() invalid") }
        }
        // This line is reached only after a level change, so true always means currentViewType was
        // replaced.
        return true
    }

    override fun moveDown(startDate: Date): Boolean {
        // ensure this isn't a period that hasn't happened yet
        if(startDate.after(Date())) {
            return false
        }

        // Descends one level: Year goes to Month, while both Month and Week go straight to Day.
        // Day is the lowest level and returns false from inside the when, so nothing is assigned.
        currentViewType = when(currentViewType.viewType) {
            ViewType.Year -> {
                getViewType(ViewType.Month, startDate)
            }
            ViewType.Month, ViewType.Week -> {
                getViewType(ViewType.Day, startDate)
            }
            ViewType.Day -> { return false }
            else -> { throw IllegalStateException("currentViewType.getViewType() invalid") }
        }
        return true
    }

    /**
     * Stepping within a level is left to the current view. Its result is passed through, and the
     * same view object stays current.
     */
    override fun incrementViewRange(): Boolean {
        return currentViewType.incrementViewRange()
    }

    override fun decrementViewRange(): Boolean {
        return currentViewType.decrementViewRange()
    }

    /**
     * Read through the current view on every access, so it follows each replacement of
     * currentViewType.
     */
    override val currentViewRange: GraphViewRange
        get() = currentViewType.current

    override val chartTitle: String
        get() = currentViewType.chartTitle

}
