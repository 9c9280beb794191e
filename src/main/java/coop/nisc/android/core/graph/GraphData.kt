package coop.nisc.android.core.graph

import com.github.mikephil.charting.data.BarEntry

/**
 * Holds information to be converted into bar graph charts
 */
data class GraphData(
    val barEntryGroups: List<ArrayList<BarEntry>>,
    val colorGroups: List<List<Int>>,
    val legendLabelGroups: List<List<String>>
)
