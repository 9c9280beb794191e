/*
 * Parcelable UI state for editing messenger contacts: a mutable list of transports plus expanded
 * and locked flags for SMS, email and IVR, all changed in place.
 */
package coop.nisc.android.core.util

import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import kotlinx.parcelize.Parcelize

@Parcelize
class EditSettingsUiState (
    val contacts: MutableList<MessengerTransport> = mutableListOf(),
    var smsExpanded: Boolean = false,
    var emailExpanded: Boolean = false,
    var ivrExpanded: Boolean = false,
    var smsLocked: Boolean = false,
    var emailLocked: Boolean = false,
    var ivrLocked: Boolean = false

) : Parcelable {
    /**
     * Lock flags are not compared, so two states that differ only in them count as equal.
     */
    fun isEqualTo(other: EditSettingsUiState): Boolean {
        return contacts == other.contacts &&
            this.smsExpanded == other.smsExpanded &&
            this.emailExpanded == other.emailExpanded &&
            this.ivrExpanded == other.ivrExpanded
    }

    /**
     * The loop keeps the last match, so at most one entry is removed per call and any other
     * duplicates stay.
     */
    fun removeContact(selectedContact: String, transportType: MessengerTransportType) {
        var found: MessengerTransport? = null
        contacts.forEach {
            if (it.address == selectedContact && it.type == transportType) {
                found = it
            }
        }
        found?.let {
            contacts.remove(it)
        }
    }

    /**
     * Appends without checking existing entries, so adding an address that is already present
     * duplicates it.
     */
    fun addAllToContacts(selectedContacts: HashSet<String>, transportType: MessengerTransportType) {
        selectedContacts.forEach {
            contacts.add(MessengerTransport(transportType, it))
        }
    }

    /**
     * Orders by address only and case-sensitively, so "Zed" sorts before "amy"; the sort is
     * stable, so entries with equal addresses keep their order.
     */
    fun sortContacts() {
        contacts.sortWith(object: Comparator<MessengerTransport> {
            override fun compare(o1: MessengerTransport, o2: MessengerTransport): Int {
                return o1.address.compareTo(o2.address)
            }
        })
    }
}
