/*
 * Describes one outage on an account, with the nullable timeOff, timeOn and etrDateTime timestamps
 * and a set of meter numbers, and moves it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order. OutageContainer depends on that order
 * because it calls both methods directly for each list element.
 */
package coop.nisc.android.core.pojo.outage

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals and hashCode cover every field, including meterNumbers. Sets holding the
 * same strings compare equal whatever their concrete set type.
 */
data class PowerOutage(
    val account: String = "",
    val timeOff: Long? = null,
    val timeOn: Long? = null,
    val etrDateTime: Long? = null,
    val hasSmartHubNote: Boolean = false,
    val serviceLocationNumber: String = "",
    val serviceAddress: String = "",
    val outageNumber: String = "",
    val typeCode: String = "",
    val meterNumbers: Set<String> = hashSetOf(),
    val numberPhoneCalls: Int = 1
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        // All three nullable timestamps use the same scheme: a 1 followed by the long when
        // present, and a lone 0 when null.
        if (timeOff != null) {
            dest.writeInt(1)
            dest.writeLong(timeOff ?: 0)
        } else {
            dest.writeInt(0)
        }
        if (timeOn != null) {
            dest.writeInt(1)
            dest.writeLong(timeOn ?: 0)
        } else {
            dest.writeInt(0)
        }
        if (etrDateTime != null) {
            dest.writeInt(1)
            dest.writeLong(etrDateTime ?: 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (hasSmartHubNote) 1 else 0)
        dest.writeString(serviceLocationNumber)
        dest.writeString(serviceAddress)
        dest.writeString(outageNumber)
        dest.writeString(typeCode)
        // The set is written as a count followed by its strings, and the set's iteration order
        // decides their order in the parcel.
        dest.writeInt(meterNumbers.size)
        meterNumbers.forEach {
            dest.writeString(it)
        }
        // numberPhoneCalls is written last and read last. Its default of 1 applies only to direct
        // construction, never to parcel reads.
        dest.writeInt(numberPhoneCalls)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PowerOutage> {
        override fun createFromParcel(parcel: Parcel): PowerOutage {
            return PowerOutage(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableSetOf<String>().apply {
                    // The range end is evaluated once, so the count is consumed before any meter
                    // string, and a count of 0 adds nothing. The mutableSetOf result keeps the
                    // strings in parcel order.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readString()!!)
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PowerOutage?> {
            return arrayOfNulls(size)
        }
    }
}
