/*
 * Holds the per-device status lists returned for pause and unpause requests, with Gson mapping the
 * JSON keys pauseStatus and unpauseStatus onto them, and makes the result parcelable. Each list is
 * written as its size followed by its elements, pause list first, and the parcel constructor reads
 * them back in that same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConnectedDevicePauseResult(
    @SerializedName("pauseStatus")
    var pauseStatusList: List<PauseStatus> = ArrayList(),
    @SerializedName("unpauseStatus")
    var unpauseStatusList: List<PauseStatus> = ArrayList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        pauseStatusList = List(parcel.readInt()) {
            PauseStatus.CREATOR.createFromParcel(parcel)
        },
        unpauseStatusList = List(parcel.readInt()) {
            PauseStatus.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pauseStatusList.size)
        pauseStatusList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(unpauseStatusList.size)
        unpauseStatusList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ConnectedDevicePauseResult> {
        override fun createFromParcel(parcel: Parcel): ConnectedDevicePauseResult =
            ConnectedDevicePauseResult(parcel)

        override fun newArray(size: Int): Array<ConnectedDevicePauseResult?> = arrayOfNulls(size)
    }
}
