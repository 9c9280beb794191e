/*
 * Chart view that swaps the library's legend renderer for the usage legend renderer while the
 * chart is being built. All three constructors reach init, so every way of creating the view ends
 * up with the custom legend.
 */
package coop.nisc.android.core.graph

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import coop.nisc.android.core.graph.renderer.UtilityUsageLegendRenderer

/**
 * The combined usage chart. Its legend is drawn by [UtilityUsageLegendRenderer], so legend
 * entries with the default form show the asterisk used for estimated readings.
 */
class UtilityUsageCombinedChart : CombinedChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * super.init() runs first, so the rest of the base setup stays as the library made it and only
     * the legend renderer is replaced.
     */
    override fun init() {
        super.init()
        // Runs from the chart's constructor, after the base classes made the view port handler
        // and the legend that the renderer draws for.
        mLegendRenderer = UtilityUsageLegendRenderer(mViewPortHandler, mLegend)
    }
}
