/*
 * Looks up which security fields are available for an account by passing the account number, name,
 * optional email and system of record straight to the injected RegistrationProvider, with no
 * caching or connectivity check.
 */
package coop.nisc.android.core.model.retrievalmodel

import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

class AvailableSecurityFieldsRetrievalModel @Inject constructor (val provider : RegistrationProvider){
    @Throws(DataProviderException::class)
    fun getAvailableSecurityFields(accountNumber: String, name: String, email: String?, systemOfRecord: SystemOfRecord): AvailableSecurityFields
    {
        // A DataProviderException thrown by the provider reaches the caller unchanged.
        return provider.getAvailableSecurityFields (accountNumber,name ,email, systemOfRecord)
    }
}
