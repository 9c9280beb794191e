/*
 * Fetches the registered contacts for a username by delegating directly to the injected
 * MessengerContactProvider, with no caching or connectivity check.
 */
package coop.nisc.android.core.model.retrievalmodel

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

class MessengerContactRetreivalModel @Inject constructor(val provider: MessengerContactProvider) {

    @Throws(DataProviderException::class)
    fun getContacts(username: String) : Collection<RegisteredContact>{
        return provider.getContacts(username)

    }
}
