package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

/**
 * Model using a MessengerContactProvider to add additional contacts.
 *
 */
class AddRegisteredContactModel @Inject constructor(val provider: MessengerContactProvider) {

    /**
     * Adds specified contacts using a MessengerContactProvider.
     *
     * @param contacts the contacts to add
     * @return the changed contacts list
     * @throws DataProviderException if anything goes wrong
     */
    @Throws(DataProviderException::class)
    fun addContacts(contacts: List<RegisteredContact>): List<RegisteredContact> {
        // Returns the provider's list as is. The contacts cached in AdditionalContactsModel are
        // not updated here.
        return provider.addContacts(contacts)
    }
}
