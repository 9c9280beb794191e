/*
 * Carries a subscriber's account, contact, address, custom-field and WLAN values as 21 strings and
 * copies them through a Parcel. writeToParcel and the parcel constructor work purely by position,
 * so both must list the fields in the same order. Every field is a non-null String, and a null
 * read from the parcel throws at the !! check.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class SubscriberInfoUxData(
    val subId: String,
    val emailAddress: String,
    val customerId: String,
    val ispUserId: String,
    val firstName: String,
    val lastName: String,
    val displayAddress: String,
    val address: String,
    val address2: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val phoneNumber: String,
    val contactEmailAddress: String,
    val userField1: String,
    val userField2: String,
    val userField3: String,
    val userField4: String,
    val wlanSsid: String,
    val wlanPassword: String
) : Parcelable {

    // Not parcelled
    var alerts: Any? = null
        /**
         * Only this class can assign it, and a copy rebuilt from a parcel starts with null.
         */
        private set

    /**
     * Kotlin evaluates arguments left to right, so the first readString fills subId and the
     * twenty-first fills wlanPassword. Adding a field means adding a read here and a write below
     * at the same position.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readString()!!
    )

    /**
     * This order is the wire format. Swapping two writes would silently swap two values on
     * restore, because every entry is an untagged String.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subId)
        dest.writeString(emailAddress)
        dest.writeString(customerId)
        dest.writeString(ispUserId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(displayAddress)
        dest.writeString(address)
        dest.writeString(address2)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(postalCode)
        dest.writeString(country)
        dest.writeString(phoneNumber)
        dest.writeString(contactEmailAddress)
        dest.writeString(userField1)
        dest.writeString(userField2)
        dest.writeString(userField3)
        dest.writeString(userField4)
        dest.writeString(wlanSsid)
        dest.writeString(wlanPassword)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriberInfoUxData> {
            override fun createFromParcel(parcel: Parcel): SubscriberInfoUxData {
                return SubscriberInfoUxData(parcel)
            }

            override fun newArray(size: Int): Array<SubscriberInfoUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
