/*
 * Holds one device seen on the Wi-Fi network, with helpers that pick its signal icon and decide
 * whether it shows as active. It also copies itself to and from an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, because the parcel
 * carries only raw values with no field names. Each nullable non-string field is stored as a 1/0
 * presence flag, followed by its value only when the flag is 1. The companion also holds a table
 * name and a MAC address column name.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.R

data class ConnectedDevice(
    var instanceId: String = "",
    var active: Boolean = true,
    var ipAddr: String = "",
    var addrSource: String = "",
    var interfaceType: String = "",
    var macAddr: String = "",
    var apMacAddr: String = "",
    var lanCpeId: String = "",
    var vendor: String = "",
    var hostName: String? = null,
    var leaseTime: Long? = null,
    var nickName: String? = null,
    var deviceType: Int = 0,
    var typeSetByUser: Boolean? = null,
    var orderNum: Int = 0,
    var hideDevice: Boolean = false,
    var isPaused: Boolean = false,
    var downlinkRate: String? = null,
    var uplinkRate: String? = null,
    var signalStrength: String = "",
    var band: String? = "",
    var standard: String = "",
    var channel: Int? = null,
    var autoChannel: Boolean? = null,
    var maxRate: String? = null,
    var reservedIp: Boolean? = null,
    var bytesReceived: Long? = null,
    var bytesSent: Long? = null,
    var packetsDropped: Int? = null,
    var packetsRetransmitted: Int? = null,
    var lastUpdateMs: Long? = null,
    var createTimeMs: Long? = null,
    var history: ArrayList<Long>? = ArrayList(),
    var bedTimePc: BedtimePCListItem? = null
): Parcelable {

    // Give the signal strength icon; an unparsable strength counts as 0
    fun getSignalStrengthDrawableId(): Int {
        // A value such as "-60" parses to -60. Text such as "" or "abc" becomes 0, which falls in
        // the first range and picks wifi_signal_4.
        val signalStrengthInt = try {
            signalStrength.toInt()
        } catch (e: NumberFormatException) {
            0
        }
        // The ranges share their end points, and when takes the first match. So -50 gives
        // wifi_signal_4, -67 gives wifi_signal_3, -70 gives wifi_signal_2 and -80 gives
        // wifi_signal_1. For example, -68 gives wifi_signal_2, while -81 or any value above 0
        // gives wifi_signal_0.
        return when (signalStrengthInt) {
            in -50 until 1 -> R.drawable.wifi_signal_4
            in -67..-50 -> R.drawable.wifi_signal_3
            in -70..-67 -> R.drawable.wifi_signal_2
            in -80..-70 -> R.drawable.wifi_signal_1
            else -> R.drawable.wifi_signal_0
        }
    }
    // Only show as active if the device is paused, active, or bed time timer enabled
    fun shouldShowAsActive(): Boolean {
        // Because of the safe call, a null bedTimePc counts the same as a disabled one.
        return (active || isPaused || bedTimePc?.enabled == true)
    }

    /**
     * Booleans are written as 1 or 0. Any change to the order or count of writes here must be made
     * in createFromParcel as well, or every later read will pick up the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(instanceId)
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(ipAddr)
        dest.writeString(addrSource)
        dest.writeString(interfaceType)
        dest.writeString(macAddr)
        dest.writeString(apMacAddr)
        dest.writeString(lanCpeId)
        dest.writeString(vendor)
        // Nullable strings use writeString directly, and readString gives back the null, so they
        // need no presence flag.
        dest.writeString(hostName)
        // The presence flag lets the reader tell null from a stored value. For example, a
        // leaseTime of 3600 is written as int 1 followed by long 3600, and null is written as int
        // 0 alone.
        leaseTime?.let {
            dest.writeInt(1)
            dest.writeLong(leaseTime!!)
        } ?: dest.writeInt(0)
        dest.writeString(nickName)
        dest.writeInt(deviceType)
        typeSetByUser?.let {
            dest.writeInt(1)
            dest.writeInt(if (typeSetByUser!!) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(orderNum)
        dest.writeInt(if (hideDevice) 1 else 0)
        dest.writeInt(if (isPaused) 1 else 0)
        dest.writeString(downlinkRate)
        dest.writeString(uplinkRate)
        dest.writeString(signalStrength)
        dest.writeString(band)
        dest.writeString(standard)
        channel?.let {
            dest.writeInt(1)
            dest.writeInt(channel!!)
        } ?: dest.writeInt(0)
        autoChannel?.let {
            dest.writeInt(1)
            dest.writeInt(if (autoChannel!!) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(maxRate)
        reservedIp?.let {
            dest.writeInt(1)
            dest.writeInt(if (reservedIp!!) 1 else 0)
        } ?: dest.writeInt(0)
        bytesReceived?.let {
            dest.writeInt(1)
            dest.writeLong(bytesReceived!!)
        } ?: dest.writeInt(0)
        bytesSent?.let {
            dest.writeInt(1)
            dest.writeLong(bytesSent!!)
        } ?: dest.writeInt(0)
        packetsDropped?.let {
            dest.writeInt(1)
            dest.writeInt(packetsDropped!!)
        } ?: dest.writeInt(0)
        packetsRetransmitted?.let {
            dest.writeInt(1)
            dest.writeInt(packetsRetransmitted!!)
        } ?: dest.writeInt(0)
        lastUpdateMs?.let {
            dest.writeInt(1)
            dest.writeLong(lastUpdateMs!!)
        } ?: dest.writeInt(0)
        createTimeMs?.let {
            dest.writeInt(1)
            dest.writeLong(createTimeMs!!)
        } ?: dest.writeInt(0)
        // The list is written as a flag, then its size, then one long per entry. An empty list
        // writes 1 and 0, so it comes back as an empty list rather than null.
        history?.let {
            dest.writeInt(1)
            dest.writeInt(history!!.size)
            for (histItem in history!!) {
                dest.writeLong(histItem)
            }
        } ?: dest.writeInt(0)
        // The nested item is written inline in the same parcel, so the reader must hand the same
        // position to BedtimePCListItem.CREATOR.
        bedTimePc?.let {
            dest.writeInt(1)
            bedTimePc!!.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        const val TABLE_NAME = "wifi_connected_devices"
        const val COLUMN_NAME_MAC_ADDR = "mac_address"

        @JvmField
        val CREATOR: Parcelable.Creator<ConnectedDevice> = object : Parcelable.Creator<ConnectedDevice> {

            override fun createFromParcel(source: Parcel): ConnectedDevice {
                // The cast to String throws if the parcel holds null here. It relies on these
                // non-null fields having been written as non-null strings.
                val instanceId = source.readString() as String
                val active = source.readInt() != 0
                val ipAddr = source.readString() as String
                val addrSource = source.readString() as String
                val interfaceType = source.readString() as String
                val macAddr = source.readString() as String
                val apMacAddr = source.readString() as String
                val lanCpeId = source.readString() as String
                val vendor = source.readString() as String
                val hostName = source.readString()
                // When the flag is 0 no long follows, so the next read moves straight on to
                // nickName.
                val leaseTime: Long? = if (source.readInt() == 0) null else source.readLong()
                val nickName = source.readString()
                val deviceType = source.readInt()
                val typeSetByUser = if (source.readInt() == 0) null else source.readInt() != 0
                val orderNum = source.readInt()
                val hideDevice = source.readInt() != 0
                val isPaused = source.readInt() != 0
                val downlinkRate = source.readString()
                val uplinkRate = source.readString()
                val signalStrength = source.readString() as String
                val band = source.readString()
                val standard = source.readString() as String
                // This line reads two ints when a channel is present: the flag, then the channel
                // number.
                val channel = if (source.readInt() == 0) null else source.readInt()
                val autoChannel = if (source.readInt() == 0) null else source.readInt() != 0
                val maxRate = source.readString()
                val reservedIp = if (source.readInt() == 0) null else source.readInt() != 0
                val bytesReceived = if (source.readInt() == 0) null else source.readLong()
                val bytesSent = if (source.readInt() == 0) null else source.readLong()
                val packetsDropped = if (source.readInt() == 0) null else source.readInt()
                val packetsRetransmitted = if (source.readInt() == 0) null else source.readInt()
                val lastUpdateMs = if (source.readInt() == 0) null else source.readLong()
                val createTimeMs = if (source.readInt() == 0) null else source.readLong()
                val history: ArrayList<Long>?
                if (source.readInt() == 0) {
                    history = null
                } else {
                    val listSize = source.readInt()
                    // The list is pre-sized to listSize, and exactly that many longs are read,
                    // matching the loop in writeToParcel.
                    history = ArrayList<Long>(listSize)

                    for (i in 0 until listSize) {
                        history.add(source.readLong())
                    }
                }
                val bedtimePCListItem = if (source.readInt() == 0) null else BedtimePCListItem.CREATOR.createFromParcel(source)
                // The arguments are passed by position, so they must follow the constructor's
                // declaration order.
                return ConnectedDevice(instanceId, active, ipAddr, addrSource, interfaceType, macAddr, apMacAddr, lanCpeId, vendor, hostName, leaseTime, nickName,
                    deviceType, typeSetByUser, orderNum, hideDevice, isPaused, downlinkRate, uplinkRate, signalStrength, band, standard, channel,
                    autoChannel, maxRate, reservedIp, bytesReceived, bytesSent, packetsDropped, packetsRetransmitted, lastUpdateMs, createTimeMs, history, bedtimePCListItem)
            }

            // The Parcelable machinery calls this to build arrays of this type. The slots start as
            // null.
            override fun newArray(size: Int): Array<ConnectedDevice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
