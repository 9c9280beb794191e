/*
 * Keeps payment transactions and scheduled payments in storage through two DAOs taken from the
 * injected database provider. Each DAO is fetched on first use and then reused. The suspend
 * methods move their DAO call onto the injected IO dispatcher. storePaymentInfo and unsafeClear
 * run on whatever thread calls them. clear and unsafeClear empty the payment DAO first and then
 * the scheduled-payment DAO.
 */
package coop.nisc.android.core.repository.payment

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.dao.PaymentDAO
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.payment.ScheduledPaymentWithDetails
import coop.nisc.android.core.pojo.payment.TransactionWithPayments
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Mockable
class PaymentRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Lazy, so databaseProvider.get() is not called when the repository is built, only on the
     * first use of this DAO.
     */
    private val paymentDao: PaymentDAO by lazy {
        databaseProvider.get().paymentDAO()
    }
    private val scheduledPaymentDao: ScheduledPaymentDAO by lazy {
        databaseProvider.get().scheduledPaymentDAO()
    }

    /**
     * Not suspend and has no dispatcher switch, so the insert blocks the calling thread.
     */
    fun storePaymentInfo(transactionsWithPayments: List<TransactionWithPayments>) {
        paymentDao.insertTransactionsWithPayments(transactionsWithPayments)
    }

    /**
     * Returns the DAO's List<Long> unchanged.
     */
    suspend fun storeScheduledPayments(scheduledPaymentsWithDetails: List<ScheduledPaymentWithDetails>): List<Long> = withContext(ioDispatcher) {
        scheduledPaymentDao.insertScheduledPaymentsWithDetails(scheduledPaymentsWithDetails)
    }

    suspend fun getTransactionsWithPayments(tranIds: List<Long>): List<TransactionWithPayments> = withContext(ioDispatcher) {
        paymentDao.getTransactionsWithPayments(tranIds)
    }

    suspend fun getScheduledPaymentsWithDetails(paymentIds: List<Long>): List<ScheduledPaymentWithDetails> = withContext(ioDispatcher) {
        scheduledPaymentDao.getScheduledPaymentsWithDetails(paymentIds)
    }

    /**
     * The two clears run in sequence, so if the first throws, the scheduled payments are left in
     * place.
     */
    suspend fun clear() = withContext(ioDispatcher) {
        paymentDao.clear()
        scheduledPaymentDao.clear()
    }

    @Deprecated(
        message = "This can run on the main thread, which can cause ANRs",
        replaceWith = ReplaceWith("clear()"),
    )
    fun unsafeClear() {
        paymentDao.clear()
        scheduledPaymentDao.clear()
    }
}
