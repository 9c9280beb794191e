/*
 * Pairs an optional CommunicationService with optional address and phone strings and a required
 * provider description, formats them for display, and parcels them. The nested service is written
 * inline behind a 1 or 0 presence flag rather than as a typed Parcelable, so the constructor
 * checks that flag before handing the parcel to CommunicationService's creator.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.util.UtilString

class TmsCommunicationServiceType(
    val communicationService: CommunicationService?,
    val address: String?,
    val phoneNumber: String?,
    val providerDescription: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CommunicationService.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    )

    /**
     * Only non-empty parts get a " - " prefix: provider P, description D and a null phone give "P
     * - D".
     */
    override fun toString(): String {
        val service = if (!UtilString.isNullOrEmpty(communicationService?.description))
            " - ${communicationService?.description}"
        else ""
        val phone = if (!UtilString.isNullOrEmpty(phoneNumber))
            " - $phoneNumber"
        else ""

        return "$providerDescription$service$phone"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply returns the non-null service, so the elvis branch runs only when the service is
        // null and then writes the 0 flag.
        communicationService?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(address)
        parcel.writeString(phoneNumber)
        parcel.writeString(providerDescription)
    }

    companion object CREATOR : Parcelable.Creator<TmsCommunicationServiceType> {
        override fun createFromParcel(parcel: Parcel): TmsCommunicationServiceType {
            return TmsCommunicationServiceType(parcel)
        }

        override fun newArray(size: Int): Array<TmsCommunicationServiceType?> {
            return arrayOfNulls(size)
        }
    }
}
