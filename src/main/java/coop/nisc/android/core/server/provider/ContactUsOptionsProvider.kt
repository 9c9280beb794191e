package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.contactus.ContactUsCab
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Resolves the contact options for a set of cabs in one request.
 */
interface ContactUsOptionsProvider {
    @Throws(DataProviderException::class)
    fun getAllCoopContactUsOptions(contactUsCabs: ArrayList<ContactUsCab>): CoopContactUsOptions
}
