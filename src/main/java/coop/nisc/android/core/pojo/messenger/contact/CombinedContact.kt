/*
 * Groups registered contacts that share a transport address into one Parcelable value per address
 * and formats that address for display. getCombinedContacts builds the groups in one pass over the
 * input. formattedDeliveryAddress picks email or phone formatting. writeToParcel and
 * Creator.createFromParcel must keep the same field order: address, contact count, then each
 * contact.
 */
package coop.nisc.android.core.pojo.messenger.contact

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.util.UtilString

class CombinedContact(
    val deliveryAddress: String,
    val contacts: List<RegisteredContact>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()

        // we will use deliveryAddress as a primary key to combine all contacts that share the same deliveryAddress
        fun getCombinedContacts(contacts: Collection<RegisteredContact>): List<CombinedContact> {
            // Keyed by transport.address. Because this is a HashMap, the order of the returned
            // groups need not follow the input order, though contacts inside a group keep their
            // input order.
            val contactMap = hashMapOf<String, MutableList<RegisteredContact>>()
            // For example, contacts a1 and a2 at address X and b1 at address Y give two groups: X
            // holding [a1, a2] and Y holding [b1]. Empty input gives an empty list.
            contacts.forEach { contact ->
                // 1st contact uses deliveryAddress as primary key
                if (contactMap[contact.transport.address] == null) {
                    val contactList = mutableListOf<RegisteredContact>()
                    contactList.add(contact)
                    contactMap[contact.transport.address] = contactList
                } else {
                    contactMap[contact.transport.address]!!.add(contact)
                }
            }
            return contactMap.entries.map {
                CombinedContact(
                    deliveryAddress = it.key,
                    contacts = it.value
                )
            }

        }
    }

    /**
     * An address containing "@" is returned unchanged as an email address. Anything else goes
     * through the phone number formatter.
     */
    fun formattedDeliveryAddress(): String =
        if (deliveryAddress.contains("@", ignoreCase = true)) {
            deliveryAddress
        } else {
            UtilString.formatPhoneNumber(deliveryAddress)
        }

    class Creator : Parcelable.Creator<CombinedContact> {
        override fun createFromParcel(parcel: Parcel): CombinedContact {
            // Reads the address, then a count n, then n contacts, matching writeToParcel. A null
            // string or contact makes !! throw.
            return CombinedContact(
                parcel.readString()!!,
                MutableList(parcel.readInt()) { parcel.readParcelable<RegisteredContact>(CombinedContact::class.java.classLoader)!! })
        }

        override fun newArray(size: Int): Array<CombinedContact?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryAddress)
        parcel.writeInt(contacts.size)
        contacts.forEach { parcel.writeParcelable(it, flags) }
    }
}
