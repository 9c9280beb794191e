/*
 * Pairs an ObjectInfo with a Subscriber and parcels them by delegating to each object's own
 * writeToParcel and CREATOR.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class ObjectDataInformation(val objectInfo: ObjectInfo, val data: Subscriber) : Parcelable {

    override fun describeContents() = 0

    /**
     * Both objects are written back to back with no length or presence marker, so reading
     * Subscriber works only if ObjectInfo consumes exactly the bytes it wrote.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        objectInfo.writeToParcel(dest, flags)
        data.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ObjectDataInformation> {
        override fun createFromParcel(parcel: Parcel) =
            ObjectDataInformation(
                ObjectInfo.CREATOR.createFromParcel(parcel),
                Subscriber.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ObjectDataInformation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectDataInformation> = Creator()
    }
}
