/*
 * Wraps one LiveUpdateFeatureResponseSet as a Parcelable. Writing calls that set's writeToParcel
 * on the same Parcel, and reading calls its CREATOR, so this wrapper adds no data of its own to
 * the parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class LiveUpdateActions (val getActions: LiveUpdateFeatureResponseSet) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        getActions.writeToParcel(dest,flags)
    }

    companion object CREATOR :
        Parcelable.Creator<LiveUpdateActions> {
        override fun createFromParcel(parcel: Parcel): LiveUpdateActions {
            return LiveUpdateActions(
                LiveUpdateFeatureResponseSet.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<LiveUpdateActions?> {
            return arrayOfNulls(size)
        }
    }
}
