/*
 * Serves as a Room entity and as a Parcelable written by hand. Room maps each constructor property
 * to its named column and generates _id on insert while id is 0. @JvmOverloads gives Java callers
 * constructors that leave out trailing arguments. writeToParcel and CREATOR must keep the same
 * field order, and the parcel carries id as well.
 */
package coop.nisc.android.core.pojo.service

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One service point of a service location; stored in `service_points` with the owning account and
 * location numbers stamped on before insert. The text shown for it (toString) is its service type.
 */
@Entity(tableName = ServicePoint.TABLE_NAME)
data class ServicePoint @JvmOverloads constructor(
    @ColumnInfo(name = "service_type")
    var serviceType: String?,
    @ColumnInfo(name = "service_point")
    var servicePoint: String? = null,
    @ColumnInfo(name = "agreement")
    var agmtIdNbr: Long? = null,
    @ColumnInfo(name = "account_number")
    var accountNumber: Long? = null,
    @ColumnInfo(name = "service_location_number")
    var serviceLocationNumber: String = "",
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0,
) : Parcelable {

    /**
     * A null service type shows as an empty string rather than "null".
     */
    override fun toString(): String = serviceType ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceType)
        dest.writeString(servicePoint)
        // writeValue keeps a null Long distinct from 0, which writeLong could not do. readValue
        // gives back null or the boxed value.
        dest.writeValue(agmtIdNbr)
        dest.writeValue(accountNumber)
        // The field is non-null, and CREATOR turns a null read into an empty string.
        dest.writeString(serviceLocationNumber)
        // A plain long, so 0 goes through unchanged until Room assigns a key.
        dest.writeLong(id)
    }

    companion object {
        const val TABLE_NAME = "service_points"

        @JvmField
        val CREATOR: Parcelable.Creator<ServicePoint> = object : Parcelable.Creator<ServicePoint> {
            override fun createFromParcel(source: Parcel): ServicePoint {
                // The arguments are positional and must follow the write order above.
                return ServicePoint(
                    source.readString(),
                    source.readString(),
                    source.readValue(Long::class.java.classLoader) as Long?,
                    source.readValue(Long::class.java.classLoader) as Long?,
                    source.readString() ?: "",
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<ServicePoint?> = arrayOfNulls(size)
        }
    }
}
