/*
 * Groups the past-due amount, total prepaid balance and total due as exact BigDecimal values.
 */
package coop.nisc.android.core.pojo.account

import java.math.BigDecimal

data class PrepaidBalanceInfo(val pastDueAmount: BigDecimal, val totalPrepaidBalance: BigDecimal, val totalDue: BigDecimal)
