package coop.nisc.android.core.graph.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Horizontal bar showing how far the current usage cycle has run, between the cycle's start and
 * end dates.
 */
class TelecomUsageProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
