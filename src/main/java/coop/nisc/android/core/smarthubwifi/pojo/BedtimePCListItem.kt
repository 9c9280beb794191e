/*
 * Holds one bedtime schedule entry for a device identified by MAC address, with sleep and wake
 * times as separate hour and minute ints plus an enabled flag, and moves it across Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must handle the fields in the same fixed
 * order: instanceId, enabled, macAddr, sleepHour, sleepMin, wakeHour, wakeMin, id. The companion
 * also names a table and two column constants.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class BedtimePCListItem(
    var instanceId: String = "-1",
    var enabled: Boolean = false,
    var macAddr: String = "",
    var sleepHour: Int = 20, // value representing 8:00pm
    var sleepMin: Int = 0, // value representing 00 minutes
    var wakeHour: Int = 6, // value representing 6:00am
    var wakeMin: Int = 0, // value representing 00 minutes
    var id: Long = 0L
) : Parcelable {

    companion object {
        const val TABLE_NAME = "wifi_bedtime_pcs"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_MAC_ADDR = "mac_address"
        @JvmField
        val CREATOR: Parcelable.Creator<BedtimePCListItem> = object : Parcelable.Creator<BedtimePCListItem> {
            override fun createFromParcel(input: Parcel): BedtimePCListItem {
                with(input) {
                    // Arguments are evaluated left to right, so each read consumes the value that
                    // writeToParcel wrote in the same position. The !! calls hold for parcels from
                    // writeToParcel, because instanceId and macAddr are non-null Strings.
                    return BedtimePCListItem(
                        readString()!!,
                        readInt() != 0,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readLong()
                    )
                }
            }

            override fun newArray(size: Int): Array<BedtimePCListItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Equality ignores instanceId and id
    override fun equals(other: Any?): Boolean {
        // Any other type, including null, falls through to false.
        if (other is BedtimePCListItem) {
            return this.enabled == other.enabled &&
                    this.macAddr == other.macAddr &&
                    this.sleepHour == other.sleepHour &&
                    this.sleepMin == other.sleepMin &&
                    this.wakeHour == other.wakeHour &&
                    this.wakeMin == other.wakeMin
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(instanceId)
        // enabled travels as an int, 1 or 0. The reader treats any non-zero value as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(macAddr)
        dest.writeInt(sleepHour)
        dest.writeInt(sleepMin)
        dest.writeInt(wakeHour)
        dest.writeInt(wakeMin)
        // id is written last as a long and must stay last to match the final readLong().
        dest.writeLong(id)
    }
}
