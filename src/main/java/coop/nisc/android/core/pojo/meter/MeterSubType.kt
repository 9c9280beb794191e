/*
 * Lists the two subtypes, SUBTRACTIVE and ADDITIVE, that MeterId and ReadingSummaryId may carry.
 */
package coop.nisc.android.core.pojo.meter

enum class MeterSubType {
    SUBTRACTIVE, ADDITIVE
}
