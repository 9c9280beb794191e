/*
 * Lets callers delete a list of registered contacts through MessengerContactProvider. Any
 * DataProviderException from the provider passes straight through to the caller.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class DeleteRegisteredContactModel @Inject constructor(
    val provider: MessengerContactProvider
) {
    @Throws(DataProviderException::class)
    fun deleteContacts(contacts: List<RegisteredContact>) {
        provider.deleteContacts(contacts)
    }
}
