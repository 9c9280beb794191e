package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork
import javax.inject.Inject

/**
 * Model for interacting with the [MessengerContactProvider] on the services, caching all data
 */
class MessengerContactsModel @Inject constructor(
    val context: Context,
    val messengerContactProvider: MessengerContactProvider
) {
    @Throws(DataProviderException::class)
    fun getMessengerContacts(email: String, forceRefresh: Boolean): Collection<RegisteredContact> {
        var `response` = messengerContactsData // local copy of the cache
        if (`response` == null || forceRefresh || email != messengerContactsEmail) {
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                //not connected
                throw DataProviderException(
                    context.getString(R.string.generic_dialog_msg_no_connection),
                    ResultCode.NO_CONNECTION
                )
            }
            `response` = messengerContactProvider.getContacts(email, false)
            // The cache is in the companion object, so every instance shares the fetched contacts.
            messengerContactsData = `response`
            messengerContactsEmail = email
        }
        return `response`

    }

    fun removeContacts(contacts: List<RegisteredContact>) {
        val currentContacts: MutableSet<RegisteredContact> = LinkedHashSet()
        // Copies the cache into an insertion-ordered set, dropping duplicates; if nothing was ever
        // fetched there is nothing to remove.
        val cached = messengerContactsData ?: return
        currentContacts.addAll(ArrayList(cached))
        currentContacts.removeAll(contacts)
        // The cache is replaced by the filtered set rather than mutated in place.
        messengerContactsData = currentContacts
    }

    companion object {
        /**
         * Shared across all instances for the life of the process; null means not yet fetched.
         */
        private var messengerContactsData: Collection<RegisteredContact>? = null

        /**
         * Email the cached contacts were fetched for.
         */
        private var messengerContactsEmail: String? = null
    }
}
