/*
 * Declares the contract for one current chart time-scale view: its range, title and y-axis label
 * are exposed, setViewType replaces it directly, moveUp and moveDown change level and report
 * whether they did, and increment and decrement step within a level.
 */
package coop.nisc.android.core.graph.controller

import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.graph.view.impl.GraphViewRange
import coop.nisc.android.core.pojo.reading.BillingPeriod
import java.util.Date

interface ViewTypeController {
    var billingPeriods: ArrayList<BillingPeriod>
    var currentViewType: GraphViewType
    val currentViewRange: GraphViewRange
    val chartTitle: String
    val yAxisLabel: String

    fun setViewType(viewType: ViewType?, startDate: Date?)
    fun setViewType(viewType: ViewType, offset: Int)
    fun moveDown(startDate: Date): Boolean
    fun moveUp(startDate: Date): Boolean
    fun incrementViewRange(): Boolean
    fun decrementViewRange(): Boolean
}
