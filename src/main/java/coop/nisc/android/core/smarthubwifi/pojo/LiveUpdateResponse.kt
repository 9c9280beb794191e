/*
 * Carries a single success flag for one feature. It is parcelled as one int: 1 for true, 0 for
 * false.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class LiveUpdateResponse(
	val successful: Boolean
) : Parcelable {

	/**
	 * Any nonzero int reads back as true, so a value of 1 and a value of 5 both give successful =
	 * true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt() != 0 // successful: Boolean
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (successful) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveUpdateResponse> {
			override fun createFromParcel(parcel: Parcel): LiveUpdateResponse {
				return LiveUpdateResponse(parcel)
			}

			override fun newArray(size: Int): Array<LiveUpdateResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
