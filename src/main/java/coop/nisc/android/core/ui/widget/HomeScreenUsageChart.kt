package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * Bar chart of the home screen's usage tile.
 */
class HomeScreenUsageChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs)
