/*
 * Keeps the DSL configuration part of a feature set as an empty object that can still be
 * parcelled; writing and reading it touch no bytes, so the parent parcel reads straight on.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The DSL line configuration part of a CPE's features. The app shows none of its values, so
 * nothing of it is kept or parcelled.
 */
class DslConfigUxData() : Parcelable {

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DslConfigUxData> {
            override fun createFromParcel(parcel: Parcel): DslConfigUxData {
                return DslConfigUxData(parcel)
            }

            override fun newArray(size: Int): Array<DslConfigUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
