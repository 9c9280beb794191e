/*
 * Passes a list of registered contacts and three preference flags, in the same order, to
 * MessengerContactProvider.editContacts and returns the contact list it yields. Provider failures
 * surface to the caller as DataProviderException.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class EditRegisteredContactModel @Inject constructor(
    val provider: MessengerContactProvider
) {
    @Throws(DataProviderException::class)
    fun editContacts(
        contacts: List<RegisteredContact>,
        receiveCalls: Boolean,
        receiveTexts: Boolean,
        doNotCall: Boolean
    ): List<RegisteredContact> =
        provider.editContacts(contacts, receiveCalls, receiveTexts, doNotCall)
}
