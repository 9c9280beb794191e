package coop.nisc.android.core.comparator

import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import java.util.Comparator

/**
 * Sorts a [CombinedContact]s based on the following in order:
 * 1. Primary [RegisteredContactStatus] of [CombinedContact.contacts]
 * 2. Primary address [CombinedContact.deliveryAddress]
 *
 * @see [getPrimaryStatus]
 */
class CombinedContactComparator : Comparator<CombinedContact?> {
    /**
     * @see [CombinedContactComparator] for sort order
     */
    override fun compare(first: CombinedContact?, second: CombinedContact?): Int {
        var order: Int

        // Null contacts sort after all non-null ones; two nulls are equal.
        if (first == null) return if (second == null) 0 else 1
        if (second == null) return -1

        // Lower rank means a more urgent status, so PENDING_ACTIVATION groups (rank 1) sort before
        // ACTIVE groups (rank 3).
        val lhsPrimaryStatusOrder = getPrimaryStatus(first.contacts)
        val rhsPrimaryStatusOrder = getPrimaryStatus(second.contacts)

        // A missing status sorts before every rank, as getPrimaryStatus treats it as -1; two
        // missing statuses are equal
        order = compareValues(lhsPrimaryStatusOrder, rhsPrimaryStatusOrder)

        // Equal ranks fall back to the delivery address, ignoring case.
        return if (order != 0) {
            order
        } else {
            first.deliveryAddress.compareTo(second.deliveryAddress, ignoreCase = true)
        }
    }

    /**
     * Get a rank of what the primary status for a group of [RegisteredContact]s is.
     * The rank is taken from the preset ordering in [STATUS_ORDER]; the lowest rank wins.
     *
     * @param contacts a group of contacts to rank based on [CombinedContactComparator.STATUS_ORDER]
     * @return Is one of the following (ranked in order)
     * 1. [RegisteredContactStatus.PENDING_ACTIVATION]
     * 2. [RegisteredContactStatus.ERROR]
     * 3. [RegisteredContactStatus.ACTIVE] or [RegisteredContactStatus.BLOCKED]
     * or null if [contacts] is null or empty
     */
    fun getPrimaryStatus(contacts: List<RegisteredContact>?): Int? {
        if (contacts == null || contacts.isEmpty()) {
            return null
        }
        // A status missing from STATUS_ORDER maps to null.
        val contactStatuses = contacts.map { STATUS_ORDER[it.registeredContactStatus] }
        // Nulls are treated as -1 for the minimum, so one unmapped status makes the whole group's
        // result null.
        return contactStatuses.minByOrNull { it ?: -1 }
    }

    companion object {
        /**
         * ACTIVE and BLOCKED share rank 3, so they are ordered only by delivery address.
         */
        val STATUS_ORDER = mapOf(
            RegisteredContactStatus.PENDING_ACTIVATION to 1,
            RegisteredContactStatus.ERROR to 2,
            RegisteredContactStatus.ACTIVE to 3,
            RegisteredContactStatus.BLOCKED to 3
        )
    }
}
