package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.pojo.FormSubmissionEligibility
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Customer and account IDs are strings in some calls and Longs in getFormsForGroup.
 */
interface ProgramManagementFormsProvider {

    /**
     * Get the data used to prefill a form for the customer, account and service location
     */
    @Throws(DataProviderException::class)
    fun getPrefillData(customerId: String, accountId: String, serviceLocationNumber: String): FormPreFillData?

    /**
     * Get the list of forms for a particular group
     */
    @Throws(DataProviderException::class)
    fun getFormsForGroup(groupName: String, customerId: Long, accountId: Long, serviceLocationNumber: String): List<ProgramManagementForm>

    /**
     * Checks whether the form is eligible to be submitted for the account and service location
     */
    @Throws(DataProviderException::class)
    fun getFormSubmissionEligibility(
        formId: String,
        accountId: String,
        serviceLocationNumber: String
    ): FormSubmissionEligibility

    /**
     * Get a list of program management form groups
     */
    @Throws(DataProviderException::class)
    fun getProgramFormGroups(): List<ProgramManagementFormGroup>
}
