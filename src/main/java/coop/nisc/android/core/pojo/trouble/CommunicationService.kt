/*
 * Carries one communication service record of ten strings, two Long timestamps and two flags, and
 * round-trips it through an Android Parcel. A Parcel stores values by position with no names, so
 * writeToParcel and the Parcel constructor must list the fields in the same order. The companion
 * CREATOR calls that constructor, and TmsCommunicationServiceType calls CREATOR directly to read a
 * service nested inline in its own parcel.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class CommunicationService(
    val id: String,
    val description: String,
    val accountId: String,
    val providerId: String,
    val serviceLocationId: String,
    val revenueAreaId: String,
    val servicePointId: String,
    val connectedOn: Long,
    val originalConnectedOn: Long,
    val vital: Boolean,
    val groupId: String,
    val industry: String,
    val status: String,
    val applySecondaryVacationRates: Boolean
): Parcelable {
    /**
     * Every string read is asserted non-null, so a parcel holding null for any of the ten string
     * fields throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
        dest.writeString(accountId)
        dest.writeString(providerId)
        dest.writeString(serviceLocationId)
        dest.writeString(revenueAreaId)
        dest.writeString(servicePointId)
        dest.writeLong(connectedOn)
        dest.writeLong(originalConnectedOn)
        // Booleans travel as 1 or 0; the reader treats any nonzero int as true, so both flags must
        // stay ints on both sides.
        dest.writeInt(if (vital) 1 else 0)
        dest.writeString(groupId)
        dest.writeString(industry)
        dest.writeString(status)
        dest.writeInt(if (applySecondaryVacationRates) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunicationService> {
        override fun createFromParcel(parcel: Parcel): CommunicationService {
            return CommunicationService(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationService?> {
            return arrayOfNulls(size)
        }
    }
}
