/*
 * Wraps one service-location string. It can be built from the matching database cursor column or
 * read from a Parcel, and it is written to a Parcel as that single string.
 */
package coop.nisc.android.core.pojo.servicelocation

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

data class ServiceLocationId(
    var serviceLocation: String
): Parcelable {
    companion object {
        const val COLUMN_NAME_SERVICE_LOCATION_NUM = "service_location_number"

        fun fromCursor(cursor: Cursor): ServiceLocationId {
            // This throws IllegalArgumentException when the cursor has no service_location_number
            // column. The cursor must already be positioned on a row.
            val serviceLocationIdIndex = cursor.getColumnIndexOrThrow(
                COLUMN_NAME_SERVICE_LOCATION_NUM
            )
            return ServiceLocationId(cursor.getString(serviceLocationIdIndex))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceLocationId> = object: Parcelable.Creator<ServiceLocationId> {
            override fun createFromParcel(source: Parcel): ServiceLocationId {
                // The writer always writes the non-null property, so the !! holds for data this
                // class wrote itself.
                val serviceLocation = source.readString()!!
                return ServiceLocationId(serviceLocation)
            }

            override fun newArray(size: Int): Array<ServiceLocationId?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceLocation)
    }
}
