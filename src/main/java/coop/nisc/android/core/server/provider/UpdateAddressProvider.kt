/*
 * Declares a read of a customer's contact records and a save of an update; the save takes
 * UpdateContactInfo rather than the ContactInfo type the read returns, and its status may be null.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.UpdateContactInfo
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.response.DataProviderException

/**
 * The list may be null, so callers must check it.
 */
interface UpdateAddressProvider {
    @Throws(DataProviderException::class)
    fun getContactInfo(customerNumber: String): ArrayList<ContactInfo>?

    @Throws(DataProviderException::class)
    fun saveContactInfo(saveRequest: UpdateContactInfo): GenericStatus?
}
