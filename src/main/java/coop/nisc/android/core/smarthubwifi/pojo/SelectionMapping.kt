/*
 * Pairs an option shown to the user with the property value it maps to, and parcels both as
 * strings.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class SelectionMapping(
    var uxOption: String = "",
    var propValue: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uxOption)
        dest.writeString(propValue)
    }

    class Creator : Parcelable.Creator<SelectionMapping> {
        override fun createFromParcel(source: Parcel) =
            SelectionMapping(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = Array<SelectionMapping?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionMapping> = Creator()
    }
}
