package coop.nisc.android.core.graph.view

import android.os.Parcelable

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.graph.view.impl.GraphViewRange

/**
 * Range stepping delegates to the mutable current range, so the mutation is shared with every
 * holder of that range instance.
 */
@Mockable
abstract class GraphViewType : Parcelable {
    /**
     * View type enum
     */
    abstract val viewType: ViewType

    /**
     * Chart x axis label
     */
    abstract val xAxisLabel: String

    /**
     * Chart y axis label
     */
    abstract val yAxisLabel: String

    /**
     * Chart title
     */
    abstract val chartTitle: String

    /**
     * Current [GraphViewRange]
     */
    abstract val current: GraphViewRange

    /**
     * Increment the view range
     */
    fun incrementViewRange() = current.incOffset()

    /**
     * Decrement the view range
     */
    fun decrementViewRange() = current.decOffset()
}
