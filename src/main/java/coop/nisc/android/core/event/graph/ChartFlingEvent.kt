/*
 * Fling event payload with the gesture, the touched chart entry (null when there is none) and the
 * touch point.
 */
package coop.nisc.android.core.event.graph

import android.graphics.PointF

import com.github.mikephil.charting.data.Entry

import coop.nisc.android.core.gesture.Gesture

class ChartFlingEvent (
    val gesture: Gesture,
    val entry: Entry?,
    val touchPoint: PointF
)
