/*
 * Converts scheduled payments and their detail lines into entity objects and saves them through
 * the repository. invoke switches to the default dispatcher and maps each ScheduledPayment to a
 * ScheduledPaymentWithDetails. Each of these holds the payment's entity and one detail entity per
 * payment detail. The whole list goes to storeScheduledPayments in a single call, and invoke
 * returns that call's list of Long.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentWithDetails
import coop.nisc.android.core.repository.payment.PaymentRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StoreScheduledPaymentsRule @Inject constructor(
    private val paymentRepository: PaymentRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Both the mapping and the repository call run on the injected default dispatcher rather than
     * the caller's. An empty input list still reaches the repository as an empty list.
     */
    suspend operator fun invoke(scheduledPayments: List<ScheduledPayment>) =
        withContext(defaultDispatcher) {
            store(scheduledPayments)
        }

    private suspend fun store(scheduledPayments: List<ScheduledPayment>): List<Long> {
        val scheduledPaymentsWithDetails = buildScheduledPaymentsWithDetails(scheduledPayments)
        return paymentRepository.storeScheduledPayments(scheduledPaymentsWithDetails)
    }

    private fun buildScheduledPaymentsWithDetails(scheduledPayments: List<ScheduledPayment>) =
        scheduledPayments.map { scheduledPayment ->
            ScheduledPaymentWithDetails(
                scheduledPayment = scheduledPayment.asScheduledTransaction(),
                paymentItems = scheduledPayment.paymentDetails.map {
                    it.asPayment()
                },
            )
        }

    /**
     * A missing setup date falls back to the current time. A payment with no routing number is
     * recorded as a card payment.
     */
    private fun ScheduledPayment.asScheduledTransaction(): ScheduledPaymentEntity =
        ScheduledPaymentEntity(
            totalPaymentAmount = totalPaymentAmount,
            scheduledDate = scheduledDate,
            paymentSetupDate = paymentSetupDate?.time ?: System.currentTimeMillis(),
            convenienceFee = convenienceFee,
            isCardPayment = routingNumber == null,
            maskedNumber = maskedNumber,
        )

    /**
     * Description is always left null. invoiceId becomes a Long only when it parses fully: "123"
     * gives 123, while "12A" or null gives null.
     */
    private fun ScheduledPaymentDetail.asPayment(): ScheduledPaymentDetailEntity =
        ScheduledPaymentDetailEntity(
            customerNbr = customerNumber,
            accountNbr = accountNumber,
            typeService = typeService,
            typeServGroup = typeServiceGroup,
            paymentAmt = paymentAmount,
            description = null,
            invoiceNbr = invoiceId?.toLongOrNull()
        )
}
