/*
 * Subscriber holds one Wi-Fi subscriber record: identity, address, plan speeds, location flags,
 * WLAN settings and the subscriber's devices and device profiles. Gson maps the JSON key "devices"
 * onto cpes. The class is Parcelable, so it can travel in Android Intents and Bundles.
 * writeToParcel and Creator.createFromParcel must handle the same fields in exactly the same
 * order, because a Parcel stores no field names. Nullable floats get a presence flag, booleans are
 * written as ints, and both lists are written as a count followed by each element's own parcel
 * form.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; the lists are
 * compared in equals and hashCode like any other property.
 */
data class Subscriber(
    var subId: String = "",
    var emailAddress: String = "",
    var customerId: String = "",
    var ispUserId: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var address: String = "",
    var address2: String = "",
    var city: String = "",
    var state: String = "",
    var postalCode: String = "",
    var country: String = "",
    var regionalCode: Int = 0,
    var userField1: String = "",
    var userField2: String = "",
    var userField3: String = "",
    var userField4: String = "",
    var themeType: String = "",
    var portalType: String = "",
    var phoneNumber: String = "",
    var downloadSpeed: Float? = null,
    var uploadSpeed: Float? = null,
    var geoLatitude: Float? = null,
    var geoLongitude: Float? = null,
    var cafTestLocation: Boolean = false,
    var fccReportingLocation: Boolean = false,
    var lastUpdateTime: Long = 0,
    var lastUpdateTimeStr: String = "0",
    var contactEmailAddress: String = "",
    var wlanPassword: String = "",
    var wlanSsid: String = "",
    var wlanSsidBroadCastUit: String = "",
    var wlanChannel: String = "",
    var firewallLevel: String = "",
    var domainSpecified: Boolean = false,
    var customerManageableDevices: Boolean = false,

    @SerializedName("devices")
    var cpes: List<Cpe> = mutableListOf(),

    var deviceProfiles: List<DeviceProfile> = mutableListOf()
) : Parcelable {

    companion object {
        /**
         * Storage-side names for the table holding subscribers and for the sub_id column.
         */
        const val COLUMN_NAME_SUB_ID = "sub_id"
        const val TABLE_NAME = "wifi_subscribers"

        @JvmField
        val CREATOR: Parcelable.Creator<Subscriber> = Creator()
    }

    class Creator : Parcelable.Creator<Subscriber> {
        /**
         * Arguments are read positionally in writeToParcel's order, so adding or moving a property
         * means changing both methods together. The readString()!! calls never fail on data this
         * class wrote, because every String property is non-null.
         */
        override fun createFromParcel(source: Parcel): Subscriber = Subscriber(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            if (source.readInt() == 0) null else source.readFloat(),
            if (source.readInt() == 0) null else source.readFloat(),
            if (source.readInt() == 0) null else source.readFloat(),
            if (source.readInt() == 0) null else source.readFloat(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt() != 0,
            mutableListOf<Cpe>().apply {
                // The leading int is the element count. A count of 0 yields an empty list. Each
                // element is rebuilt by its own CREATOR, so Cpe's writer and reader must also
                // agree.
                repeat(source.readInt()) {
                    add(Cpe.CREATOR.createFromParcel(source))
                }
            },
            mutableListOf<DeviceProfile>().apply {
                repeat(source.readInt()) {
                    add(DeviceProfile.CREATOR.createFromParcel(source))
                }
            }
        )

        /**
         * Required by Parcelable.Creator; the array starts out filled with nulls.
         */
        override fun newArray(size: Int): Array<Subscriber?> = arrayOfNulls(size)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subId)
        dest.writeString(emailAddress)
        dest.writeString(customerId)
        dest.writeString(ispUserId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(address)
        dest.writeString(address2)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(postalCode)
        dest.writeString(country)
        dest.writeInt(regionalCode)
        dest.writeString(userField1)
        dest.writeString(userField2)
        dest.writeString(userField3)
        dest.writeString(userField4)
        dest.writeString(themeType)
        dest.writeString(portalType)
        dest.writeString(phoneNumber)
        // Nullable floats are preceded by a presence flag
        if (downloadSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(downloadSpeed!!)
        }
        if (uploadSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(uploadSpeed!!)
        }
        if (geoLatitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(geoLatitude!!)
        }
        if (geoLongitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(geoLongitude!!)
        }
        // Booleans become 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (cafTestLocation) 1 else 0)
        dest.writeInt(if (fccReportingLocation) 1 else 0)
        dest.writeLong(lastUpdateTime)
        dest.writeString(lastUpdateTimeStr)
        dest.writeString(contactEmailAddress)
        dest.writeString(wlanPassword)
        dest.writeString(wlanSsid)
        dest.writeString(wlanSsidBroadCastUit)
        dest.writeString(wlanChannel)
        dest.writeString(firewallLevel)
        dest.writeInt(if (domainSpecified) 1 else 0)
        dest.writeInt(if (customerManageableDevices) 1 else 0)
        // With two cpes this writes 2 and then two Cpe records back to back; an empty list writes
        // just 0.
        dest.writeInt(cpes.size)
        cpes.forEach { cpe ->
            cpe.writeToParcel(dest, flags)
        }
        // Device profiles are written after the cpes, matching the order of the last two
        // constructor arguments in createFromParcel.
        dest.writeInt(deviceProfiles.size)
        deviceProfiles.forEach { deviceProfile ->
            deviceProfile.writeToParcel(dest, flags)
        }
    }
}
