/*
 * Holds one service location's data. Gson can fill it from JSON, and Android can pass it between
 * components as a Parcelable. writeToParcel writes each field in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Nested ServiceLocationId,
 * GenericAddress, ServicePoint and Meter values use their own parcel code. The companion constants
 * name a database table and its columns. Any change to one side of the parcel format must be made
 * on the other side too, or every later field is misread.
 */
package coop.nisc.android.core.pojo.servicelocation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.service.ServicePoint

data class ServiceLocation(
    @SerializedName("id")
    var serviceLocationId: ServiceLocationId,
    var address: GenericAddress,
    var location: String?,
    var serviceStatus: ServiceStatus,
    var servicePoints: ArrayList<ServicePoint> = arrayListOf(),
    var activeRateSchedules: List<String> = arrayListOf(),
    var serviceType: String,
    var meters: ArrayList<Meter>?,
    var accountNumber: Long,
    var emergencyAddress: String?,
    var meterNumbersToExternalMeterBaseIds: Map<String, String> = hashMapOf(),
    @SerializedName("not_id")
    var id: Long = 0
): Parcelable {
    companion object {
        const val TABLE_NAME = "service_locations"
        const val COLUMN_NAME_ID = "_ID"
        const val COLUMN_NAME_LOCATION = "location"
        const val COLUMN_NAME_SERVICE_STATUS = "status"
        const val COLUMN_NAME_ACTIVE_RATE_SCHEDULES = "active_rate_schedules"
        const val COLUMN_NAME_SERVICE_TYPE = "service_type"
        const val COLUMN_NAME_ACCOUNT_NUMBER = "account_number"
        const val COLUMN_NAME_EMERGENCY_ADDRESS = "emergency_address"

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceLocation> = object: Parcelable.Creator<ServiceLocation> {
            override fun createFromParcel(source: Parcel): ServiceLocation {
                val serviceLocationId: ServiceLocationId = ServiceLocationId.CREATOR.createFromParcel(source)
                val address: GenericAddress = GenericAddress.CREATOR.createFromParcel(source)
                val location: String? = source.readString()
                // The status travels as its enum name. An unknown name makes valueOf throw, and a
                // null makes the !! throw.
                val serviceStatus: ServiceStatus = ServiceStatus.valueOf(source.readString()!!)
                // The service points arrive as a count followed by that many ServicePoint records,
                // matching the writer's size-then-items loop.
                val servicePointCount = source.readInt()
                val servicePoints = ArrayList<ServicePoint>(servicePointCount)
                for(i in 0 until servicePointCount) {
                    servicePoints.add(ServicePoint.CREATOR.createFromParcel(source))
                }
                // This pairs with writeStringList in writeToParcel.
                val activeRateSchedules = source.createStringArrayList()!!
                val serviceType: String = source.readString()!!
                var meters: ArrayList<Meter>?
                if(source.readInt() == 0) {
                    meters = null
                } else {
                    val meterCount = source.readInt()
                    meters = ArrayList(meterCount)
                    for(i in 0 until meterCount) {
                        meters.add(Meter.CREATOR.createFromParcel(source))
                    }
                }
                val accountNumber = source.readLong()
                val emergencyAddress: String? = source.readString()
                // The map arrives as an entry count followed by key and value strings. The key is
                // read before the value, matching the writer. A null key or value would fail the
                // !!.
                val meterNumbersToExternalMeterBaseIdsCount = source.readInt()
                val meterNumbersToExternalMeterBaseIds: MutableMap<String, String> = mutableMapOf()
                for(i in 0 until meterNumbersToExternalMeterBaseIdsCount) {
                    meterNumbersToExternalMeterBaseIds[source.readString()!!] = source.readString()!!
                }
                val id = source.readLong()

                return ServiceLocation(serviceLocationId, address, location, serviceStatus, servicePoints, activeRateSchedules, serviceType, meters, accountNumber, emergencyAddress, meterNumbersToExternalMeterBaseIds, id)
            }

            override fun newArray(size: Int): Array<ServiceLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This no-argument form uses an empty id string, an ACTIVE status, null meters and an account
     * number of 0. The id field takes its default of 0.
     */
    constructor(): this(ServiceLocationId(""), GenericAddress(), "", ServiceStatus.ACTIVE, arrayListOf(), arrayListOf(), "", null, 0L, null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        serviceLocationId.writeToParcel(dest, flags)
        address.writeToParcel(dest, flags)
        dest.writeString(location)
        dest.writeString(serviceStatus.name)
        dest.writeInt(servicePoints.size)
        for(servicePoint in servicePoints) {
            servicePoint.writeToParcel(dest, flags)
        }
        dest.writeStringList(activeRateSchedules)
        dest.writeString(serviceType)
        // The property is copied to a local first because a mutable property cannot be smart-cast
        // after its null check.
        val tempMeters = meters
        // A leading 0 marks a null meter list, 1 a present one
        if(tempMeters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(meters!!.size)
            for(meter in meters!!) {
                meter.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(accountNumber)
        dest.writeString(emergencyAddress)
        // Entries are written in the map's own iteration order, each key immediately followed by
        // its value.
        dest.writeInt(meterNumbersToExternalMeterBaseIds.size)
        for(entry in meterNumbersToExternalMeterBaseIds.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        // The id is written last, so createFromParcel must read it last.
        dest.writeLong(id)
    }
}
