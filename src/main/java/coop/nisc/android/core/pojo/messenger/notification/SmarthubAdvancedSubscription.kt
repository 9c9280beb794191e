/*
 * A Parcelable holder linking a subscriber id and event name to optional contact ids, an account
 * number and a transport. Nullable set and enum fields are written as a 0/1 presence flag followed
 * by their data. The Parcel constructor reads them back in the same order.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import java.util.LinkedHashSet

class SmarthubAdvancedSubscription(
    val subscriberId: String,
    val eventName: String,
    var contactIds : Set<String>? = null,
    val accountNumber : String? = null,
    val messengerTransportType: MessengerTransportType? = null
) :Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else {
            // Reads the count, then that many strings. The LinkedHashSet keeps them in the order
            // they were written.
            val size = parcel.readInt()
            val linkedHashSet = LinkedHashSet<String>(size)
            repeat(size) { linkedHashSet.add(parcel.readString()!!) }
            linkedHashSet
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else MessengerTransportType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriberId)
        parcel.writeString(eventName)
        if (contactIds == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // For example, {"a","b"} writes 1, 2, "a", "b", while null writes only 0.
            parcel.writeInt(contactIds!!.size)
            contactIds!!.forEach(parcel::writeString)
        }
        parcel.writeString(accountNumber)
        if (messengerTransportType == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeString(messengerTransportType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR is seen from Java as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SmarthubAdvancedSubscription> {
        override fun createFromParcel(parcel: Parcel): SmarthubAdvancedSubscription {
            return SmarthubAdvancedSubscription(parcel)
        }

        override fun newArray(size: Int): Array<SmarthubAdvancedSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
