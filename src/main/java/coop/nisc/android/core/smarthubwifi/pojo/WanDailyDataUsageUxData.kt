/*
 * Holds one day of WAN traffic, received and sent in megabytes, along with a date string and an
 * instance number, and parcels them as two doubles, a string and an int. createFromParcel reads
 * them back in that same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WanDailyDataUsageUxData(val megaBytesReceived: Double,
                              val megaBytesSent: Double,
                              val date: String,
                              val instanceId: Int) : Parcelable {

    /**
     * Not included in the parcel, so a copy made through CREATOR comes back with this still null.
     */
    var alerts: Any? = null
        private set

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(megaBytesReceived)
        dest.writeDouble(megaBytesSent)
        dest.writeString(date)
        dest.writeInt(instanceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WanDailyDataUsageUxData> = object : Parcelable.Creator<WanDailyDataUsageUxData> {
            override fun createFromParcel(parcel: Parcel): WanDailyDataUsageUxData {
                // Read order mirrors writeToParcel: received, then sent, then date, then
                // instanceId; swapping the two doubles would silently exchange received and sent.
                return WanDailyDataUsageUxData(parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<WanDailyDataUsageUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
