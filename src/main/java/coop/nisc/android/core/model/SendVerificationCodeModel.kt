/*
 * Asks MessengerContactProvider to send a new verification code to the given registered contacts
 * in one call, letting DataProviderException propagate.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class SendVerificationCodeModel @Inject constructor(val provider: MessengerContactProvider) {
    @Throws(DataProviderException::class)
    fun sendNewCode(contacts: List<RegisteredContact>) {
        provider.sendNewVerificationCode(contacts)
    }
}
