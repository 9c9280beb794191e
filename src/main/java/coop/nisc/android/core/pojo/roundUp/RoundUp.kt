package coop.nisc.android.core.pojo.roundUp

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A user's round-up enrollment for one account: each bill is rounded up to the next dollar for
 * the co-op's program, optionally with a fixed monthly amount or a one-time amount on the next
 * bill.
 */
@Parcelize
data class RoundUp(
    var userId: String? = null,
    var customerId: String? = null,
    var accountId: String? = null,
    var providerId: String? = null,
    var status: RoundUpStatus? = null,
    var additionalMonthlyContribution: BigDecimal? = null,
    var additionalAmountNextBillOnly: BigDecimal? = null
) : Parcelable
