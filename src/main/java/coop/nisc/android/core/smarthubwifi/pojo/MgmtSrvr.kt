/*
 * Pairs the management-server UI data with a last-update time in milliseconds. Its parcel holds
 * the UxData contents followed by the time as a long, read back in that order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class MgmtSrvr(
	val uxData: UxData,
	val lastUpdateTimeMs: Long
) : Parcelable {

	/**
	 * Reads UxData through its creator first, then the long, mirroring the write order.
	 */
	constructor(parcel: Parcel) : this(
		UxData.CREATOR.createFromParcel(parcel), // uxData: UxData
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
		val CREATOR = object : Parcelable.Creator<MgmtSrvr> {
			override fun createFromParcel(parcel: Parcel): MgmtSrvr {
				return MgmtSrvr(parcel)
			}

			override fun newArray(size: Int): Array<MgmtSrvr?> {
				return arrayOfNulls(size)
			}
		}
	}
}
