/*
 * Pairs Upnp UX data with a last-update time in milliseconds and parcels them inline, child fields
 * first and then the long, which is the order the creator reads them back.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class Upnp(
    val uxData: UpnpUxData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Upnp> {
            override fun createFromParcel(source: Parcel) = Upnp(
                UpnpUxData.CREATOR.createFromParcel(source),
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<Upnp>(size)
        }
    }
}
