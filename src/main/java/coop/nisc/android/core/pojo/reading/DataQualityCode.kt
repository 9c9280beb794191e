/*
 * Enumerates quality labels a reading can carry, such as valid, edited, estimated, derived or raw.
 */
package coop.nisc.android.core.pojo.reading

enum class DataQualityCode {
    VALID,
    MANUALLY_EDITED,
    ESTIMATED_WITH_REFERENCE_DAY,
    ESTIMATED_WITH_LINEAR_INTERPOLATION,
    QUESTIONABLE,
    DERIVED,
    PROJECTED,
    MIXED,
    RAW,
    NORMALIZED_FOR_WEATHER,
    OTHER,
    VALIDATED,
    REVENUE_QUALITY
}
