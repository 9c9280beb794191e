/*
 * Holds one system-of-record identity: the record type, the enterprise, company and customer ids,
 * and a row id. It can be built from a database cursor row or sent between Android components as a
 * Parcelable. fromCursor finds columns by the names in the companion object. writeToParcel and
 * Creator must write and read the five values in the same order. The record type is stored as an
 * int in the cursor but travels by enum name in a parcel.
 */
package coop.nisc.android.core.pojo.account

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.industry.SystemOfRecord

data class SystemId(
    var systemOfRecord: SystemOfRecord,
    var enterpriseId: String,
    var companyId: String,
    var customerId: String,
    val id: Long = 0,
) : Parcelable {

    /**
     * Copies each field of another instance, including id.
     */
    constructor(systemId: SystemId): this(
        systemId.systemOfRecord,
        systemId.enterpriseId,
        systemId.companyId,
        systemId.customerId,
        systemId.id
    )

    /**
     * Gives UTILITY, three empty strings and the default id of 0.
     */
    constructor() : this(SystemOfRecord.UTILITY, "", "", "")

    companion object {
        const val TABLE_NAME = "system_ids"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_SYSTEM_OF_RECORD = "system_of_record"
        const val COLUMN_NAME_ENTERPRISE_ID = "enterprise_id"
        const val COLUMN_NAME_COMPANY_ID = "company_id"
        const val COLUMN_NAME_CUSTOMER_ID = "customer_id"

        // Fails through getColumnIndexOrThrow if any named column is missing. It never reads
        // COLUMN_NAME_ID, so id keeps its default of 0.
        fun fromCursor(cursor: Cursor): SystemId {
            return SystemId(
                SystemOfRecord.fromID(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_SYSTEM_OF_RECORD))),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ENTERPRISE_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_COMPANY_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUSTOMER_ID))
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SystemId> = Creator()
    }

    override fun describeContents() = 0

    /**
     * The enum is written by name, so Creator's valueOf only resolves constants that exist on the
     * reading side. flags are not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(systemOfRecord.name)
        dest.writeString(enterpriseId)
        dest.writeString(companyId)
        dest.writeString(customerId)
        dest.writeLong(id)
    }

    class Creator : Parcelable.Creator<SystemId> {
        /**
         * Each readString is asserted non-null with !!. A null string in the parcel throws instead
         * of giving an empty field.
         */
        override fun createFromParcel(parcel: Parcel): SystemId {
            return SystemId(
                SystemOfRecord.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SystemId>(size)
    }
}
