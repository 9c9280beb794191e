/*
 * Fetches program management form data from the server through a secured RestClient and hands back
 * typed results. Each public method takes a client from the injected provider, appends its path to
 * a base URL fixed at construction, optionally builds query parameters, and parses the response
 * with one of four shared SimpleResponseHandlers. Group and form lists are checked for required
 * fields before they are returned. Prefill data may come back null, while the eligibility handler
 * is built with FormSubmissionEligibility.NOT_ELIGIBLE as its third argument where the other
 * handlers pass null.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.pojo.FormSubmissionEligibility
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject
import javax.inject.Provider

class WebServiceProgramManagementFormsProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : ProgramManagementFormsProvider {

    /**
     * Read once when the object is built, so the value of urlProvider.get() at that moment is used
     * for every call; if it returns X, the groups URL is X/secured/program-management/groups.
     */
    private val baseUrl = "${urlProvider.get()}$BASE_PROGRAM_MANAGEMENT_URL"

    /**
     * Each handler is built once and reused across calls; the anonymous TypeToken subclass keeps
     * the generic element type available at runtime for parsing.
     */
    private val groupsResponseHandler =
        SimpleResponseHandler(object : TypeToken<List<ProgramManagementFormGroup>>() {}, parser, null)

    private val formsResponseHandler =
        SimpleResponseHandler(object : TypeToken<List<ProgramManagementForm>>() {}, parser, null)

    private val prefillDataResponseHandler =
        SimpleResponseHandler(object : TypeToken<FormPreFillData>() {}, parser, null)

    private val submissionEligibilityResponseHandler =
        SimpleResponseHandler<FormSubmissionEligibility>(
            object : TypeToken<FormSubmissionEligibility>() {},
            parser,
            FormSubmissionEligibility.NOT_ELIGIBLE
        )

    /**
     * Returns the same groups in the same order; the first group lacking a name or
     * noAvailableFormsMessage aborts the whole list with code 403, and an empty list passes
     * through unchanged.
     */
    @Throws(DataProviderException::class)
    private fun getValidatedFormGroupsResult(result: List<ProgramManagementFormGroup>): List<ProgramManagementFormGroup> {
        return result.map {
            if (it.name == null || it.noAvailableFormsMessage == null) {
                throw DataProviderException("Invalid data returned from server", 403)
            }

            it
        }
    }

    /**
     * Same check as for groups, requiring id, url, displayName and submissionLimitMessage on every
     * form before any form is returned.
     */
    @Throws(DataProviderException::class)
    private fun getValidatedFormsResult(result: List<ProgramManagementForm>): List<ProgramManagementForm> {
        return result.map {
            if (it.id == null || it.url == null || it.displayName == null || it.submissionLimitMessage == null) {
                throw DataProviderException("Invalid data returned from server", 403)
            }

            it
        }
    }

    override fun getProgramFormGroups(): List<ProgramManagementFormGroup> {
        val restClient = restClientProvider.get()
        val url = baseUrl + GROUPS_PATH
        // A null result from the handler throws a NullPointerException here, before validation
        // runs.
        val result = restClient.get(url, groupsResponseHandler)!!
        return getValidatedFormGroupsResult(result)
    }

    override fun getFormsForGroup(
        groupName: String,
        customerId: Long,
        accountId: Long,
        serviceLocationNumber: String
    ): List<ProgramManagementForm> {
        val restClient = restClientProvider.get()
        val url = baseUrl + FORMS_PATH
        // The Long ids are sent as decimal strings, so customerId 42 becomes customerId=42.
        val queryParameters = QueryParameters.Builder()
            .add(GROUP_QUERY_PARAM, groupName)
            .add(CUSTOMER_ID_QUERY_PARAM, customerId.toString())
            .add(ACCOUNT_ID_QUERY_PARAM, accountId.toString())
            .add(SERVICE_LOCATION_NBR_QUERY_PARAM, serviceLocationNumber)
            .build()

        val result = restClient.get(url, queryParameters, formsResponseHandler)!!
        return getValidatedFormsResult(result)
    }

    override fun getPrefillData(
        customerId: String,
        accountId: String,
        serviceLocationNumber: String
    ): FormPreFillData? {
        val restClient = restClientProvider.get()
        val url = baseUrl + PREFILL_DATA_PATH
        val queryParameters = QueryParameters.Builder()
            .add(CUSTOMER_ID_QUERY_PARAM, customerId)
            .add(ACCOUNT_ID_QUERY_PARAM, accountId)
            .add(SERVICE_LOCATION_NBR_QUERY_PARAM, serviceLocationNumber)
            .build()

        // Unlike the other calls this has no null assertion, so a null from the handler reaches
        // the caller as a null FormPreFillData.
        return restClient.get(url, queryParameters, prefillDataResponseHandler)
    }

    override fun getFormSubmissionEligibility(
        formId: String,
        accountId: String,
        serviceLocationNumber: String
    ): FormSubmissionEligibility {
        val restClient = restClientProvider.get()
        val url = baseUrl + SUBMISSION_ELIGIBILITY_PATH
        val queryParameters = QueryParameters.Builder()
            .add(FORM_ID_QUERY_PARAM, formId)
            .add(ACCOUNT_ID_QUERY_PARAM, accountId)
            .add(SERVICE_LOCATION_NBR_QUERY_PARAM, serviceLocationNumber)
            .build()

        // The result is asserted non-null, so a null from the handler throws a
        // NullPointerException instead of being returned.
        return restClient.get(url, queryParameters, submissionEligibilityResponseHandler)!!
    }

    companion object {
        private const val BASE_PROGRAM_MANAGEMENT_URL = "/secured/program-management"
        private const val GROUPS_PATH = "/groups"
        private const val GROUP_QUERY_PARAM = "group"
        private const val CUSTOMER_ID_QUERY_PARAM = "customerId"
        private const val ACCOUNT_ID_QUERY_PARAM = "accountId"
        private const val SERVICE_LOCATION_NBR_QUERY_PARAM = "serviceLocationNumber"
        private const val FORMS_PATH = "/forms"
        private const val PREFILL_DATA_PATH = "/prefill-data"
        private const val SUBMISSION_ELIGIBILITY_PATH = "/submission-eligibility"
        private const val FORM_ID_QUERY_PARAM = "formId"
    }
}
