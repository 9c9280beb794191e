/*
 * Describes a LAN's MAC address, DHCP flag, gateway, subnet, address range, lease time and three
 * DNS entries, and moves them through a Parcel. Only lanMac is public, and the other fields are
 * private to this class.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class LanUxData(
    val lanMac: String,
    private val dhcpEnabled: Boolean,
    private val gatewayIp: String,
    private val subnet: String,
    private val minIpAddr: String,
    private val maxIpAddr: String,
    private val leaseTime: Long,
    private val dns1: String,
    private val dns2: String,
    private val dns3: String) : Parcelable {
    private var alerts: Any? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lanMac)
        // dhcpEnabled is stored as an int, 1 for true and 0 for false. createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (dhcpEnabled) 1 else 0)
        dest.writeString(gatewayIp)
        dest.writeString(subnet)
        dest.writeString(minIpAddr)
        dest.writeString(maxIpAddr)
        dest.writeLong(leaseTime)
        dest.writeString(dns1)
        dest.writeString(dns2)
        dest.writeString(dns3)
    }

    companion object CREATOR : Parcelable.Creator<LanUxData> {
        override fun createFromParcel(parcel: Parcel): LanUxData {
            // Types must line up position by position with writeToParcel: one string, one int,
            // four strings, a long, then three strings. Any null string throws
            // NullPointerException.
            return LanUxData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }


        override fun newArray(size: Int): Array<LanUxData?> {
            return arrayOfNulls(size)
        }
    }
}
