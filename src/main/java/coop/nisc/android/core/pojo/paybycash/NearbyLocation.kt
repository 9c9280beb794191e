/*
 * Carries one nearby pay-by-cash location's name, image URLs, address, phones, distance and
 * coordinates, and lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order: ten strings, the phone
 * list, then distance, latitude and longitude. Each of those three doubles is preceded by an int
 * presence flag.
 */
package coop.nisc.android.core.pojo.paybycash

import android.os.Parcel
import android.os.Parcelable

class NearbyLocation(
        val name: String,
        val logoUrl: String,
        val iconUrl: String,
        val addressLine1: String,
        val addressLine2: String,
        val city: String,
        val county: String,
        val state: String,
        val zip: String,
        val country: String,
        val phones: ArrayList<String>,
        val distance: Double?,
        var latitude: Double?,
        var longitude: Double?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NearbyLocation> {
            override fun createFromParcel(parcel: Parcel): NearbyLocation {
                // Arguments follow writeToParcel's order. The !! checks hold for parcels that
                // method wrote, since it writes only non-null strings and lists. For each optional
                // double, a 0 flag yields null and no double is read.
                return NearbyLocation(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<NearbyLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses only addressLine1, city, state and zip, for example "12 Oak St\nAvon, OH 44011".
     */
    fun buildAddress(): String {
        return "$addressLine1\n$city, $state $zip"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeString(iconUrl)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(city)
        dest.writeString(county)
        dest.writeString(state)
        dest.writeString(zip)
        dest.writeString(country)
        dest.writeStringList(phones)

        // Writes 1 followed by the value, or 0 alone, so the reader knows whether a double
        // follows.
        if (distance != null) {
            dest.writeInt(1)
            dest.writeDouble(distance)
        } else {
            dest.writeInt(0)
        }

        if (latitude != null) {
            dest.writeInt(1)
            // latitude is a var, so Kotlin cannot smart-cast it after the null check and needs !!.
            dest.writeDouble(latitude!!)
        } else {
            dest.writeInt(0)
        }

        if (longitude != null) {
            dest.writeInt(1)
            dest.writeDouble(longitude!!)
        } else {
            dest.writeInt(0)
        }
    }

}
