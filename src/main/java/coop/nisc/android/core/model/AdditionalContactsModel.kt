package coop.nisc.android.core.model

import android.content.Context

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork

import java.util.ArrayList
import java.util.LinkedHashSet

import javax.inject.Inject

/**
 * Model used for fetching additional contacts from a MessengerContactProvider.
 *
 */
class AdditionalContactsModel @Inject constructor(val context: Context,
                                                  val messengerContactProvider: MessengerContactProvider) {

    /**
     * Gets the additional contacts from a MessengerContactProvider.
     *
     * @param email the email address
     * @param forceRefresh forces a fresh request, not using cache
     * @return the MessengerContacts
     * @throws DataProviderException if there is no connection or something goes wrong getting the data
     */
    @Throws(DataProviderException::class)
    fun getAdditionalContacts(email: String, forceRefresh: Boolean): Collection<RegisteredContact>? {

        // The cache is shared by all instances and is not keyed by email, so a cached list is
        // returned for any email until forceRefresh is set.
        var contacts = additionalContactsData

        if (contacts == null || forceRefresh) {
            // Only checked when a fetch is needed, so a cached list is still returned while
            // offline.
            if (!UtilNetwork.networkConnectionAvailable(context))
                throw DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection), 400)

            contacts = messengerContactProvider.getContacts(email, true)

            // A failed fetch throws before this line, which leaves the previous cache in place.
            additionalContactsData = contacts
        }

        return contacts
    }

    /**
     * Removes specific contacts from the static data.
     *
     * @param contacts the contacts to remove
     */
    fun removeContacts(contacts: List<RegisteredContact>) {
        // Copying into a LinkedHashSet keeps the cached order and drops duplicates before the
        // removal.
        val tmp = LinkedHashSet<RegisteredContact>()
        tmp.addAll(ArrayList<RegisteredContact>(additionalContactsData))
        tmp.removeAll(contacts)
        additionalContactsData = tmp
    }

    companion object {
        /**
         * Static, so the cache outlives each model instance and is shared across every injection.
         */
        private var additionalContactsData: Collection<RegisteredContact>? = null
    }
}
