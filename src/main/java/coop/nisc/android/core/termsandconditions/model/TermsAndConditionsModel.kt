/*
 * Fetches terms and conditions settings of a requested type through the injected provider, logging
 * any DataProviderException before letting it reach the caller.
 */
package coop.nisc.android.core.termsandconditions.model

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.server.provider.TermsAndConditionsProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class TermsAndConditionsModel @Inject constructor(private val provider: TermsAndConditionsProvider) {
    @Throws(DataProviderException::class)
    fun getTermsAndConditions(type: TermsAndConditionsTypes): TermsAndConditionsSettings {
        try {
            return provider.getTermsAndConditions(type)
        } catch (e: DataProviderException) {
            // Logs with the requested type in the message, then rethrows the same exception so
            // callers still see the failure.
            Logger.e(TermsAndConditionsModel::class.java, "Could not fetch terms for $type", e)
            throw e
        }
    }
}
