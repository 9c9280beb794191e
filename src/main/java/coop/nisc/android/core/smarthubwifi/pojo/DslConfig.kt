/*
 * Pairs DSL configuration display data with a last-update time in milliseconds. It parcels them as
 * the nested DslConfigUxData followed by one long, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class DslConfig(
    val uxData: DslConfigUxData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    /**
     * Reads in write order: DslConfigUxData.CREATOR reads its own fields first, then the long
     * follows, and swapping the two would misread both.
     */
    constructor(parcel: Parcel) : this(
        DslConfigUxData.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uxData.writeToParcel(parcel, flags)
        parcel.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DslConfig> {
            override fun createFromParcel(parcel: Parcel): DslConfig {
                return DslConfig(parcel)
            }

            override fun newArray(size: Int): Array<DslConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
