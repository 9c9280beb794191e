/*
 * Holds a customer's contact and billing-address record and carries it between Android components
 * as a Parcelable. The copy constructor makes a field-by-field duplicate, and writeToParcel and
 * CREATOR form a matched pair: the writer puts the fields into the Parcel in a fixed order and the
 * reader takes them back in that same order. Enums travel as their constant names, and nullable
 * numbers and enums travel behind an int presence flag.
 */
package coop.nisc.android.core.pojo.billingaddress

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.location.AddressFormat

/**
 * The two AddressFormat parameters default to US, so callers may leave them out and only the
 * nullable fields need values.
 */
class ContactInfo(
    val custNbr: Long,
    val acctNbr: Long,
    var addressType: AddressFormat = AddressFormat.US,
    var addressFormat: AddressFormat = AddressFormat.US,
    var addr1: String?,
    var addr2: String?,
    var addr3: String?,
    var city: String?,
    var state: String?,
    var zip: String?,
    var plus4: String?,
    var country: String?,
    var homeAc: String?,
    var homePhn: String?,
    var mobAc: String?,
    var mobPhn: String?,
    var busAc: String?,
    var busPhn: String?,
    var employer: String?,
    var maritalStat: String?,
    var addlFname: String?,
    var addlMname: String?,
    var addlLname: String?,
    var seasonalAddressStartTimestamp: Long?,
    var seasonalAddressEndTimestamp: Long?,
    var systemOfRecord: SystemOfRecord?
) : Parcelable {

    /**
     * Builds a new object from another one's current values; later changes to this copy's var
     * properties leave the source unchanged, though both start out pointing at the same field
     * values.
     */
    constructor(contactInfo: ContactInfo) : this(
        contactInfo.custNbr,
        contactInfo.acctNbr,
        contactInfo.addressType,
        contactInfo.addressFormat,
        contactInfo.addr1,
        contactInfo.addr2,
        contactInfo.addr3,
        contactInfo.city,
        contactInfo.state,
        contactInfo.zip,
        contactInfo.plus4,
        contactInfo.country,
        contactInfo.homeAc,
        contactInfo.homePhn,
        contactInfo.mobAc,
        contactInfo.mobPhn,
        contactInfo.busAc,
        contactInfo.busPhn,
        contactInfo.employer,
        contactInfo.maritalStat,
        contactInfo.addlFname,
        contactInfo.addlMname,
        contactInfo.addlLname,
        contactInfo.seasonalAddressStartTimestamp,
        contactInfo.seasonalAddressEndTimestamp,
        contactInfo.systemOfRecord
    )

    /**
     * The write order here must match the read order in CREATOR exactly, because a Parcel has no
     * field names; adding, removing or reordering a field means changing both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Inside apply the implicit receiver is the Parcel, so the label names the ContactInfo
            // property explicitly.
            writeLong(this@ContactInfo.custNbr)
            writeLong(this@ContactInfo.acctNbr)
            // Enums are written by name and rebuilt with valueOf, so renaming an AddressFormat or
            // SystemOfRecord constant breaks reading; an unknown name makes valueOf throw
            // IllegalArgumentException.
            writeString(addressType.name)
            writeString(addressFormat.name)
            // writeString accepts null and readString gives null back, so these optional strings
            // need no presence flag.
            writeString(addr1)
            writeString(addr2)
            writeString(addr3)
            writeString(city)
            writeString(state)
            writeString(zip)
            writeString(plus4)
            writeString(country)
            writeString(homeAc)
            writeString(homePhn)
            writeString(mobAc)
            writeString(mobPhn)
            writeString(busAc)
            writeString(busPhn)
            writeString(employer)
            writeString(maritalStat)
            writeString(addlFname)
            writeString(addlMname)
            writeString(addlLname)
            // A nullable Long is written as flag 1 followed by the value, or as flag 0 alone; for
            // example, start 1000 and end null write 1, 1000, 0.
            seasonalAddressStartTimestamp?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            seasonalAddressEndTimestamp?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            systemOfRecord?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactInfo> {
            // The !! on the two enum names cannot fail for data written by writeToParcel, since
            // addressType and addressFormat are non-null.
            override fun createFromParcel(parcel: Parcel) = ContactInfo(
                parcel.readLong(),
                parcel.readLong(),
                AddressFormat.valueOf(parcel.readString()!!),
                AddressFormat.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else SystemOfRecord.valueOf(parcel.readString()!!),
            )

            // Returns an array of nulls that the Parcel code fills in.
            override fun newArray(size: Int) = arrayOfNulls<ContactInfo?>(size)
        }
    }
}
