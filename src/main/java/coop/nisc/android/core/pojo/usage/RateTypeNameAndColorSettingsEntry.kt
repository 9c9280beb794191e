/*
 * Holds one rate type's display name, optional color and enabled flag.
 */
package coop.nisc.android.core.pojo.usage

data class RateTypeNameAndColorSettingsEntry(
    var enabled: Boolean,
    val rateType: String,
    val rateName: String,
    val color: String?
)
