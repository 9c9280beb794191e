/*
 * Links a subscriber and category to optional contacts, an account and a transport, and carries
 * them through a Parcel. writeToParcel and the private constructor share one field order. The
 * nullable contact set is a presence flag, then, if present, a count and that many strings. The
 * nullable transport is a flag, then, if present, the enum name. The three leading IDs and the
 * account number are plain nullable strings. A contact set rebuilt from the parcel is a new
 * mutable set.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class EventCategorySubscription(
    val subscriberId: String? = null,
    val categoryId: String? = null,
    val id: String? = null,
    var contactIds: Set<String>? = null,
    var accountNumber: String? = null,
    val messengerTransportType: MessengerTransportType? = null,
) : Parcelable {
    @SuppressLint("ParcelClassLoader" )
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            // A flag of 0 means the set was null. A flag of 1 with a count of 0 gives back an
            // empty set, so null and empty survive the round trip apart.
            if (readInt() == 0) {
                null
            } else {
                val size = readInt()
                val contacts = mutableSetOf<String>()
                for (i in 0 until size) {
                    // A null string in the contact section throws, because the writer only ever
                    // stores set members here.
                    contacts.add(readString()!!)
                }
                contacts
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            MessengerTransportType.valueOf(parcel.readString()!!)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriberId)
        parcel.writeString(categoryId)
        parcel.writeString(id)
        parcel.run {
            // The flag comes before the size so that the reader can tell a null set apart from an
            // empty one.
            if (contactIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(contactIds!!.size)
                for (contactId in contactIds!!) {
                    writeString(contactId)
                }
            }
        }
        parcel.writeString(accountNumber)
        // The name is written only when the flag is 1, matching the read in the constructor.
        if (messengerTransportType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(messengerTransportType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventCategorySubscription> {
        override fun createFromParcel(parcel: Parcel): EventCategorySubscription {
            return EventCategorySubscription(parcel)
        }

        override fun newArray(size: Int): Array<EventCategorySubscription?> {
            return arrayOfNulls(size)
        }
    }
}
