/*
 * Tap event payload pairing a non-null chart entry with its touch point.
 */
package coop.nisc.android.core.event.graph

import android.graphics.PointF

import com.github.mikephil.charting.data.Entry

class ChartSingleTappedEvent(
    val entry: Entry,
    val touchPoint: PointF
)
