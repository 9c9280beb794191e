/*
 * Models one day of prepaid history and rebuilds it from a row of the prepaid_history_detail
 * table. The companion's constants name the table and each column. fromCursor looks every column
 * up by those names, turns the text amounts back into BigDecimal and fills the constructor. id and
 * prepaidHistoryId are the only values read through non-nullable getters.
 */
package coop.nisc.android.core.pojo.prepaid

import android.database.Cursor
import coop.nisc.android.core.database.impl.EnhancedCursor
import java.math.BigDecimal

/**
 * One day of a prepaid history. Amounts are BigDecimal stored as text; prepaidHistoryId links the
 * row to its parent and is stamped on when the parent is inserted.
 */
data class PrepaidHistoryDetail(
    var billDateTime: Long?,

    var dailyKiloWattHourUsage: BigDecimal?,

    var currentBalance: BigDecimal?,

    var totalAccountsReceivable: BigDecimal?,

    var cumulativeKiloWattHourUsage: BigDecimal?,

    var revenue: BigDecimal?,

    var demandCharge: BigDecimal?,

    var powerCostAdjustmentCharge: BigDecimal?,

    var deviceCharge: BigDecimal?,

    var taxCharge: BigDecimal?,

    var otherCharge: BigDecimal?,

    var dailyBillAmount: BigDecimal?,

    var cumulativeBillAmount: BigDecimal?,

    var averageDailyAmount: BigDecimal?,

    var amountUsedLastMonth: BigDecimal?,

    var daysRemaining: Int?,

    var presentReadingCode: String?,

    var presentMeterReading: String?,

    var intervalReadingDateTime: String?,

    var paymentApplied: BigDecimal?,

    var arrangementAmount: BigDecimal?,

    var id: Long = 0,

    var prepaidHistoryId: Long = 0

) {

    companion object {

        /**
         * Names the table these rows come from; fromCursor never uses it and depends only on the
         * cursor's column names.
         */
        const val TABLE_NAME = "prepaid_history_detail"

        /**
         * _id follows the Android cursor convention for row ids and is read into id.
         */
        const val COLUMN_NAME_ID = "_id"

        const val COLUMN_NAME_BILL_DATE_TIME = "bill_date_time"

        /**
         * Daily and cumulative usage go through the same BigDecimal-from-string getter as the
         * money columns.
         */
        const val COLUMN_NAME_DAILY_KILO_WATT_HOUR_USAGE = "daily_kilo_watt_hour_usage"

        const val COLUMN_NAME_CURRENT_BALANCE = "current_balance"

        /**
         * The column is plural while the property is totalAccountsReceivable; the stored column
         * name is what counts, so this string stays as it is if the property is renamed.
         */
        const val COLUMN_NAME_TOTAL_ACCOUNTS_RECEIVABLES = "total_accounts_receivables"

        const val COLUMN_NAME_CUMULATIVE_KILO_WATT_HOUR_USAGE = "cumulative_kilo_watt_hour_usage"

        const val COLUMN_NAME_REVENUE = "revenue"

        const val COLUMN_NAME_DEMAND_CHARGE = "demand_charge"

        const val COLUMN_NAME_POWER_COST_ADJUSTMENT_CHARGE = "power_cost_adjustment_charge"

        const val COLUMN_NAME_DEVICE_CHARGE = "device_charge"

        const val COLUMN_NAME_TAX_CHARGE = "tax_charge"

        const val COLUMN_NAME_OTHER_CHARGE = "other_charge"

        const val COLUMN_NAME_DAILY_BILL_AMOUNT = "daily_bill_amount"

        const val COLUMN_NAME_CUMULATIVE_BILL_AMOUNT = "cumulative_bill_amount"

        const val COLUMN_NAME_AVERAGE_DAILY_AMOUNT = "average_daily_amount"

        const val COLUMN_NAME_AMOUNT_USED_LAST_MONTH = "amount_used_last_month"

        /**
         * Besides the ids and bill_date_time, this is the only numeric column read as a number; it
         * is read as a nullable Int.
         */
        const val COLUMN_NAME_DAYS_REMAINING = "days_remaining"

        const val COLUMN_NAME_PRESENT_READING_CODE = "present_reading_code"

        const val COLUMN_NAME_PRESENT_METER_READING = "present_meter_reading"

        /**
         * interval_reading_date_time stays a string, unlike bill_date_time, which is read as a
         * Long.
         */
        const val COLUMN_NAME_INTERVAL_READING_DATE_TIME = "interval_reading_date_time"

        const val COLUMN_NAME_PAYMENT_APPLIED = "payment_applied"

        const val COLUMN_NAME_ARRANGEMENT_AMOUNT = "arrangement_amount"

        /**
         * Links the row to its parent and is read with the same non-nullable getter as _id.
         */
        const val COLUMN_NAME_PREPAID_HISTORY_ID = "prepaid_history_id"

        // Reads one row of the pre-Room prepaid_history_detail table; every named column must be
        // in the cursor.
        fun fromCursor(cursor: Cursor): PrepaidHistoryDetail {
            // The wrapper supplies the nullable and text-to-BigDecimal getters, while column
            // positions still come from the plain cursor.
            val enhanced = EnhancedCursor.from(cursor)
            // All twenty-three arguments are named, so their order here need not follow the
            // constructor. Only id and prepaidHistoryId have defaults, and both are still read
            // from the row. Each getColumnIndexOrThrow call throws IllegalArgumentException for an
            // unselected column, failing the whole row. The twenty-three name lookups repeat for
            // every row read.
            return PrepaidHistoryDetail(
                billDateTime = enhanced.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_BILL_DATE_TIME)),
                dailyKiloWattHourUsage = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAILY_KILO_WATT_HOUR_USAGE)),
                currentBalance = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CURRENT_BALANCE)),
                totalAccountsReceivable = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TOTAL_ACCOUNTS_RECEIVABLES)),
                cumulativeKiloWattHourUsage = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUMULATIVE_KILO_WATT_HOUR_USAGE)),
                revenue = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_REVENUE)),
                demandCharge = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DEMAND_CHARGE)),
                powerCostAdjustmentCharge = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_POWER_COST_ADJUSTMENT_CHARGE)),
                deviceCharge = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DEVICE_CHARGE)),
                taxCharge = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TAX_CHARGE)),
                otherCharge = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_OTHER_CHARGE)),
                dailyBillAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAILY_BILL_AMOUNT)),
                cumulativeBillAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUMULATIVE_BILL_AMOUNT)),
                averageDailyAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVERAGE_DAILY_AMOUNT)),
                amountUsedLastMonth = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AMOUNT_USED_LAST_MONTH)),
                daysRemaining = enhanced.getNullableInteger(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAYS_REMAINING)),
                presentReadingCode = enhanced.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PRESENT_READING_CODE)),
                presentMeterReading = enhanced.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PRESENT_METER_READING)),
                intervalReadingDateTime = enhanced.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INTERVAL_READING_DATE_TIME)),
                paymentApplied = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAYMENT_APPLIED)),
                arrangementAmount = enhanced.getNullableBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ARRANGEMENT_AMOUNT)),
                id = enhanced.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID)),
                prepaidHistoryId = enhanced.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_PREPAID_HISTORY_ID))
            )
        }
    }
}
