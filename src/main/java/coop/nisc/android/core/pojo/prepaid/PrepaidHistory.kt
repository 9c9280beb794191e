/*
 * Maps one row of the prepaid_history table to an object that holds an account's prepaid balance,
 * usage and last-payment figures. The companion object holds the table and column names, and
 * fromCursor uses them to build an instance from a query result. The no-argument constructor fills
 * every field with an empty or zero value instead.
 */
package coop.nisc.android.core.pojo.prepaid

import android.database.Cursor
import coop.nisc.android.core.database.impl.EnhancedCursor
import java.math.BigDecimal
import java.util.LinkedList

/**
 * Amounts and kWh figures are nullable BigDecimals, and several of them default to zero at scale 2
 * (0.00). BigDecimal equality depends on scale, so the generated equals treats 0.00 and 0 as
 * different values.
 */
data class PrepaidHistory(
    var accountId: String,

    var provider: String?,

    var billDateTime: Long?,

    var currentBalance: BigDecimal? = BigDecimal.ZERO.setScale(2),

    var averageDailyAmount: BigDecimal? = BigDecimal.ZERO.setScale(2),

    var dailyBillAmount: BigDecimal? = BigDecimal.ZERO.setScale(2),

    var averageDailyKiloWattHour: BigDecimal?,

    var dailyKiloWattHourUsage: BigDecimal?,

    var amountUsedLastMonth: BigDecimal? = BigDecimal.ZERO.setScale(2),

    var arrangementPercentage: BigDecimal? = BigDecimal.ZERO.setScale(2),

    var lastPaymentDateTime: Long?,

    var lastPaymentAmount: BigDecimal?,

    var details: LinkedList<PrepaidHistoryDetail>?,

    var id: Long = 0

) {

    /**
     * Sets accountId and provider to empty strings, both timestamps and id to 0, and details to
     * null. Every BigDecimal is set to 0.00, including the two kWh fields that have no default in
     * the primary constructor.
     */
    constructor() : this(
        "",
        "",
        0L,
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        BigDecimal.ZERO.setScale(2),
        0L,
        BigDecimal.ZERO.setScale(2),
        null,
        0L
    )

    companion object {

        const val TABLE_NAME = "prepaid_history"

        const val COLUMN_NAME_ID = "_id"

        const val COLUMN_NAME_ACCOUNT_ID = "account_id"

        const val COLUMN_NAME_PROVIDER = "provider"

        const val COLUMN_NAME_BILL_DATE_TIME = "bill_date_time"

        const val COLUMN_NAME_CURRENT_BALANCE = "current_balance"

        const val COLUMN_NAME_AVERAGE_DAILY_AMOUNT = "average_daily_amount"

        const val COLUMN_NAME_DAILY_BILL_AMOUNT = "daily_bill_amount"

        const val COLUMN_NAME_AVERAGE_DAILY_KILO_WATT_HOUR = "average_daily_kilo_watt_hour"

        const val COLUMN_NAME_DAILY_KILO_WATT_HOUR_USAGE = "daily_kilo_watt_hour_usage"

        const val COLUMN_NAME_AMOUNT_USED_LAST_MONTH = "amount_used_last_month"

        const val COLUMN_NAME_ARRANGEMENT_PERCENTAGE = "arrangement_percentage"

        const val COLUMN_NAME_LAST_PAYMENT_DATE_TIME = "last_payment_date_time"

        const val COLUMN_NAME_LAST_PAYMENT_AMOUNT = "last_payment_amount"

        // Reads the row the cursor currently points at and does not move the cursor, so the caller
        // must position it first. getColumnIndexOrThrow throws IllegalArgumentException if any of
        // the thirteen named columns is missing from the query's projection.
        fun fromCursor(cursor: Cursor): PrepaidHistory {
            // The column indices still come from the raw cursor, and the wrapper only does the
            // typed reads.
            val enhanced = EnhancedCursor.from(cursor)
            // Only accountId and id use non-null getters. A SQL NULL in any other column becomes
            // null here, not the 0.00 default, because defaults apply only to omitted arguments.
            // details stays null because none of these columns holds it.
            return PrepaidHistory(
                accountId = enhanced.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACCOUNT_ID)),
                provider = enhanced.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PROVIDER)),
                billDateTime = enhanced.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_BILL_DATE_TIME)),
                currentBalance = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CURRENT_BALANCE)),
                averageDailyAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVERAGE_DAILY_AMOUNT)),
                dailyBillAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAILY_BILL_AMOUNT)),
                averageDailyKiloWattHour = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVERAGE_DAILY_KILO_WATT_HOUR)),
                dailyKiloWattHourUsage = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAILY_KILO_WATT_HOUR_USAGE)),
                amountUsedLastMonth = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AMOUNT_USED_LAST_MONTH)),
                arrangementPercentage = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ARRANGEMENT_PERCENTAGE)),
                lastPaymentDateTime = enhanced.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_PAYMENT_DATE_TIME)),
                lastPaymentAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_PAYMENT_AMOUNT)),
                details = null,
                id = enhanced.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))
            )
        }
    }
}
