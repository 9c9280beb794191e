/*
 * Exposes one call that clears the contact tracking options held by the injected
 * ConfigurationManager.
 */
package coop.nisc.android.core.repository.contactus

import coop.nisc.android.core.pojo.utility.ConfigurationManager
import javax.inject.Inject

class ContactTrackingRepository @Inject constructor(
    private val configurationManager: ConfigurationManager
) {
    fun clearMemCache() = configurationManager.clearContactTrackingOptions()
}
