package coop.nisc.android.core.database.impl

import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem

/**
 * The entity stored in wifi_bedtime_pcs, named as the database's entity list names it.
 */
internal typealias BedtimePc = BedtimePCListItem
