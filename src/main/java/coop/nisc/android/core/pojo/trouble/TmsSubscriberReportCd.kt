/*
 * Carries a subscriber report code across Android Parcels. writeToParcel writes every constructor
 * field in declaration order, and CREATOR.createFromParcel reads them back in that same order.
 * Booleans are stored as Ints. toString returns smartHubDescription, which is the only var field.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsSubscriberReportCd(
        val id: String,
        val description: String,
        @Deprecated("providerId no longer supported, use property providerIds instead.")
        val providerId: String?,
        val providerIds: List<String>,
        val excludeFromPrediction: Boolean,
        val outOfService: Boolean,
        val inactive: Boolean,
        val workflowTemplateId: String,
        val smartHubEnabled: Boolean,
        var smartHubDescription: String,
        val counter: Int
) : Parcelable {

    /**
     * Anything that shows this object through toString displays smartHubDescription, not id or
     * description.
     */
    override fun toString(): String {
        return smartHubDescription
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores values by position and keeps no field names, so this write order must match
     * the read order in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
        // The deprecated providerId is still written and read. If it were dropped on only one
        // side, every later field would shift by one slot.
        dest.writeString(providerId)
        dest.writeStringList(providerIds)
        // Booleans are stored as 1 or 0. The reader treats any nonzero Int as true.
        dest.writeInt(if (excludeFromPrediction) 1 else 0)
        dest.writeInt(if (outOfService) 1 else 0)
        dest.writeInt(if (inactive) 1 else 0)
        dest.writeString(workflowTemplateId)
        dest.writeInt(if (smartHubEnabled) 1 else 0)
        dest.writeString(smartHubDescription)
        dest.writeInt(counter)
    }

    /**
     * As the companion object named CREATOR, this is the factory the Parcelable contract expects
     * for rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<TmsSubscriberReportCd> {
        override fun createFromParcel(parcel: Parcel): TmsSubscriberReportCd {
            return TmsSubscriberReportCd(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TmsSubscriberReportCd?> {
            return arrayOfNulls(size)
        }
    }
}
