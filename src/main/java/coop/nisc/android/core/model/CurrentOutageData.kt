/*
 * Bundles the current outages, a list that may be null, with the outage settings that go with
 * them.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.settings.outage.OutageSettings

data class CurrentOutageData(
    val currentOutages: List<PowerOutage>?,
    val outageSettings: OutageSettings
)
