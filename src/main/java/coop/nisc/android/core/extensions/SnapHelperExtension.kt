/*
 * Maps a SnapHelper's current snap target to its adapter position, so callers can tell which item
 * of a snapping RecyclerView is shown. Both missing cases end early with NO_POSITION instead of
 * throwing.
 */
package coop.nisc.android.core.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Adapter position of the view the helper currently snaps to, or RecyclerView.NO_POSITION when
 * there is no layout manager or no snapped view.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
