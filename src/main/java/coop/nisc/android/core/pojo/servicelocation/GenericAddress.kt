/*
 * Holds a postal address as a mutable data class. It can be built from one database cursor row
 * through fromCursor, or written to and rebuilt from an Android Parcel. Lines one to three, state
 * and zip sit alongside optional city, zip4 and description fields.
 */
package coop.nisc.android.core.pojo.servicelocation

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.database.impl.EnhancedCursor

data class GenericAddress(
    var addr1: String,
    var addr2: String? = null,
    var addr3: String? = null,
    var city: String? = null,
    var state: String,
    var zip: String,
    var zip4: String? = null,
    var description: String? = null
) : Parcelable {

    /**
     * Every field gets an empty string here, including the nullable ones, so nothing starts as
     * null.
     */
    constructor() : this("", "", "", "", "", "", "", "")

    companion object {
        const val COLUMN_NAME_ADDRESS = "address"
        const val COLUMN_NAME_ADDRESS_2 = "address_2"
        const val COLUMN_NAME_CITY = "city"
        const val COLUMN_NAME_STATE = "state"
        const val COLUMN_NAME_ZIP = "zip"
        const val COLUMN_NAME_DESCRIPTION = "description"

        @JvmField
        val CREATOR: Parcelable.Creator<GenericAddress> = Creator()

        // Reads the current row only. getColumnIndexOrThrow throws IllegalArgumentException if any
        // named column is absent. addr3 and zip4 have no column and are always set to empty. A
        // null address_2 becomes "", while a null city or description stays null.
        fun fromCursor(cursor: Cursor): GenericAddress {
            val enhancedCursor = EnhancedCursor.from(cursor)
            return GenericAddress(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ADDRESS)),
                enhancedCursor.getNullableString(
                    cursor.getColumnIndexOrThrow(
                        COLUMN_NAME_ADDRESS_2
                    )
                ) ?: "",
                "",
                enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CITY)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_STATE)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ZIP)),
                "",
                enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DESCRIPTION))
            )
        }
    }

    class Creator : Parcelable.Creator<GenericAddress> {
        override fun createFromParcel(parcel: Parcel): GenericAddress {
            // Reads the eight strings in the same order writeToParcel wrote them. The !! on addr1,
            // state and zip throws if those slots held null.
            return GenericAddress(
                parcel.readString()!!, parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GenericAddress?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is what createFromParcel depends on, so a new field must be added at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addr1)
        dest.writeString(addr2)
        dest.writeString(addr3)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zip)
        dest.writeString(zip4)
        dest.writeString(description)
    }
}
