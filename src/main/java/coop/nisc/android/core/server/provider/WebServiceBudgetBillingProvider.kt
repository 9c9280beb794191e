/*
 * Implements budget billing as REST calls under one secured path. Enroll and unenroll post query
 * parameters with an empty body and ignore the reply, enrollment data is posted as a JSON body and
 * decoded into a list, and the monthly amount comes from a hand-built GET decoded as a BigDecimal.
 * Every call rebuilds its URL from urlProvider and creates its own response handler.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.bill.BudgetEnrollment
import coop.nisc.android.core.pojo.bill.BudgetEnrollmentDataRequest
import coop.nisc.android.core.pojo.bill.BudgetProgram
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilUri

import java.math.BigDecimal

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Request

class WebServiceBudgetBillingProvider @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
) : BudgetBillingProvider {
    /**
     * Each endpoint appends its own segment, for example "/secured/mobile/budget-billing" plus
     * "/enroll" gives "/secured/mobile/budget-billing/enroll".
     */
    val BASE_BUDGET_BILLING_URL = "/secured/mobile/budget-billing"

    @Throws(DataProviderException::class)
    override fun enrollBudgetBilling(account: Long, budgetProgram: BudgetProgram, email: String?) {

        val url = urlProvider.get() + BASE_BUDGET_BILLING_URL + "/enroll"
        // budgetProgram is sent as its toString() text, so changing that output changes the
        // request; email may be null here but is required on unenroll.
        val params = QueryParameters.of(
            mapOf(
                "account" to account.toString(),
                "budgetProgram" to budgetProgram.toString(),
                "emailAddress" to email
            )
        )
        // TypeToken<Unit> reflects that no useful reply body is expected, and the result of post
        // is discarded.
        val handler = SimpleResponseHandler(object : TypeToken<Unit>() {}, parser, null)
        // An empty string is posted as the body, so all the data goes in the query string.
        restClientProvider.get()
            .post(url, "", params, handler)
    }

    @Throws(DataProviderException::class)
    override fun unEnrollBudgetBilling(customer: Long, account: Long, email: String) {
        val url = urlProvider.get() + BASE_BUDGET_BILLING_URL + "/unenroll"
        // Unenroll also sends the customer number, which enroll does not.
        val params = QueryParameters.of(
            mapOf(
                "customerNumber" to customer.toString(),
                "account" to account.toString(),
                "emailAddress" to email
            )
        )
        val handler = SimpleResponseHandler(object : TypeToken<Unit>() {}, parser, null)
        restClientProvider.get()
            .post(url, "", params, handler)
    }

    @Throws(DataProviderException::class)
    override fun getBudgetEnrollmentData(budgetEnrollmentDataRequests: ArrayList<BudgetEnrollmentDataRequest>): List<BudgetEnrollment> {
        val url = urlProvider.get() + BASE_BUDGET_BILLING_URL + "/retrieve-enroll-data"
        val handler = SimpleResponseHandler(object : TypeToken<List<BudgetEnrollment>>() {}, parser, null)
        // The request list itself is the body, and no query parameters are added.
        return restClientProvider.get()
            .post(url, budgetEnrollmentDataRequests, handler)
    }

    @Throws(DataProviderException::class)
    override fun getMonthlyAmountForEnrollment(account: Long): BigDecimal {
        val url = urlProvider.get() + BASE_BUDGET_BILLING_URL + "/monthly-enroll-amount"

        val params = QueryParameters.of(
            mapOf(
                "account" to account.toString(),
                )
        )
        val handler = SimpleResponseHandler(object : TypeToken<BigDecimal>() {}, parser, null)

        // Unlike the other calls, the request is built by hand: the query parameters are appended
        // to the URL through UtilUri, a JSON Content-Type header is set, and the request is then
        // passed with the handler.
        return restClientProvider.get()
            .get( Request.Builder().url(UtilUri.appendQueryParams(url, params)).addHeader("Content-Type", "application/json").build(), handler)
    }
}
