/*
 * Immutable record of user, app and device details for analytics. Only coopDomain may be null.
 */
package coop.nisc.android.core.pojo.analytics

data class AnalyticsUser(
    val userId: String,
    val coopDomain: String?,
    val trackingUUID: String,
    val appVersion: String,
    val appName: String,
    val deviceBrand: String,
    val deviceModel: String,
    val osVersion: String,
    val language: String
)
