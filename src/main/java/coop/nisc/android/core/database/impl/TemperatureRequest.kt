package coop.nisc.android.core.database.impl

/**
 * Named in the entity list of [NiscMobileRoomDatabase]. Schema version 65 keeps no table of its
 * own for it: each TemperatureSummary row carries its zip code, view type and request time.
 */
internal class TemperatureRequest
