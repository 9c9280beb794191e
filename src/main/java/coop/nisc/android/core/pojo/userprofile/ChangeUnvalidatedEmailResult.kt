/*
 * Bundles the results of an email change in which a contact is not yet validated, and passes them
 * through a Parcel. A Parcel stores no field names, so writeToParcel and CREATOR.createFromParcel
 * must handle the seven values in the same order and the same way.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerSubscriberId
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus

class ChangeUnvalidatedEmailResult(
    val contactType: String,
    val newUsername: Boolean,
    val usernamePasswordChangeResult: UsernamePasswordChangeResult,
    val transport: MessengerTransport,
    val subscriberId: MessengerSubscriberId,
    val registeredContactStatus: RegisteredContactStatus,
    val validationCode: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contactType)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (newUsername) 1 else 0)
        // The nested result is written inline without its class name, so the reader must call
        // UsernamePasswordChangeResult.CREATOR directly instead of readParcelable.
        usernamePasswordChangeResult.writeToParcel(dest, flags)
        // writeParcelable also stores the class name, so the reader loads it back with this
        // class's class loader.
        dest.writeParcelable(transport, flags)
        dest.writeParcelable(subscriberId, flags)
        // The enum is stored by name. valueOf on the reading side throws IllegalArgumentException
        // if that name is not one of its constants.
        dest.writeString(registeredContactStatus.name)
        dest.writeString(validationCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeUnvalidatedEmailResult?> = object : Parcelable.Creator<ChangeUnvalidatedEmailResult?> {
            // Each !! throws NullPointerException when the parcel holds null. The return type is
            // nullable, but this method never returns null.
            override fun createFromParcel(parcel: Parcel): ChangeUnvalidatedEmailResult? {
                return ChangeUnvalidatedEmailResult(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    UsernamePasswordChangeResult.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<MessengerTransport>(
                        ChangeUnvalidatedEmailResult::class.java.classLoader)!!,
                    parcel.readParcelable<MessengerSubscriberId>(
                        ChangeUnvalidatedEmailResult::class.java.classLoader)!!,
                    RegisteredContactStatus.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ChangeUnvalidatedEmailResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
