/*
 * Sends a verification code and a list of contacts to MessengerContactProvider for validation and
 * returns the contact list the provider gives back; provider failures surface as
 * DataProviderException.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class ValidateContactsModel @Inject constructor(val provider: MessengerContactProvider) {
    @Throws(DataProviderException::class)
    fun validateContacts(code: String, contacts: List<RegisteredContact>): List<RegisteredContact> {
        return provider.validateContacts(code, contacts)
    }
}
