/*
 * Declares budget billing calls keyed by account number: read enrollment data for a batch of
 * requests, enroll in a program, read the monthly amount for an enrollment, and unenroll, each of
 * which may throw DataProviderException.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.bill.BudgetEnrollment
import coop.nisc.android.core.pojo.bill.BudgetEnrollmentDataRequest
import coop.nisc.android.core.pojo.bill.BudgetProgram
import coop.nisc.android.core.server.response.DataProviderException
import java.math.BigDecimal

interface BudgetBillingProvider {
    @Throws(DataProviderException::class)
    fun getBudgetEnrollmentData(
        budgetEnrollmentDataRequests: ArrayList<BudgetEnrollmentDataRequest>
    ): List<BudgetEnrollment>

    @Throws(DataProviderException::class)
    fun enrollBudgetBilling(
        account: Long,
        budgetProgram: BudgetProgram,
        email: String?
    )

    @Throws(DataProviderException::class)
    fun getMonthlyAmountForEnrollment(account: Long): BigDecimal

    /**
     * Unlike enrolling, unenrolling needs the customer number as well as the account, and its
     * email is non-null.
     */
    @Throws(DataProviderException::class)
    fun unEnrollBudgetBilling(
        customer: Long,
        account: Long,
        email: String
    )
}
