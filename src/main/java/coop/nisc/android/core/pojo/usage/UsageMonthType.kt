package coop.nisc.android.core.pojo.usage

/**
 * Different types of UsageMonths.
 */
enum class UsageMonthType {
    /**
     * Marks which period a usage month belongs to.
     */
    CURRENT, LAST_YEAR, LAST_MONTH
}
