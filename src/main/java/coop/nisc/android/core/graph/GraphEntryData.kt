/*
 * Holds one graph interval together with flags marking it estimated or edited.
 */
package coop.nisc.android.core.graph

import coop.nisc.android.core.pojo.reading.Interval

data class GraphEntryData @JvmOverloads constructor(val entryInterval: Interval, var isEstimated: Boolean = false, var isEdited: Boolean = false)
