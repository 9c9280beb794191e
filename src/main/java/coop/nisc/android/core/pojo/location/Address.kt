/*
 * Describes one customer mailing address both as a Room row and as a Parcelable. Room maps each
 * property through its ColumnInfo name, ties the row to its Customer by customer_id and numbers
 * rows itself. The Parcel form writes the fourteen properties in declaration order, and CREATOR
 * rebuilds them through the named-argument constructor. Required parts default to empty strings
 * and optional parts default to null.
 */
package coop.nisc.android.core.pojo.location

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer

/**
 * Mailing address of a miscellaneous receivable customer, stored in `addresses` under the owning
 * customer's id; customerId is stamped on before insert.
 */
@Entity(
    tableName = Address.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = Customer::class,
        parentColumns = [Customer.COLUMN_NAME_CUSTOMER_ID],
        childColumns = [Address.COLUMN_NAME_CUSTOMER_ID],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Deleting the owning Customer row deletes its addresses through the cascade. As a data class,
 * equals and hashCode cover id and customerId too, so the same address before insert (id 0) and
 * after insert (generated id) compares unequal.
 */
data class Address(
    @ColumnInfo(name = COLUMN_NAME_LINE_1)
    var lineOne: String = "",
    @ColumnInfo(name = COLUMN_NAME_LINE_2)
    var lineTwo: String = "",
    @ColumnInfo(name = COLUMN_NAME_LINE_3)
    var lineThree: String? = null,
    @ColumnInfo(name = COLUMN_NAME_CITY)
    var city: String = "",
    @ColumnInfo(name = COLUMN_NAME_STATE)
    var state: String = "",
    @ColumnInfo(name = COLUMN_NAME_ZIP)
    var zipCode: String = "",
    @ColumnInfo(name = COLUMN_NAME_ZIP4)
    var zip4: String = "",
    @ColumnInfo(name = COLUMN_NAME_PLUS2)
    var plus2: String? = null,
    @ColumnInfo(name = COLUMN_NAME_COUNTRY)
    var country: String? = null,
    @ColumnInfo(name = COLUMN_NAME_COUNTY)
    var county: String? = null,
    @ColumnInfo(name = COLUMN_NAME_DESCRIPTION)
    var description: String = "",
    @ColumnInfo(name = COLUMN_NAME_ADDRESS_FORMAT)
    var addressFormat: AddressFormat? = null,
    @ColumnInfo(name = COLUMN_NAME_CUSTOMER_ID)
    var customerId: String = "",
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_NAME_ID)
    var id: Long = 0
) : Parcelable {

    override fun describeContents() = 0

    // The read order in CREATOR must follow this write order field for field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineOne)
        dest.writeString(lineTwo)
        dest.writeString(lineThree)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeString(zip4)
        dest.writeString(plus2)
        dest.writeString(country)
        dest.writeString(county)
        dest.writeString(description)
        // addressFormat is written as its enum name, or as a null string when unset, so the reader
        // can tell an absent format from a present one.
        dest.writeString(addressFormat?.name)
        dest.writeString(customerId)
        // id is the one value written with writeLong, so CREATOR must read it with readLong at the
        // same position.
        dest.writeLong(id)
    }

    companion object {
        /**
         * These names are shared with the Entity and ColumnInfo annotations and, through
         * COLUMN_NAME_CUSTOMER_ID, with the foreign key, so changing one changes the schema Room
         * expects.
         */
        const val TABLE_NAME = "addresses"
        const val COLUMN_NAME_LINE_1 = "line_1"
        const val COLUMN_NAME_LINE_2 = "line_2"
        const val COLUMN_NAME_LINE_3 = "line_3"
        const val COLUMN_NAME_CITY = "city"
        const val COLUMN_NAME_STATE = "state"
        const val COLUMN_NAME_ZIP = "zip"
        const val COLUMN_NAME_ZIP4 = "zip4"
        const val COLUMN_NAME_PLUS2 = "plus2"
        const val COLUMN_NAME_COUNTRY = "country"
        const val COLUMN_NAME_COUNTY = "county"
        const val COLUMN_NAME_DESCRIPTION = "description"
        const val COLUMN_NAME_ADDRESS_FORMAT = "address_format"
        const val COLUMN_NAME_CUSTOMER_ID = "customer_id"
        /**
         * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id.
         */
        const val COLUMN_NAME_ID = "_id"

        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            // The !! reads match the properties declared non-null, which writeToParcel always
            // writes as real strings; the nullable properties are read without it.
            override fun createFromParcel(parcel: Parcel): Address {
                // A name that AddressFormat does not know makes valueOf throw
                // IllegalArgumentException, while a null string leaves addressFormat null.
                return Address(
                    lineOne = parcel.readString()!!,
                    lineTwo = parcel.readString()!!,
                    lineThree = parcel.readString(),
                    city = parcel.readString()!!,
                    state = parcel.readString()!!,
                    zipCode = parcel.readString()!!,
                    zip4 = parcel.readString()!!,
                    plus2 = parcel.readString(),
                    country = parcel.readString(),
                    county = parcel.readString(),
                    description = parcel.readString()!!,
                    addressFormat = parcel.readString()?.let { AddressFormat.valueOf(it) },
                    customerId = parcel.readString()!!,
                    id = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
