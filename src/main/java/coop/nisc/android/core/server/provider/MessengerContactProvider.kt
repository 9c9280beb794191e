/*
 * Declares messenger contact operations: adding, editing, deleting, listing and validating
 * registered contacts, changing the login email, and checking email and blocked status. Most calls
 * send a list of RegisteredContact, and add, edit and validate return a list of the same type.
 * Every method declares DataProviderException.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.contact.ContactBlockedStatus
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.userprofile.ChangeUnvalidatedEmailResult
import coop.nisc.android.core.pojo.userprofile.ChangeValidatedEmailResult
import coop.nisc.android.core.server.response.DataProviderException

import java.util.ArrayList

interface MessengerContactProvider {

    @Throws(DataProviderException::class)
    fun addContacts(contacts: List<RegisteredContact>): List<RegisteredContact>

    @Throws(DataProviderException::class)
    fun changeUnvalidatedLoginEmail(
        code: String,
        contacts: List<RegisteredContact>
    ): ArrayList<ChangeUnvalidatedEmailResult>

    @Throws(DataProviderException::class)
    fun changeValidatedLoginEmail(oldUser: String, newUser: String, password: String): ChangeValidatedEmailResult

    /**
     * One set of the three flags applies to the whole list of contacts passed.
     */
    @Throws(DataProviderException::class)
    fun editContacts(contacts: List<RegisteredContact>, receiveCalls: Boolean, receiveTexts: Boolean, doNotCall: Boolean): List<RegisteredContact>

    /**
     * Returns nothing, so a failed delete is reported only by throwing DataProviderException.
     */
    @Throws(DataProviderException::class)
    fun deleteContacts(contacts: List<RegisteredContact>)

    /**
     * Callers that omit getAdditonalContacts pass false; Kotlin overrides inherit this default and
     * cannot redeclare it.
     */
    @Throws(DataProviderException::class)
    fun getContacts(username: String, getAdditonalContacts: Boolean = false): Collection<RegisteredContact>

    /**
     * The result is a plain String rather than a typed status.
     */
    @Throws(DataProviderException::class)
    fun emailStatus(email: String): String

    @Throws(DataProviderException::class)
    fun sendNewVerificationCode(contacts: List<RegisteredContact>)

    @Throws(DataProviderException::class)
    fun validateContacts(code: String, contacts: List<RegisteredContact>): List<RegisteredContact>

    @Throws(DataProviderException::class)
    fun getContactBlockedStatus(messengerTransport: MessengerTransport, email: String): ContactBlockedStatus
}
