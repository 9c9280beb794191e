/*
 * Describes one WAN connection, covering its name, status, addressing, gateway, three DNS entries,
 * uptime and byte counters, and parcels it field by field. Wan writes these fields inline inside
 * its own parcel and reads them back through this CREATOR. The alerts property is left out of the
 * parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WanUxData(val name: String,
                val status: String,
                val addrType: String,
                val ipAddr: String,
                val connType: String,
                val subnet: String,
                val gateway: String,
                val dnsType: String,
                val dns1: String,
                val dns2: String,
                val dns3: String,
                val upTime: String,
                val bytesReceived: Long,
                val bytesSent: Long) : Parcelable {

    /**
     * Never written to the parcel, so an object rebuilt through CREATOR, including one inside a
     * Wan, has null here.
     */
    var alerts: Any? = null
        private set

    /**
     * Writes twelve strings and then two longs; createFromParcel depends on this exact sequence,
     * and Wan depends on it ending before its own timestamp.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(status)
        dest.writeString(addrType)
        dest.writeString(ipAddr)
        dest.writeString(connType)
        dest.writeString(subnet)
        dest.writeString(gateway)
        dest.writeString(dnsType)
        dest.writeString(dns1)
        dest.writeString(dns2)
        dest.writeString(dns3)
        dest.writeString(upTime)
        dest.writeLong(bytesReceived)
        dest.writeLong(bytesSent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WanUxData> = object : Parcelable.Creator<WanUxData> {
            override fun createFromParcel(parcel: Parcel): WanUxData {
                // Twelve readString calls match the twelve strings written, then the two longs
                // give bytesReceived and bytesSent.
                return WanUxData(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<WanUxData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
