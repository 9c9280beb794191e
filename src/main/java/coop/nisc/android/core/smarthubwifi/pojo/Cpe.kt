/*
 * Holds one device row of wifi_cpes and carries it between Android components as a Parcel. Room
 * maps each constructor property to a column; only cpe_id and sub_id are named explicitly, and the
 * rest take their property names. The foreign key ties sub_id to a Subscriber row, and its cascade
 * rule removes a subscriber's devices when that row is deleted. writeToParcel and
 * CREATOR.createFromParcel walk the same 52 fields in the same order, and nothing but that shared
 * order links them.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * A customer premises device of a subscriber, as sent in the subscriber's "devices" list and
 * stored in wifi_cpes. subId and entitled are stamped on from the owning subscriber before insert.
 */
@Entity(
    tableName = Cpe.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = Subscriber::class,
        parentColumns = [Subscriber.COLUMN_NAME_SUB_ID],
        childColumns = [Cpe.COLUMN_NAME_SUB_ID],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * As a data class, equals and hashCode compare every property below, not only cpeId, so two copies
 * of one device differ as soon as any timestamp or flag differs.
 */
data class Cpe(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_CPE_ID)
    var cpeId: String = "",
    var name: String = "",
    var deviceId: String = "",
    var oui: String = "",
    var productClass: String = "",
    var serialNumber: String = "",
    var macAddress: String = "",
    var lanMacAddress: String = "",
    var extIpAddress: String = "",
    var publicIpAddress: String = "",
    var softwareVersion: String = "",
    var hardwareVersion: String = "",
    var vendorName: String = "",
    var equipmentType: String = "",
    var secret: String = "",
    var connectionUsername: String = "",
    var userField1: String = "",
    var userField2: String = "",
    var userField3: String = "",
    var userField4: String = "",
    var cacheParams: Boolean = false,
    var trendParams: Boolean = false,
    var trendNumDays: Int = 0,
    var provCode: String = "",
    var createTime: Long = 0,
    var createTimeStr: String = "",
    var lastInformTime: Long = 0,
    var lastInformTimeStr: String = "",
    var lastUpdateTime: Long = 0,
    var lastUpdateTimeStr: String = "",
    var lastDiagTime: Long = 0,
    var lastDiagTimeStr: String = "",
    var lastMapperTime: Long = 0,
    var lastMapperTimeStr: String = "",
    var lastBootTime: Long = 0,
    var lastBootTimeStr: String = "",
    var lastProvisionTime: Long = 0,
    var lastProvisionTimeStr: String = "",
    var sbiPort: Int = 0,
    var supportedDataModel: String = "",
    var taskLocked: Boolean = false,
    var cafSpeedTestCpe: Boolean = false,
    var cafLatencyTestCpe: Boolean = false,
    var stunEnable: Boolean = false,
    var stunUsername: String = "",
    var xmppEnabled: Boolean = false,
    var udpConnReqAddress: String = "",
    var natDetected: Boolean = false,
    var domainName: String = "",
    var status: String = "",
    var entitled: Boolean = false,
    @ColumnInfo(name = COLUMN_NAME_SUB_ID)
    var subId: String = ""
) : Parcelable {

    // Zero means the parcel holds no file descriptors.
    override fun describeContents() = 0

    // CREATOR reads the fields back in exactly this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every String property is non-null with an empty-string default, so writeString never
        // writes null here, which is what the non-null reads in createFromParcel depend on.
        dest.writeString(cpeId)
        dest.writeString(name)
        dest.writeString(deviceId)
        dest.writeString(oui)
        dest.writeString(productClass)
        dest.writeString(serialNumber)
        dest.writeString(macAddress)
        dest.writeString(lanMacAddress)
        dest.writeString(extIpAddress)
        dest.writeString(publicIpAddress)
        dest.writeString(softwareVersion)
        dest.writeString(hardwareVersion)
        dest.writeString(vendorName)
        dest.writeString(equipmentType)
        dest.writeString(secret)
        dest.writeString(connectionUsername)
        dest.writeString(userField1)
        dest.writeString(userField2)
        dest.writeString(userField3)
        dest.writeString(userField4)
        // Booleans travel as Int 1 or 0 and are read back as "not zero", so a true cacheParams
        // writes 1 and any non-zero value would read as true.
        dest.writeInt(if (cacheParams) 1 else 0)
        dest.writeInt(if (trendParams) 1 else 0)
        dest.writeInt(trendNumDays)
        dest.writeString(provCode)
        // Each Long time is written just before its matching Str field, and the two are read back
        // in that same pairing; nothing checks that they agree.
        dest.writeLong(createTime)
        dest.writeString(createTimeStr)
        dest.writeLong(lastInformTime)
        dest.writeString(lastInformTimeStr)
        dest.writeLong(lastUpdateTime)
        dest.writeString(lastUpdateTimeStr)
        dest.writeLong(lastDiagTime)
        dest.writeString(lastDiagTimeStr)
        dest.writeLong(lastMapperTime)
        dest.writeString(lastMapperTimeStr)
        dest.writeLong(lastBootTime)
        dest.writeString(lastBootTimeStr)
        dest.writeLong(lastProvisionTime)
        dest.writeString(lastProvisionTimeStr)
        dest.writeInt(sbiPort)
        dest.writeString(supportedDataModel)
        dest.writeInt(if (taskLocked) 1 else 0)
        dest.writeInt(if (cafSpeedTestCpe) 1 else 0)
        dest.writeInt(if (cafLatencyTestCpe) 1 else 0)
        dest.writeInt(if (stunEnable) 1 else 0)
        dest.writeString(stunUsername)
        dest.writeInt(if (xmppEnabled) 1 else 0)
        dest.writeString(udpConnReqAddress)
        dest.writeInt(if (natDetected) 1 else 0)
        dest.writeString(domainName)
        dest.writeString(status)
        // entitled and subId come last, so the values stamped on from the subscriber travel with
        // the device.
        dest.writeInt(if (entitled) 1 else 0)
        dest.writeString(subId)
    }

    companion object {
        const val TABLE_NAME = "wifi_cpes"
        const val COLUMN_NAME_CPE_ID = "cpe_id"
        const val COLUMN_NAME_SUB_ID = "sub_id"

        @JvmField
        val CREATOR: Parcelable.Creator<Cpe> = object : Parcelable.Creator<Cpe> {
            override fun createFromParcel(source: Parcel): Cpe {
                // Reads run in the exact order of writeToParcel; a property added at one position
                // must be added at the same position on both sides. Otherwise every later read
                // takes its neighbour's value, and a String read where an Int was written misreads
                // the rest of the parcel.
                return Cpe(
                    cpeId = source.readString()!!,
                    name = source.readString()!!,
                    deviceId = source.readString()!!,
                    oui = source.readString()!!,
                    productClass = source.readString()!!,
                    serialNumber = source.readString()!!,
                    macAddress = source.readString()!!,
                    lanMacAddress = source.readString()!!,
                    extIpAddress = source.readString()!!,
                    publicIpAddress = source.readString()!!,
                    softwareVersion = source.readString()!!,
                    hardwareVersion = source.readString()!!,
                    vendorName = source.readString()!!,
                    equipmentType = source.readString()!!,
                    secret = source.readString()!!,
                    connectionUsername = source.readString()!!,
                    userField1 = source.readString()!!,
                    userField2 = source.readString()!!,
                    userField3 = source.readString()!!,
                    userField4 = source.readString()!!,
                    cacheParams = source.readInt() != 0,
                    trendParams = source.readInt() != 0,
                    trendNumDays = source.readInt(),
                    provCode = source.readString()!!,
                    createTime = source.readLong(),
                    createTimeStr = source.readString()!!,
                    lastInformTime = source.readLong(),
                    lastInformTimeStr = source.readString()!!,
                    lastUpdateTime = source.readLong(),
                    lastUpdateTimeStr = source.readString()!!,
                    lastDiagTime = source.readLong(),
                    lastDiagTimeStr = source.readString()!!,
                    lastMapperTime = source.readLong(),
                    lastMapperTimeStr = source.readString()!!,
                    lastBootTime = source.readLong(),
                    lastBootTimeStr = source.readString()!!,
                    lastProvisionTime = source.readLong(),
                    lastProvisionTimeStr = source.readString()!!,
                    sbiPort = source.readInt(),
                    supportedDataModel = source.readString()!!,
                    taskLocked = source.readInt() != 0,
                    cafSpeedTestCpe = source.readInt() != 0,
                    cafLatencyTestCpe = source.readInt() != 0,
                    stunEnable = source.readInt() != 0,
                    stunUsername = source.readString()!!,
                    xmppEnabled = source.readInt() != 0,
                    udpConnReqAddress = source.readString()!!,
                    natDetected = source.readInt() != 0,
                    domainName = source.readString()!!,
                    status = source.readString()!!,
                    entitled = source.readInt() != 0,
                    subId = source.readString()!!
                )
            }

            // Returns an array of the requested size filled with nulls, for the framework to fill.
            override fun newArray(size: Int): Array<Cpe?> = arrayOfNulls(size)
        }
    }
}
