/*
 * Pairs the mesh Wi-Fi UI data with a last-update time in milliseconds. It parcels the UI data
 * first, then the time as a long, and reads them back in that order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class MeshWifi(
	val uxData: MeshWifiUxData,
	val lastUpdateTimeMs: Long
) : Parcelable {

	/**
	 * The read order must match writeToParcel: the UI data fields first, then the long.
	 */
	constructor(parcel: Parcel) : this(
		MeshWifiUxData.CREATOR.createFromParcel(parcel), // uxData: MeshWifiUxData
		parcel.readLong() // lastUpdateTimeMs: Long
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
		val CREATOR = object : Parcelable.Creator<MeshWifi> {
			override fun createFromParcel(parcel: Parcel): MeshWifi {
				return MeshWifi(parcel)
			}

			override fun newArray(size: Int): Array<MeshWifi?> {
				return arrayOfNulls(size)
			}
		}
	}
}
