/*
 * Links a meter number from a provider at a service location to a base id. It supplies a table
 * name and column names for database storage, and Parcelable support so instances can pass between
 * Android components. The parcel carries four strings followed by the long id.
 */
package coop.nisc.android.core.pojo.servicelocation

import android.os.Parcel
import android.os.Parcelable

data class MeterNumberToBaseId(
        var serviceLocationId: String,
        var provider: String,
        var meterNumber: String,
        var baseId: String,
        var id: Long = 0
) : Parcelable {
    companion object {
        const val TABLE_NAME: String = "meter_numbers_base_ids"
        const val COLUMN_NAME_ID: String = "_ID"
        const val COLUMN_NAME_PROVIDER: String = "provider"
        const val COLUMN_NAME_SERVICE_LOCATION_ID: String = "service_ocation_id"
        const val COLUMN_NAME_METER_NUMBER: String = "meter_number"
        const val COLUMN_NAME_BASE_ID: String = "base_id"

        @JvmField val CREATOR: Parcelable.Creator<MeterNumberToBaseId> = Creator()
    }

    class Creator : Parcelable.Creator<MeterNumberToBaseId> {
        /**
         * Reads the strings and then the long in writeToParcel's order. Any string slot holding
         * null fails on !!, since all four properties are non-null.
         */
        override fun createFromParcel(source: Parcel): MeterNumberToBaseId {
            return MeterNumberToBaseId(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong()
            )
        }

        override fun newArray(size: Int): Array<MeterNumberToBaseId?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel. The id is written even when it is still its
     * default of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceLocationId)
        dest.writeString(provider)
        dest.writeString(meterNumber)
        dest.writeString(baseId)
        dest.writeLong(id)
    }
}
