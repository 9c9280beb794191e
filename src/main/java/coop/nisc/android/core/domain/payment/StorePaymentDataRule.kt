/*
 * Turns payment processor responses and the submitted account payments into stored transaction
 * records. invoke first loads the reconnect accounts. Then, for each response, it gathers the
 * account payments that share its transaction id, splits out any reconnect fee per payment, and
 * passes the resulting list to the repository in one storePaymentInfo call. A reconnect fee is
 * found by matching a payment to an account on account number, provider and service. The
 * submission's AcctPayment amounts are reduced in place, so the caller's objects change.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.payment.AcctPayment
import coop.nisc.android.core.pojo.payment.Payment
import coop.nisc.android.core.pojo.payment.PaymentResponse3
import coop.nisc.android.core.pojo.payment.PaymentSubmission
import coop.nisc.android.core.pojo.payment.TransactionInfo
import coop.nisc.android.core.pojo.payment.TransactionWithPayments
import coop.nisc.android.core.repository.payment.PaymentRepository
import coop.nisc.android.core.server.response.DataProviderException

import java.math.BigDecimal

import javax.inject.Inject

class StorePaymentDataRule @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val accountRetrievalModel: AccountRetrievalModel,
) {
    /**
     * Accounts are fetched before any payment is built or changed, so if that fetch throws a
     * DataProviderException, nothing is stored and no amount is altered.
     */
    @Throws(DataProviderException::class)
    fun invoke(
        paymentResponse: Array<PaymentResponse3>,
        paymentSubmission: PaymentSubmission,
        paidReconnectAccountMap: AccountServiceMap,
    ) {
        paymentRepository.storePaymentInfo(
            buildTransactionsWithPayments(
                paymentResponseItems = paymentResponse,
                paymentSubmission = paymentSubmission,
                reconnectAccounts = getReconnectAccounts(paidReconnectAccountMap),
            )
        )
    }

    /**
     * Uses the cached accounts unless none are stored. A null account list becomes empty, so no
     * reconnect fee is subtracted.
     */
    @Throws(DataProviderException::class)
    private fun getReconnectAccounts(reconnectAccountMap: AccountServiceMap): List<Account> =
        accountRetrievalModel.getAccounts(
            false,
            false,
            false,
            null,
            reconnectAccountMap
        ).accounts.orEmpty()

    private fun buildTransactionsWithPayments(
        paymentResponseItems: Array<PaymentResponse3>,
        paymentSubmission: PaymentSubmission,
        reconnectAccounts: List<Account>,
    ): List<TransactionWithPayments> {
        // Payments with a null tranId fall under the null key. A response whose id matches no
        // group gets an empty payment list and a zero reconnect fee, but its transaction is still
        // stored.
        val tranIdToPaymentsMap: Map<Long?, List<AcctPayment>> =
            paymentSubmission.acctPaymentList.groupBy { it.tranId }

        return paymentResponseItems.map { paymentResponse ->
            val payments = tranIdToPaymentsMap[paymentResponse.tranID].orEmpty()

            // Reconnect fees are kept separate from all other charges: subtract the reconnect fee from
            // each acct payment, and record the total reconnect fee on the transaction.
            val reconnectFees: Map<AcctPayment, BigDecimal> =
                mapToReconnectFees(payments, reconnectAccounts)
            // This must run before payments.map(::asPayment), which reads paymentAmt. For example,
            // a 100.00 payment with a 25.00 reconnect fee is stored as 75.00, while the
            // transaction records 25.00.
            subtractReconnectFeesFromPayments(reconnectFees)

            TransactionWithPayments(
                transactionInfo = asTransactionInfo(
                    response = paymentResponse,
                    convenienceFee = paymentSubmission.convenienceFee,
                    reconnectFee = sumReconnectFees(reconnectFees)
                ),
                paymentItems = payments.map(::asPayment)
            )
        }
    }

    private fun asTransactionInfo(
        response: PaymentResponse3,
        convenienceFee: BigDecimal,
        reconnectFee: BigDecimal,
    ): TransactionInfo =
        TransactionInfo(
            tranID = response.tranID,
            processorID = response.processorID,
            authCode = response.authCode,
            totalPaymentAmt = response.totalPaymentAmt,
            tranDate = response.tranDate,
            convenienceFee = convenienceFee,
            reconnectFee = reconnectFee,
        )

    /**
     * A null companyId is stored as 0.
     */
    private fun asPayment(acctPayment: AcctPayment): Payment =
        Payment(
            customerNbr = acctPayment.customerNbr,
            accountNbr = acctPayment.accountNbr,
            typeService = acctPayment.typeService,
            typeServGroup = acctPayment.typeServGroup,
            paymentAmt = acctPayment.paymentAmt,
            description = acctPayment.description,
            invoiceNbr = acctPayment.invoiceNbr,
            tranID = acctPayment.tranId,
            companyId = acctPayment.companyId?.toLong() ?: 0L,
        )

    /**
     * This changes the AcctPayment objects that belong to the submission, so running invoke twice
     * on the same submission subtracts the fee twice.
     */
    private fun subtractReconnectFeesFromPayments(reconnectFees: Map<AcctPayment, BigDecimal>) =
        reconnectFees.forEach { (acctPayment, reconnectFee) ->
            acctPayment.paymentAmt = acctPayment.paymentAmt.subtract(reconnectFee)
        }

    /**
     * An empty map yields zero; for example, fees of 25.00 and 0 sum to 25.00.
     */
    private fun sumReconnectFees(reconnectFees: Map<AcctPayment, BigDecimal>): BigDecimal =
        reconnectFees.values.fold(BigDecimal.valueOf(0), BigDecimal::add)

    /**
     * Every payment gets an entry. The entry is zero when no account matches or when the matched
     * account has no reconnect fee.
     */
    private fun mapToReconnectFees(
        payments: List<AcctPayment>,
        reconnectAccounts: List<Account>,
    ): Map<AcctPayment, BigDecimal> =
        payments.associateWith { payment ->
            findCorrespondingReconnectFee(payment, reconnectAccounts)
                ?: BigDecimal.ZERO
        }

    /**
     * If several accounts match, the first in list order supplies the fee.
     */
    private fun findCorrespondingReconnectFee(
        acctPayment: AcctPayment,
        reconnectAccounts: List<Account>,
    ): BigDecimal? =
        reconnectAccounts.firstOrNull { account -> acctPayment.correspondsTo(account) }
            ?.summary?.reconnectFee

    /**
     * All three fields must match. The account number is compared as text, so an acctNbr of 1234
     * matches only the string "1234".
     */
    private fun AcctPayment.correspondsTo(account: Account) =
        accountNbr == account.summary.id.acctNbr.toString() &&
            typeService == account.summary.id.provider &&
            typeServGroup == account.summary.service
}
