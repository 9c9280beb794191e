package coop.nisc.android.core.pojo.analytics

import android.os.Bundle

/**
 * One event of an [EventData] request: its name and the parameters sent with it.
 */
class Event(
    val name: String,
    val params: Bundle
)
