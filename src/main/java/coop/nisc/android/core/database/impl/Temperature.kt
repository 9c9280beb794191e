package coop.nisc.android.core.database.impl

/**
 * Named in the entity list of [NiscMobileRoomDatabase]. Schema version 65 keeps no table of its
 * own for it: temperatures are stored as TemperatureSummary rows in temperature_summaries.
 */
internal class Temperature
