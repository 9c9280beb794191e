/*
 * Loads program management data from the web service provider on the IO dispatcher. Form groups go
 * through the per-domain in-memory cache and are fetched only when that cache holds nothing for
 * the current domain. Forms for a group, prefill data and submission eligibility are fetched on
 * every call and are not cached. Each public method suspends the caller, and each declares
 * DataProviderException for provider failures.
 */
package coop.nisc.android.core.repository.programmanagement

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.pojo.FormSubmissionEligibility
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.server.provider.WebServiceProgramManagementFormsProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ProgramManagementRepository @Inject constructor(
    private val memCache: ProgramManagementInMemCache,
    private val programManagementFormsProvider: WebServiceProgramManagementFormsProvider,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Stores the fetched groups before returning them, so later calls for the same domain skip the
     * network. If the provider throws, setGroups is never reached and the cache is left as it was.
     */
    @Throws(DataProviderException::class)
    private suspend fun refreshGroups(): List<ProgramManagementFormGroup> {
        return withContext(ioDispatcher) {
            val groups = programManagementFormsProvider.getProgramFormGroups()
            memCache.setGroups(groups)
            groups
        }
    }

    @Throws(DataProviderException::class)
    suspend fun getProgramManagementFormGroups(): List<ProgramManagementFormGroup> {
        return withContext(ioDispatcher) {
            // Only null triggers a fetch, so a stored empty list counts as a cache hit and is
            // returned without asking the provider again.
            memCache.getGroups() ?: refreshGroups()
        }
    }

    @Throws(DataProviderException::class)
    suspend fun getProgramManagementFormsForGroup(
        groupName: String,
        customerId: Long,
        accountId: Long,
        serviceLocationNumber: String
    ): List<ProgramManagementForm> {
        return withContext(ioDispatcher) {
            programManagementFormsProvider.getFormsForGroup(
                groupName,
                customerId,
                accountId,
                serviceLocationNumber
            )
        }
    }

    /**
     * Unlike getProgramManagementFormsForGroup, the customer and account ids are passed as strings
     * here, and the result may be null.
     */
    @Throws(DataProviderException::class)
    suspend fun getPrefillData(
        customerId: String,
        accountId: String,
        serviceLocationNumber: String
    ): FormPreFillData? {
        return withContext(ioDispatcher) {
            programManagementFormsProvider.getPrefillData(
                customerId,
                accountId,
                serviceLocationNumber
            )
        }
    }

    @Throws(DataProviderException::class)
    suspend fun getFormSubmissionEligibility(
        formId: String,
        accountId: String,
        serviceLocationNumber: String
    ): FormSubmissionEligibility {
        return withContext(ioDispatcher) {
            programManagementFormsProvider.getFormSubmissionEligibility(
                formId,
                accountId,
                serviceLocationNumber
            )
        }
    }
}
