/*
 * Holds whether mesh Wi-Fi is enabled, plus an untyped alerts value. Only the enabled flag goes
 * into the parcel, as a 1/0 int.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class MeshWifiUxData(
	var enabled: Boolean
) : Parcelable {

	/**
	 * Not written by writeToParcel, so after a parcel round trip alerts is always null.
	 */
	var alerts: Any? = null

	constructor(parcel: Parcel) : this(
		parcel.readInt() != 0 // enabled: Boolean
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (enabled) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MeshWifiUxData> {
			override fun createFromParcel(parcel: Parcel): MeshWifiUxData {
				return MeshWifiUxData(parcel)
			}

			override fun newArray(size: Int): Array<MeshWifiUxData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
