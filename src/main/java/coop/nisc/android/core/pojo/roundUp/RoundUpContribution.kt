package coop.nisc.android.core.pojo.roundUp

import java.math.BigDecimal

/**
 * One bill's round-up: the bill as issued, the amount given and the total billed.
 */
data class RoundUpContribution(
    var billDateTime: Long? = null,
    var originalBillAmount: BigDecimal? = null,
    var contributionAmount: BigDecimal? = null,
    var totalBillAmount: BigDecimal? = null
)
