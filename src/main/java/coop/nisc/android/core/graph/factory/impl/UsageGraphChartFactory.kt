/*
 * Turns meter readings and weather summaries into MPAndroidChart data on a CombinedChart held by a
 * ChartAdapter: usage becomes stacked bars, demand becomes stepped lines, temperature becomes a
 * line, and flagged reads become square scatter markers. getChart builds the adapter, and
 * addReadings and addWeather can then be called on it in either order. Each of those calls merges
 * its series into the chart's existing CombinedData through combineChartData and appends to the
 * custom legend. The first series added claims the left y-axis, and a series with a different axis
 * label takes the right one, tracked through the adapter's isLeftAxisTaken flag and its
 * chartWithLabels labels. X positions are slot indexes into labels built from the start time and a
 * per-view calendar step, and bars are regrouped around those indexes at the end of each addition.
 */
package coop.nisc.android.core.graph.factory.impl

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.Legend.LegendForm as Form
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.scatter.SquareShapeRenderer
import coop.nisc.android.core.R
import coop.nisc.android.core.graph.ChartAdapter
import coop.nisc.android.core.graph.CombinedChartWithLabels
import coop.nisc.android.core.graph.EstimatedData
import coop.nisc.android.core.graph.GraphData
import coop.nisc.android.core.graph.GraphEntryData
import coop.nisc.android.core.graph.UsageColorCache
import coop.nisc.android.core.graph.factory.ChartFactory
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.util.UtilWeather
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps no state besides the injected Context; everything a call changes lives on the ChartAdapter
 * and the chart passed in.
 */
class UsageGraphChartFactory @Inject constructor(val context: Context) : ChartFactory {

    private val USAGE_DATA_LABEL = "usageData"
    private val DEMAND_DATA_LABEL = "demandData"
    private val WEATHER_DATA_LABEL = "AvgTemperature"
    private val ESTIMATED_DATA_LABEL = "estimatedData"
    /**
     * SimpleDateFormat patterns for x-axis labels, picked per view in getDateFormat: "ha" prints
     * the hour with an am/pm marker, "EEE M/d" a short weekday with month/day, "MMM d" a short
     * month with day, and "MMM" the short month alone.
     */
    private val DAY_X_AXIS_LABEL_FORMAT_STRING = "ha"
    private val WEEK_X_AXIS_LABEL_FORMAT_STRING = "EEE M/d"
    private val MONTH_X_AXIS_LABEL_FORMAT_STRING = "MMM d"
    private val YEAR_X_AXIS_LABEL_FORMAT_STRING = "MMM"
    /**
     * Factor applied to the data's y extremes to leave headroom: a yMax of 40 gives an axis
     * maximum of 44, and a negative yMin of -20 gives an axis minimum of -22.
     */
    private val Y_AXIS_VERTICAL_PADDING = 1.1f

    /**
     * Wraps the library's default combined chart with the given title and blank left, right and
     * bottom labels; those blanks are filled later by updateYAxisDependency and updateBottomLabel
     * as data is added.
     */
    override fun getChart(
        viewType: GraphViewType,
        start: Long,
        end: Long,
        dragEnabled: Boolean,
        chartTitle: String
    ): ChartAdapter {
        val combinedChartWithLabels : CombinedChartWithLabels = CombinedChartWithLabels.getDefaultCombinedChart(context).let { combinedChart ->
            CombinedChartWithLabels(
                title = chartTitle,
                leftLabel = "",
                rightLabel = "",
                bottomLabel = "",
                chart = combinedChart
            )
        }
        return ChartAdapter(combinedChartWithLabels, start, end).apply {
            this.setDragEnabled(dragEnabled)
        }
    }

    override fun addReadings(
        graphReadings: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
        selectedMeters: List<Meter>,
        adapter: ChartAdapter,
        colorCache: UsageColorCache,
        graphViewType: GraphViewType,
        useFifteenMinIntervals: Boolean,
        start: Long,
        end: Long,
        usePrice: Boolean,
        isDemand: Boolean,
        showEstimated: Boolean
    ) {
        // Nothing is drawn and the chart is left untouched when there are no readings or no meters
        // to match them against.
        if (graphReadings.isEmpty() || selectedMeters.isEmpty()) {
            return
        }

        // Only the first selected meter's units feed the usage axis label and the check that
        // enables estimated markers.
        val unitsOfMeasure = selectedMeters.first().unitsOfMeasure
        // The number of labels sets how many x slots each series is laid out over, so readings and
        // weather built for the same range line up index by index.
        val xLabels = getXAxisValuesForRange(start, end, graphViewType, useFifteenMinIntervals)
            .let { xAxisValues ->
                getXAxisLabelsForRange(xAxisValues, graphViewType)
            }

        val graphData = getGraphDataFromReadings(
            graphReadings = graphReadings,
            selectedMeters = selectedMeters,
            colorCache = colorCache,
            graphViewType = graphViewType,
            useFifteenMinIntervals = useFifteenMinIntervals,
            startTime = start,
            usePrice = usePrice,
            isDemand = isDemand,
            numberOfXAxisLabels = xLabels.size
        )

        // Every series can be filtered out in sortAndFillInMissingReadings (unselected meters,
        // all-zero usage series); the legend and axes are then left as they were.
        if (graphData.barEntryGroups.isEmpty()) {
            return
        }

        val combinedChart = adapter.combinedChart

        combinedChart.legend.apply {
            updateLegend(this, graphData.colorGroups, graphData.legendLabelGroups,
                if (isDemand) Form.CIRCLE else Form.SQUARE)
        }

        // A null dependency means this label already sits on the left axis; the data sets then
        // default to LEFT, and the axis-range block below is skipped.
        val axisDependency = getYAxisLabel(usePrice, isDemand, unitsOfMeasure).let { yAxisLabel ->
            updateYAxisDependency(adapter, yAxisLabel)
        }

        // We need to specify the type of chart data in order for the lines and the bars to appear in the correct order
        val combinedChartData = getCombinedReadingsData(graphData, combinedChart, isDemand, axisDependency)
        val yMax = combinedChartData.yMax

        axisDependency?.let { dependency ->
            combinedChart.getAxis(dependency).let { axis ->
                if (combinedChartData.yMin >= 0) {
                    axis.axisMinimum = 0f
                    if (isDemand) {
                        // Demand axis labels print with one decimal place, replacing the
                        // two-decimal-capped formatter set in updateYAxisDependency.
                        axis.valueFormatter = DefaultAxisValueFormatter(1)
                    }
                } else {
                    axis.axisMinimum = combinedChartData.yMin * Y_AXIS_VERTICAL_PADDING
                }
                axis.axisMaximum = yMax * Y_AXIS_VERTICAL_PADDING
            }
        }

        val xAxis = combinedChart.xAxis

        updateXAxis(xAxis, graphViewType, xLabels, combinedChartData)
    
        updateBottomLabel(adapter, graphViewType)

        if (unitsOfMeasure == UnitsOfMeasure.KWH && showEstimated) {
            // Markers sit just above the tallest bar, e.g. a yMax of 40 puts them at 42. When
            // nothing rises above zero they sit just past the lowest value instead, e.g. a yMin of
            // -10 gives -10.5.
            val yPos = if (yMax == 0f) combinedChartData.yMin * 1.05f else yMax * 1.05f
            // Runs before groupBars, so each marker takes its bar's slot index as x rather than
            // the shifted grouped position.
            addEstimated(adapter, graphData.barEntryGroups, yPos)
        }

        // Uses the chart's merged bar data, so bar sets added by earlier calls are regrouped
        // together with the new ones.
        groupBars(combinedChart.barData, combinedChart.xAxis)
    }

    /**
     * Follows the same flow as addReadings for a single temperature line: labels for the weather
     * summary's own view type, a one-entry legend, an axis assignment and the x-axis update.
     * Unlike addReadings, it sets no y-axis minimum or maximum.
     */
    override fun addWeather(
        weatherSummary: WeatherSummary?,
        adapter: ChartAdapter,
        useFifteenMinIntervals: Boolean,
        start: Long,
        end: Long
    ) {
        if (weatherSummary == null || weatherSummary.temperatureSummaries.isEmpty()) {
            return
        }

        val xLabels = getXAxisValuesForRange(start, end, weatherSummary.viewType, useFifteenMinIntervals)
            .let { xAxisValues ->
                getXAxisLabelsForRange(xAxisValues, weatherSummary.viewType)
            }

        val graphData = getWeatherDataFromReadings(
            weatherSummary = weatherSummary,
            startTime = start,
            numberOfXAxisLabels = xLabels.size,
            useFifteenMinIntervals = useFifteenMinIntervals
        )

        val combinedChart = adapter.combinedChart
        combinedChart.legend.apply {
            updateLegend(
                legend = this,
                colors = listOf(listOf(ContextCompat.getColor(context, R.color.weather_color))),
                labels = listOf(listOf(context.getString(R.string.usage_label_graph_legend_avg_temperature))),
                form = Form.CIRCLE
            )
        }

        // If usage already holds the left axis under a different label, temperature takes the
        // right axis.
        val axisDependency = context.getString(R.string.usage_label_graph_temperature_axis).let { yAxisLabel ->
            updateYAxisDependency(adapter, yAxisLabel)
        }

        // We need to specify the type of chart data in order for the lines and the bars to appear in the correct order
        val combinedChartData = graphData.let { weather ->
            getCombinedWeatherData(weather, combinedChart, axisDependency)
        }

        combinedChart.xAxis.let { xAxis ->
            updateXAxis(xAxis, weatherSummary.viewType, xLabels, combinedChartData)
        }

        updateBottomLabel(adapter, weatherSummary.viewType)
        // Weather adds no bars, so this only regroups bar sets already merged into the chart.
        groupBars(combinedChart.barData, combinedChart.xAxis)
    }

    /**
     * Adds one square marker per bar flagged edited or estimated, plus a legend entry naming which
     * flags occurred; returns without changes when no bar is flagged.
     */
    private fun addEstimated(
        adapter: ChartAdapter,
        barEntries: List<ArrayList<BarEntry>>,
        yPos : Float
    ) {
        val estimatedData = barEntries.let { entries ->
            getEstimatedData(entries, yPos)
        }

        if (estimatedData.estimatedEntries.isEmpty()) {
            return
        }

        val combinedChart = adapter.combinedChart
        setEstimatedData(estimatedData.estimatedEntries, combinedChart)

        combinedChart.legend.apply {
            updateLegend(
                legend = this,
                colors = listOf(listOf(ContextCompat.getColor(context, R.color.estimated_color))),
                labels = listOf(listOf(getEstimatedLegendLabel(estimatedData.isEstimated, estimatedData.isEdited))),
                form = Form.SQUARE
            )
        }
    }

    /**
     * Builds one bar set per meter group. Each BarEntry holds several y values, so the bars are
     * stacked and the group's colors apply to the stack segments in order. A count mismatch
     * between entry groups and color groups yields an empty BarData after logging.
     */
    private fun generateUsageData(
        entryGroups: List<List<BarEntry>>,
        colorGroups: List<List<Int>>,
        axisDependency: YAxis.AxisDependency?
    ): BarData {
        val barData = BarData()
        barData.setDrawValues(false)

        if (entryGroups.isEmpty()) {
            return barData
        }

        if (entryGroups.size != colorGroups.size) {
            Logger.e(UsageGraphChartFactory::class.java, "Bar graph's entry set count must match color set count")
            // Ideally we'd throw an exception here but that may cause app stability issues. Instead,
            // we'll just fail silently.
            return barData
        }

        val barChartSets : MutableList<IBarDataSet> = mutableListOf()
        for (i in entryGroups.indices) {
            val entries = entryGroups[i]
            barChartSets.add(
                BarDataSet(entries, "$USAGE_DATA_LABEL$i").apply {
                    colors = colorGroups[i]
                    this.axisDependency = axisDependency ?: YAxis.AxisDependency.LEFT
                }
            )
        }
        return BarData(barChartSets).apply {
            setDrawValues(false)
        }
    }

    /**
     * Demand arrives in the same stacked bar-entry shape as usage and is unstacked here: every
     * stack position of every meter becomes its own stepped line, with colors flattened in the
     * same order. E.g. meter A with two series and meter B with one gives lines A0, A1, B0 with
     * colors [[a0], [a1], [b0]]. This pairing holds as long as each color group has as many colors
     * as its entries have y values.
     */
    private fun generateDemandData(
        demandBarGroups: List<List<BarEntry>>,
        colorGroups: List<List<Int>>,
        axisDependency: YAxis.AxisDependency?
    ): LineData {
        val demandData = LineData()
        demandData.setDrawValues(false)

        if (demandBarGroups.isEmpty()) {
            return demandData
        }

        if (demandBarGroups.size != colorGroups.size) {
            Logger.e(UsageGraphChartFactory::class.java, "Line graph's entry set count must match color set count")
            // Ideally we'd throw an exception here but that may cause app stability issues. Instead,
            // we'll just fail silently.
            return demandData
        }

        // A second LineData is filled and returned; demandData only serves the empty and mismatch
        // exits.
        val lineData = LineData()
        val lineGroups = convertToLineData(demandBarGroups)
        val colors = separateColors(colorGroups)

        for (i in lineGroups.indices) {
            val entries = lineGroups[i]
            val entryColors = colors[i]
            lineData.addDataSet(
                LineDataSet(entries, DEMAND_DATA_LABEL).apply {
                    this.colors = entryColors
                    circleColors = entryColors
                    // Stepped mode holds each demand value flat until the next x instead of
                    // drawing a slope between points.
                    mode = LineDataSet.Mode.STEPPED
                    lineWidth = 1.5f
                    setDrawCircleHole(false)
                    this.axisDependency = axisDependency ?: YAxis.AxisDependency.LEFT
                }
            )
        }

        return lineData.apply {
            setDrawValues(false)
        }
    }

    private fun generateWeatherData(
        weatherEntries: List<Entry>,
        axisDependency: YAxis.AxisDependency?
    ): LineData {
        if (weatherEntries.isEmpty()) {
            return LineData().apply {
                setDrawValues(false)
            }
        }

        return LineData(
            LineDataSet(weatherEntries, WEATHER_DATA_LABEL).apply {
                val chartColor = ContextCompat.getColor(context, R.color.weather_color)
                color = chartColor
                setCircleColor(chartColor)
                setDrawCircleHole(false)
                setDrawFilled(false)
                setDrawCircles(true)
                this.axisDependency = axisDependency ?: YAxis.AxisDependency.LEFT
            }
        ).apply {
            setDrawValues(false)
        }
    }

    private fun generateEstimatedData(estimatedEntries: List<Entry>) : ScatterData {
        val estimatedChartSet = ScatterDataSet(estimatedEntries, ESTIMATED_DATA_LABEL).apply {
            shapeRenderer = SquareShapeRenderer()
            color = Color.BLACK
        }
        return ScatterData(estimatedChartSet).apply {
            setDrawValues(false)
        }
    }

    /**
     * Splits stacked entries into one list per stack position, keeping each entry's x and data.
     * The y-value count comes from the first entry of each group, so every group must be non-empty
     * and all its entries must carry that many values. NaN gap reads are left out, so a series has
     * no point at an x where it had no reading.
     */
    private fun convertToLineData(demandBarGroups: List<List<BarEntry>>) : MutableList<List<Entry>> {
        val lineData : MutableList<List<Entry>> = mutableListOf()

        demandBarGroups.forEach { barGroup ->
            val entryCount = barGroup.first().yVals.size
            for (i in 0 until entryCount) {
                val singleEntryGroup : MutableList<Entry> = mutableListOf()
                barGroup.forEach {
                    if (!it.yVals[i].isNaN()) {
                        singleEntryGroup.add(it.toEntry(i))
                    }
                }
                lineData.add(singleEntryGroup)
            }
        }

        return lineData
    }

    /**
     * Keeps the entry's data object so the GraphEntryData interval and flags stay attached to the
     * line point.
     */
    private fun BarEntry.toEntry(yIndex: Int) : Entry {
        return Entry(
            this.x,
            this.yVals[yIndex],
            this.data
        )
    }

    /**
     * Flattens per-meter color lists into single-color lists, one per line made by
     * convertToLineData.
     */
    private fun separateColors(colorGroups: List<List<Int>>): MutableList<List<Int>> {
        val separatedColors : MutableList<List<Int>> = mutableListOf()

        colorGroups.forEach { colors ->
            colors.forEach { color ->
                separatedColors.add(listOf(color))
            }
        }

        return separatedColors
    }

    // We need to specify the type of chart data in order for the lines and the bars to appear in the correct order
    private fun getCombinedReadingsData(
        graphData: GraphData,
        combinedChart: CombinedChart,
        isDemand: Boolean,
        axisDependency: YAxis.AxisDependency?
    ) : CombinedData {
        // Each call produces either bars or demand lines, chosen by isDemand.
        val combinedChartData = CombinedData()
        if (isDemand) {
            combinedChartData.setData(generateDemandData(graphData.barEntryGroups, graphData.colorGroups, axisDependency))
        } else {
            combinedChartData.setData(generateUsageData(graphData.barEntryGroups, graphData.colorGroups, axisDependency))
        }

        // Merging instead of assigning keeps the series added by earlier addReadings or addWeather
        // calls on the chart.
        combinedChart.let { chart ->
            chart.data = combineChartData(chart.data, combinedChartData)
        }

        return combinedChartData
    }

    // We need to specify the type of chart data in order for the lines and the bars to appear in the correct order
    private fun getCombinedWeatherData(
        weatherEntries: List<Entry>,
        combinedChart: CombinedChart,
        axisDependency: YAxis.AxisDependency?
    ) : CombinedData {
        val combinedChartData = CombinedData()
        combinedChartData.setData(generateWeatherData(weatherEntries, axisDependency))

        combinedChart.let { chart ->
            chart.data = combineChartData(chart.data, combinedChartData)
        }

        return combinedChartData
    }

    private fun setEstimatedData(
        estimatedEntries: List<Entry>,
        combinedChart: CombinedChart
    ) {
        val combinedChartData = CombinedData()
        combinedChartData.setData(generateEstimatedData(estimatedEntries))

        combinedChart.let { chart ->
            chart.data = combineChartData(chart.data, combinedChartData)
        }
    }

    // This method is needed because we need to create a new instance of CombinedData and each call to setData
    // requires that the internal data for the corresponding chart has been initialized which is not guaranteed.
    // One way to ensure we have a properly initialized object is to create a new instance of the desired data type (e.g. BarData),
    // add the desired graph properties, then pass that new object to the setData method of the CombinedChartData object.
    private fun combineChartData(
        currentData: CombinedData?,
        newData: CombinedData
    ): CombinedData {
        // Existing data sets are copied first and new ones after, so within each kind the set
        // order follows the order of calls. Bar width comes from the new bar data when it has any;
        // otherwise the current width is kept.
        val combinedBarData = BarData()
        val combinedLineData = LineData()
        val combinedScatterData = ScatterData()

        currentData?.let { data ->
            data.lineData?.let { lineData ->
                lineData.dataSets.forEach {
                    combinedLineData.addDataSet(it)
                }
            }
            data.barData?.let { barData ->
                combinedBarData.barWidth = barData.barWidth
                barData.dataSets.forEach {
                    combinedBarData.addDataSet(it)
                }
            }
            data.scatterData?.let { scatterData ->
                scatterData.dataSets.forEach {
                    // Scatter sets carried over from earlier calls get icon drawing switched on;
                    // new scatter sets are added as they are.
                    it.setDrawIcons(true)
                    combinedScatterData.addDataSet(it)
                }
            }
        }
        newData.lineData?.let { lineData ->
            lineData.dataSets.forEach {
                combinedLineData.addDataSet(it)
            }
        }
        newData.barData?.let { barData ->
            combinedBarData.barWidth = barData.barWidth
            barData.dataSets.forEach {
                combinedBarData.addDataSet(it)
            }
        }
        newData.scatterData?.let { scatterData ->
            scatterData.dataSets.forEach {
                combinedScatterData.addDataSet(it)
            }
        }

        // Setting every kind, even when empty, keeps chart.barData non-null for groupBars after
        // each merge.
        val combinedChartData = CombinedData()
        combinedChartData.setData(combinedBarData)
        combinedChartData.setData(combinedLineData)
        combinedChartData.setData(combinedScatterData)

        // Sort the data points of each set by x value so they are drawn in order.
        combinedChartData.let {
            val dataSets = it.dataSets
            for (set in dataSets) {
                // The cast holds for the bar, line and scatter sets built here, all of which
                // extend BarLineScatterCandleBubbleDataSet.
                val bleSet = set as BarLineScatterCandleBubbleDataSet<Entry>
                if (bleSet.values.size > 1) {
                    // Bar entries are created in hash-map iteration order in
                    // groupReadingsByMeterAndXValue, so ascending x is only guaranteed after this
                    // sort.
                    bleSet.values.sortBy { entry -> entry.x }
                }
            }
        }

        return combinedChartData
    }

    /**
     * Price wins over demand, so a demand chart shown in price gets the cost label; the plain
     * usage label includes the unit's short label.
     */
    private fun getYAxisLabel(
        usePrice: Boolean,
        isDemand: Boolean,
        uom: UnitsOfMeasure
    ) : String = when {
        usePrice -> context.getString(R.string.usage_label_graph_cost_axis)
        isDemand -> context.getString(R.string.usage_label_graph_demand_axis)
        else -> context.getString(R.string.usage_label_graph_usage_axis, uom.shortLabel)
    }

    // Here we have two vertical y-axes (usually temperature and cost/demand/usage) and we need to
    // determine which is on the left, which is on the right, or if there is a new y-axis to add to the view.
    // Once we determine which side the new y-axis belongs on we need to inform the facade about the new y-axis
    // then return the appropriate y-axis enum.
    private fun updateYAxisDependency(
        adapter: ChartAdapter,
        axisLabel: String
    ): YAxis.AxisDependency? {

        val chartWithLabels = adapter.chartWithLabels
        val combinedChart = adapter.combinedChart

        // Clear the axis entries so the labels are rebuilt.
        combinedChart.apply {
            axisLeft.mEntries = floatArrayOf()
            axisRight.mEntries = floatArrayOf()
        }

        // Limits axis labels to at most two decimals.
        val labelFormatter = IAxisValueFormatter { value, axis ->
            val decimals = min(axis.mDecimals, 2)
            DefaultAxisValueFormatter(decimals).getFormattedValue(value, axis)
        }

        val axisDependency : YAxis.AxisDependency?
        when {
            // The first series ever added claims the left axis. The flag lives on the adapter and
            // is only ever set here, never cleared.
            !adapter.isLeftAxisTaken -> {
                adapter.isLeftAxisTaken = true
                chartWithLabels.leftLabel = axisLabel
                combinedChart.axisLeft.isEnabled = true
                combinedChart.axisLeft.valueFormatter = labelFormatter
                axisDependency = YAxis.AxisDependency.LEFT
            }
            // A different label goes to the right axis, and each further distinct label overwrites
            // the right label again. E.g. usage then temperature puts usage on the left and
            // temperature on the right, and adding usage again returns null.
            axisLabel != chartWithLabels.leftLabel -> {
                chartWithLabels.rightLabel = axisLabel
                combinedChart.axisRight.isEnabled = true
                combinedChart.axisRight.valueFormatter = labelFormatter
                axisDependency = YAxis.AxisDependency.RIGHT
            }
            else -> {
                // Nothing to change if a new label isn't added
                axisDependency = null
            }
        }

        return axisDependency
    }

    private fun getXAxisLabelsForRange(
        xValues: List<Long>,
        graphViewType: GraphViewType
    ): List<String> {
        // Any time at or past the unbilled sentinel shows the unbilled label instead of a date;
        // getDateFormat throws for view types other than Year, Month, Week and Day.
        val dateFormat = graphViewType.viewType.getDateFormat()
        return xValues.mapTo(mutableListOf()) { time ->
            if (UtilUsage.UNBILLED_YEAR_MILLIS <= time) context.getString(R.string.usage_label_unbilled) else dateFormat.format(time)
        }
    }

    private fun getXAxisValuesForRange(
        start: Long,
        end: Long,
        graphViewType: GraphViewType,
        fifteenMinIntervals: Boolean
    ): List<Long> {
        // Walks from start in the view's calendar step, emitting start first and stopping before
        // end; the do-while yields at least one value even when start is not before end. E.g. a
        // Year view from one January 1 to the next gives 12 monthly values, plus the unbilled
        // sentinel as a 13th when viewing the current usage year. A 24-hour Day view gives 24
        // hourly or 96 quarter-hour values.
        val viewType = graphViewType.viewType
        val iterationSteps = viewType.getIteratorStep(fifteenMinIntervals)
        val startCal: Calendar = UtilDate.getServerCalendarInstance(start)
        val endCal: Calendar = UtilDate.getServerCalendarInstance(end)
        val xValues: MutableList<Long> = ArrayList()
        do {
            xValues.add(startCal.timeInMillis)
            startCal.add(iterationSteps.first, iterationSteps.second)
        } while (startCal.before(endCal))
        if (UtilUsage.isViewingCurrentUsageYear(start, viewType)) {
            xValues.add(UtilUsage.UNBILLED_YEAR_MILLIS)
        }
        return xValues
    }

    private fun updateXAxis(
        xAxis: XAxis,
        graphViewType: GraphViewType,
        xLabels: List<String>,
        combinedData: CombinedData
    ) {
        // Called on each addition, so the axis only widens: once a maximum has been set it counts
        // as custom and is kept if it is larger.
        xAxis.let { axis ->
            axis.labelCount = getXAxisLabelCount(xLabels)
            val customAxisMax = if (axis.isAxisMaxCustom) axis.axisMaximum else 0f
            // E.g. 12 labels and data reaching x 11 give max(11.5, 11.5) = 11.5; with the -0.5
            // minimum, each slot gets one unit centered on its index.
            axis.axisMaximum = maxOf(customAxisMax, maxOf(combinedData.xMax + 0.5f, axis.labelCount - 0.5f))
            axis.labelRotationAngle = getXAxisRotationAngle(graphViewType.viewType)
            axis.valueFormatter = getXAxisValueFormatter(xLabels)
            axis.axisMinimum = -.5f // half a unit of padding before the first x value
            axis.granularity = 1f
            axis.setCenterAxisLabels(false) // force default settings
        }
    }

    private fun getXAxisLabelCount(
        xLabels: List<String>
    ) : Int = min(xLabels.size, getMaxLabelCount())

    /**
     * Caps drawn x labels at 15 in portrait and 31 otherwise; labelCount is also the floor used
     * for the axis maximum.
     */
    private fun getMaxLabelCount(): Int = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 15 else 31

    /**
     * Year and Week labels lie flat only in landscape; every other case is tilted by 45 degrees.
     */
    private fun getXAxisRotationAngle(
        viewType: ViewType
    ) : Float = if (viewType == ViewType.Year || viewType == ViewType.Week) {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0f else -45f
        } else -45f

    /**
     * Maps an axis value to a label by truncating it to an index, e.g. 2.0 gives xLabels[2];
     * negative values and values past the last label print blank.
     */
    private fun getXAxisValueFormatter(xLabels: List<String>) = IAxisValueFormatter { value, _ ->
        if (value >= 0 && xLabels.size > value) {
            xLabels[value.toInt()]
        } else {
            ""
        }
    }

    private fun updateBottomLabel(
        adapter: ChartAdapter,
        graphViewType: GraphViewType
    ) {
        val chartWithLabels = adapter.chartWithLabels
        // Dashboard and any other view types get an empty bottom label.
        when (graphViewType.viewType) {
            ViewType.Year -> context.resources.getString(R.string.usage_text_months)
            ViewType.Month -> context.resources.getString(R.string.usage_text_days)
            ViewType.Week -> context.resources.getString(R.string.usage_text_days)
            ViewType.Day -> context.resources.getString(R.string.usage_text_hours)
            else -> ""
        }.let { bottomLabel ->
            chartWithLabels.bottomLabel = bottomLabel
        }
    }

    /**
     * Builds the legend text from the demand or meter prefix, the meter number and description, an
     * optional rate label after a dash, and for net meters the flow direction after another dash.
     * A rate type with a null or empty display label adds nothing.
     */
    private fun getUsageLegendLabel(isNetMeter: Boolean,
                                    isDemand: Boolean,
                                    meterId: MeterId,
                                    flowDirection: FlowDirection,
                                    rateTypeNameAndColor: RateTypeNameAndColor?
    ): String {
        var label = UtilUsage.getMeterNumberAndDescription(meterId)
        if (null != rateTypeNameAndColor?.displayLabel && rateTypeNameAndColor.displayLabel?.isNotEmpty() == true) {
            label += " — ${rateTypeNameAndColor.displayLabel}"
        }
        label = if (isDemand) {
            "${context.getString(R.string.usage_label_graph_legend_demand)} $label"
        } else {
            "${context.getString(R.string.usage_label_graph_legend_meter)} $label"
        }

        if (isNetMeter) {
            label += " — ${flowDirection.getDisplayValue()}"
        }

        return label
    }

    /**
     * Picks the label by priority: both flags, then estimated, then edited. addEstimated only
     * calls this when a marker exists, and every marker requires one of the flags, so the empty
     * result does not arise from there.
     */
    private fun getEstimatedLegendLabel(isEstimated: Boolean, isEdited: Boolean): String {
        return when ( isEstimated && isEdited ) {
            true -> context.getString(R.string.usage_label_graph_legend_estimated_and_edited)
            else -> when (isEstimated) {
                true -> context.getString(R.string.usage_label_graph_legend_estimated)
                else -> when(isEdited) {
                    true -> context.getString(R.string.usage_label_graph_legend_edited)
                    else -> ""
                }
            }
        }
    }

    /**
     * Starts from the legend's current entries, so each addition extends the legend instead of
     * replacing it, then appends one entry per label/color pair across the groups.
     */
    private fun updateLegend(
        legend: Legend,
        colors: List<List<Int>>,
        labels: List<List<String>>,
        form: Form
    ) {
        val legendEntries = mutableListOf<LegendEntry>()

        legendEntries.addAll(legend.entries)

        // Extra labels or colors beyond the shorter list are ignored, at both the group and the
        // entry level.
        val numLegendGroups = min(labels.size, colors.size)
        for (legendGroupIndex in 0 until numLegendGroups) {
            val numLabelsInGroup : Int = min(labels[legendGroupIndex].size, colors[legendGroupIndex].size)
            // Entries within a group are added in reverse order.
            for(innerIndex in (0 until numLabelsInGroup).reversed()) {
                val newEntry = LegendEntry(
                    labels[legendGroupIndex][innerIndex],
                    form,
                    Float.NaN,
                    Float.NaN,
                    null,
                    colors[legendGroupIndex][innerIndex]
                )
                if (!legendEntries.contains(newEntry)) {
                    legendEntries.add(newEntry)
                }
            }
        }

        legend.setWordWrapEnabled(true) // this creates a new line if necessary
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.setCustom(legendEntries)
    }

    /**
     * Produces one temperature point per x slot, at x = slot index, by stepping a server calendar
     * from startTime and looking up the summary stored under that slot's reading key. Slots
     * without a summary or temperature get no point, but the calendar still advances so later
     * slots stay aligned. Temperatures are converted to Fahrenheit.
     */
    private fun getWeatherDataFromReadings(
        weatherSummary: WeatherSummary,
        startTime: Long,
        numberOfXAxisLabels: Int,
        useFifteenMinIntervals: Boolean
    ) : List<Entry> {
        val viewType = weatherSummary.viewType.viewType
        val weatherEntries: MutableList<Entry> = mutableListOf()
        val startCal: Calendar = UtilDate.getServerCalendarInstance(startTime)
        val iterationSteps = viewType.getIteratorStep(useFifteenMinIntervals)
        val temperatureSummaries = weatherSummary.temperatureSummaries

        for (i in 0 until numberOfXAxisLabels)
        {
            // In a Year view, slot 12 is the appended unbilled slot, which has no month and gets
            // no temperature point. Skipping the calendar step there does not shift the twelve
            // month slots before it.
            if (i == 12 && viewType == ViewType.Year) {
                continue
            }

            val summary = temperatureSummaries[UtilUsage.getReadingKey(startCal, viewType)]

            summary?.avgRead?.temperature?.let { temp ->
                val tempFahrenheit = UtilWeather.convertToFahrenheit(temp)
                val interval = Interval(
                    summary.dateTime,
                    summary.dateTime
                )
                weatherEntries.add(
                    Entry(i.toFloat(), tempFahrenheit.toFloat(), GraphEntryData(interval))
                )
            }

            startCal.add(iterationSteps.first, iterationSteps.second)
        }

        return weatherEntries
    }

    /**
     * Collects a marker at each flagged bar's x, all at the same height, and ORs the flags across
     * every bar so the legend label can name both kinds.
     */
    private fun getEstimatedData(barEntryGroups : List<ArrayList<BarEntry>>,
                                 yPos: Float) : EstimatedData {
        val estimatedChartEntries: MutableList<Entry> = mutableListOf()
        var estimatedInGraph = false
        var editedInGraph = false
        for (group in barEntryGroups) {
            for (readGraphEntry in group) {
                (readGraphEntry.data as? GraphEntryData)?.let { graphEntryData ->
                    if (graphEntryData.isEdited || graphEntryData.isEstimated) {
                        editedInGraph = editedInGraph || graphEntryData.isEdited
                        estimatedInGraph = estimatedInGraph || graphEntryData.isEstimated
                        estimatedChartEntries.add(
                            Entry(readGraphEntry.x, yPos)
                        )
                    }
                }
            }
        }

        return EstimatedData(estimatedChartEntries, estimatedInGraph, editedInGraph)
    }

    /**
     * Builds the bar data in three passes over one sorted map. It fills slots per series, regroups
     * per meter by x into stacked reads, then derives colors and labels. Because the bar entries
     * and the colors/labels walk the same TreeMap in the same order, stack value i of a meter's
     * bars matches color i and label i of its group.
     */
    private fun getGraphDataFromReadings(
        graphReadings: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
        selectedMeters: List<Meter>,
        colorCache: UsageColorCache,
        graphViewType: GraphViewType,
        useFifteenMinIntervals: Boolean,
        startTime: Long,
        usePrice: Boolean,
        isDemand: Boolean,
        numberOfXAxisLabels: Int
    ): GraphData {
        val barEntries: MutableList<ArrayList<BarEntry>> = mutableListOf()

        val sortedAndFilledInReadings = sortAndFillInMissingReadings(
            graphReadings = graphReadings,
            selectedMeters = selectedMeters,
            viewType = graphViewType.viewType,
            useFifteenMinIntervals = useFifteenMinIntervals,
            startTime = startTime,
            isDemand = isDemand,
            usePrice = usePrice,
            numberOfXAxisLabels = numberOfXAxisLabels
        )

        for (groupAndFitReadings in groupReadingsByMeterAndXValue(sortedAndFilledInReadings, usePrice)) {
            val groupBarEntries = ArrayList<BarEntry>()
            // Makes one BarEntry per x slot, whose values are the series' reads in order, e.g. a
            // meter with forward and net series gives entries with two y values.
            for ((xPosition, barReadings) in groupAndFitReadings) {
                groupBarEntries.add(
                    BarEntry(
                        xPosition.toFloat(),
                        getReadValuesArray(barReadings, usePrice),
                        getGraphEntryData(barReadings)
                    )
                )
            }

            barEntries.add(groupBarEntries)
        }

        val colorsAndLabels = getColorsAndLabels(sortedAndFilledInReadings, selectedMeters, colorCache, isDemand)

        return GraphData(barEntries, colorsAndLabels.first, colorsAndLabels.second)
    }

    /**
     * Keeps only meters found in selectedMeters and lays each series' readings onto slot indexes 0
     * to numberOfXAxisLabels-1 by stepping a calendar from startTime and reading the map under
     * each slot's key. Rate types sort by display label descending and flow directions by
     * graphDisplayPriority ascending. Empty series, rate types and meters are dropped.
     */
    private fun sortAndFillInMissingReadings(
        graphReadings: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
        selectedMeters: List<Meter>,
        viewType: ViewType,
        useFifteenMinIntervals: Boolean,
        startTime: Long,
        isDemand: Boolean,
        usePrice: Boolean,
        numberOfXAxisLabels: Int
    ): TreeMap<MeterId, TreeMap<RateTypeNameAndColor, TreeMap<FlowDirection, HashMap<Int, Read>>>> {
        val iteratorStep = viewType.getIteratorStep(useFifteenMinIntervals)
        val sortedReadingsByMeterId = TreeMap<
                MeterId,
                TreeMap<
                        RateTypeNameAndColor,
                        TreeMap<
                                FlowDirection,
                                HashMap<
                                        Int,
                                        Read
                                        >
                                >
                        >
                >()
        graphReadings.forEach { (meterId, readingsByRateTypeNameAndColor) ->
            selectedMeters.find { it.meterId == meterId }?.let {
                // The reversed arguments sort descending; two rate types with equal display labels
                // compare equal and so share one map key.
                val rateTypeNameComparator = Comparator<RateTypeNameAndColor> { r1: RateTypeNameAndColor, r2: RateTypeNameAndColor ->
                    r2.displayLabel.compareTo(r1.displayLabel)
                }
                val tmpReadingsByRateTypeName = sortedReadingsByMeterId[meterId] ?: TreeMap(rateTypeNameComparator)

                readingsByRateTypeNameAndColor.forEach { (rateTypeNameAndColor, readingsByFlowDirection) ->
                    val flowDirectionComparator = Comparator<FlowDirection> { f1: FlowDirection, f2: FlowDirection ->
                        f1.graphDisplayPriority.compareTo(f2.graphDisplayPriority)
                    }
                    val tmpReadingsByFlowDirection = tmpReadingsByRateTypeName[rateTypeNameAndColor] ?: TreeMap(flowDirectionComparator)

                    readingsByFlowDirection.forEach { (flowDirection, readingsByMonth) ->
                        val calendarInstance = UtilDate.getServerCalendarInstance(startTime)

                        val readings = HashMap<Int, Read>()

                        for (i in 0 until numberOfXAxisLabels) {
                            // The Year view's appended unbilled slot reads key 12 directly instead
                            // of deriving a key from the calendar.
                            val readingKey = if (i == 12 && viewType == ViewType.Year) {
                                12
                            } else {
                                UtilUsage.getReadingKey(calendarInstance, viewType)
                            }

                            val reading = readingsByMonth[readingKey]

                            if (isDemand) {
                                if (reading != null) {
                                    readings[i] = reading
                                }
                            } else {
                                // Usage fills missing slots with a default Read so every slot has
                                // a value. Demand leaves them absent, so its line only has points
                                // where readings exist.
                                readings[i] = reading ?: Read()
                            }

                            calendarInstance.add(iteratorStep.first, iteratorStep.second)
                        }

                        // Only save readings that contain data
                        var validData = false

                        // A usage series whose every total (or price, when usePrice) is 0.0 is
                        // dropped; any stops at the first non-zero value.
                        readings.any { pair ->
                            val value = pair.value
                            if (usePrice) {
                                if (value.metrics.totalPrice != 0.0) {
                                    validData = true
                                }
                            } else {
                                if (value.metrics.total != 0.0) {
                                    validData = true
                                }
                            }
                            validData
                        }

                        // For demand we have to save all readings since the line graph will connect the x values
                        if ((isDemand && readings.isNotEmpty()) || validData) {
                            tmpReadingsByFlowDirection[flowDirection] = readings
                        }
                    }
                    if (tmpReadingsByFlowDirection.isNotEmpty()) {
                        tmpReadingsByRateTypeName[rateTypeNameAndColor] = tmpReadingsByFlowDirection
                    }
                }

                if (tmpReadingsByRateTypeName.isNotEmpty()) {
                    sortedReadingsByMeterId[meterId] = tmpReadingsByRateTypeName
                }
            }
        }

        return sortedReadingsByMeterId
    }

    /**
     * Walks the sorted map in the same order as groupReadingsByMeterAndXValue, giving each meter
     * one color and one legend label per series. The net-meter flag is worked out per meter and
     * counts as false when the meter is not among selectedMeters.
     */
    private fun getColorsAndLabels(
        graphReadings: TreeMap<MeterId, TreeMap<RateTypeNameAndColor, TreeMap<FlowDirection, HashMap<Int, Read>>>>,
        selectedMeters: List<Meter>,
        colorCache: UsageColorCache,
        isDemand: Boolean
    ): Pair<List<List<Int>>, List<List<String>>> {
        val barColors = mutableListOf<List<Int>>()
        val legendLabels = mutableListOf<List<String>>()
        graphReadings.forEach { (meterId, readingsByRateTypeNameAndColor) ->
            val groupColors = mutableListOf<Int>()
            val groupLabels = mutableListOf<String>()
            val selectedMeter = getMeterForMeterId(meterId, selectedMeters)
            readingsByRateTypeNameAndColor.forEach { (rateTypeNameAndColor, readingsByFlowDirection) ->
                readingsByFlowDirection.forEach { (flowDirection, _) ->
                    groupColors.add(colorCache.getColor(meterId, rateTypeNameAndColor, flowDirection, isDemand))

                    groupLabels.add(getUsageLegendLabel(
                        selectedMeter?.let { UtilUsage.isNetMeter(it, graphReadings) } ?: false,
                        isDemand, meterId, flowDirection, rateTypeNameAndColor
                    ))
                }
            }
            barColors.add(groupColors)
            legendLabels.add(groupLabels)
        }

        return Pair(barColors ,legendLabels)
    }

    /**
     * For each meter, turns its series (one per rate type and flow direction) into a map from x
     * slot to a list holding one read per series, so list index equals series index. E.g. series 0
     * with slots 0 and 1 plus series 1 with only slot 1 gives slot 0 [r00, gap] and slot 1 [r01,
     * r11].
     */
    private fun groupReadingsByMeterAndXValue(
        readings: TreeMap<MeterId, TreeMap<RateTypeNameAndColor, TreeMap<FlowDirection, HashMap<Int, Read>>>>,
        usePrice: Boolean
    ) : ArrayList<Map<Int, ArrayList<Read>>> {
        val readingsByMeterAndXValue = ArrayList<Map<Int, ArrayList<Read>>>() // Key is X label
        readings.forEach { (_, readingsByRateTypeNameAndColor) ->
            val tmpReadingsByXValue = LinkedHashMap<Int, ArrayList<Read>>() // Key is X label
            var seriesIndex = 0
            readingsByRateTypeNameAndColor.forEach { (_, readingsByFlowDirection) ->
                readingsByFlowDirection.forEach { (flowDirection, readingsByXValue) ->
                    readingsByXValue.forEach { (xVal, reading) ->
                        val tmpReadingsAtXValue = tmpReadingsByXValue[xVal] ?: ArrayList()
                        // Earlier series with no read at this x keep their slot with a gap read.
                        while (tmpReadingsAtXValue.size < seriesIndex) {
                            tmpReadingsAtXValue.add(gapRead())
                        }

                        // The net value is looked up within the same rate type, so only forward
                        // and reverse series that share a rate type with a net series are
                        // adjusted.
                        val netMeterReadingsByInterval = readingsByFlowDirection[FlowDirection.NET]

                        val net = if (usePrice) {
                            netMeterReadingsByInterval?.get(xVal)?.metrics?.totalPrice
                        } else {
                            netMeterReadingsByInterval?.get(xVal)?.metrics?.total
                        }

                        // Cover the forward or reverse reading with the net value when needed.
                        if (net != null && ((flowDirection == FlowDirection.FORWARD && net > 0.0) || (flowDirection == FlowDirection.REVERSE && net < 0.0))) {
                            val flowRead = Read(
                                interval = reading.interval.copy(),
                                metrics = reading.metrics.copy(),
                                hasIntervals = reading.hasIntervals,
                                revenueMonth = reading.revenueMonth?.copy()
                            )
                            coverFlowWithNet(flowRead, net, flowDirection, usePrice)
                            tmpReadingsAtXValue.add(flowRead)
                        } else {
                            tmpReadingsAtXValue.add(reading)
                        }

                        tmpReadingsByXValue[xVal] = tmpReadingsAtXValue
                    }
                    seriesIndex++
                }
            }
            // Pads series that ended early, so every slot's list holds exactly seriesIndex reads
            // and every stacked entry has the same count, which convertToLineData relies on.
            tmpReadingsByXValue.values.forEach { padded ->
                while (padded.size < seriesIndex) {
                    padded.add(gapRead())
                }
            }

            readingsByMeterAndXValue.add(tmpReadingsByXValue)
        }

        return readingsByMeterAndXValue
    }

    /**
     * NaN totals mark a series with no read at a slot; convertToLineData drops such points from
     * demand lines.
     */
    private fun gapRead(): Read = Read().apply {
        metrics.total = Double.NaN
        metrics.totalPrice = Double.NaN
    }

    /**
     * Shrinks the magnitude of a forward or reverse value by the net's magnitude, never below
     * zero, then restores the sign for reverse. E.g. reverse -3 with net -2 becomes -(3-2) = -1,
     * and reverse -1 with net -2 becomes -0.0. Other directions are logged and left unchanged.
     */
    private fun coverFlowWithNet(
        flowRead: Read,
        netTotal: Double,
        flowDirection: FlowDirection,
        usePrice: Boolean
    ) {
        if (flowDirection != FlowDirection.REVERSE && flowDirection != FlowDirection.FORWARD) {
            Logger.w(UsageGraphChartFactory::class.java, "The function 'coverFlowWithNet()' only allows forward and reverse flow directions.")
            return
        }

        if (usePrice) {
            flowRead.metrics.totalPrice = max(abs(flowRead.metrics.totalPrice) - abs(netTotal), 0.0)
            if (flowDirection == FlowDirection.REVERSE) {
                flowRead.metrics.totalPrice = flowRead.metrics.totalPrice * -1
            }
        } else {
            flowRead.metrics.total = max(abs(flowRead.metrics.total) - abs(netTotal), 0.0)
            if (flowDirection == FlowDirection.REVERSE) {
                flowRead.metrics.total = flowRead.metrics.total * -1
            }
        }
    }

    /**
     * Produces one float per series, in series order; these become the stacked y values of a
     * BarEntry.
     */
    private fun getReadValuesArray(
        readings: ArrayList<Read>,
        usePrice: Boolean
    ) : FloatArray {
        val readingsArray = FloatArray(readings.size)
        for (i in readings.indices) {
            readings[i].metrics.run {
                readingsArray[i] = (if (usePrice) totalPrice else total).toFloat()
            }
        }
        return readingsArray
    }

    /**
     * Uses the interval of the first read with a non-zero start, then ORs the estimated and edited
     * flags from that read onward, so reads before it do not count toward the flags. Returns null
     * when no read has a non-zero start, and getEstimatedData then skips the entry.
     */
    private fun getGraphEntryData(
        readings: ArrayList<Read>
    ) : GraphEntryData? {
        var graphEntryData: GraphEntryData? = null
        for (i in readings.indices) {
            val reading = readings[i]
            if (graphEntryData == null && reading.interval.start != 0L) {
                graphEntryData = GraphEntryData(reading.interval)
            }
            graphEntryData?.let {
                it.isEstimated = it.isEstimated || reading.metrics.isEstimated
                it.isEdited = it.isEdited || reading.metrics.isEdited
            }
        }
        return graphEntryData
    }

    /**
     * Linear search returning the first matching meter, or null.
     */
    private fun getMeterForMeterId(
        meterId: MeterId,
        selectedMeters: List<Meter>
    ) : Meter? {
        for (meter in selectedMeters) {
            if (meterId == meter.meterId) {
                return meter
            }
        }

        return null
    }

    /**
     * Formats in the server time zone, the zone the calendars stepping the x values use, so labels
     * name the same slot times; Dashboard and any other view throws.
     */
    private fun ViewType.getDateFormat(): SimpleDateFormat {
        return when (this) {
            ViewType.Year -> SimpleDateFormat(YEAR_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault())
            ViewType.Month -> SimpleDateFormat(MONTH_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault())
            ViewType.Week -> SimpleDateFormat(WEEK_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault())
            ViewType.Day -> SimpleDateFormat(DAY_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault())
            else -> throw IllegalArgumentException("Unsupported ViewType argument provided.")
        }.also { it.timeZone = UtilDate.getServerTimeZone() }
    }

    /**
     * Gives the calendar field and amount for one x slot: 15 minutes or 1 hour for Day, 1 day for
     * Month, Week and Dashboard, and 1 month for Year.
     */
    private fun ViewType.getIteratorStep(fifteenMinIntervals: Boolean): Pair<Int, Int> {
        return when (this) {
            ViewType.Day ->
                if (fifteenMinIntervals) Pair(Calendar.MINUTE, 15)
                else Pair(Calendar.HOUR_OF_DAY, 1)
            ViewType.Month,
            ViewType.Week,
            ViewType.Dashboard -> Pair(Calendar.DAY_OF_MONTH, 1)
            ViewType.Year -> Pair(Calendar.MONTH, 1)
        }
    }

    /**
     * Only runs with more than one bar set. The width fills each unit slot minus the group gap,
     * e.g. three sets get (1 - 0.15) / 3 ≈ 0.283, so a group spans exactly one unit. Starting the
     * groups at the axis minimum of -0.5 centers group i on slot index i.
     */
    private fun groupBars(barData: BarData, xAxis: XAxis) {
        // group bars if there is more than one data set
        if (barData.dataSetCount > 1) {
            val groupSpace = 0.15f
            val barSpace = 0f
            barData.barWidth = (xAxis.granularity - groupSpace) / barData.dataSetCount
            barData.groupBars(xAxis.axisMinimum, groupSpace, barSpace)
        }
    }
}
