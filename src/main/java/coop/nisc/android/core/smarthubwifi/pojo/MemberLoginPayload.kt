/*
 * Holds an auth token string for a member login, and parcels it as a single string.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class MemberLoginPayload(
	val authToken: String
) : Parcelable {

	/**
	 * readString returns null if null was written, and `!!` then throws. The token must therefore
	 * be non-null whenever it is written.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!! // authToken: String
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(authToken)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MemberLoginPayload> {
			override fun createFromParcel(parcel: Parcel): MemberLoginPayload {
				return MemberLoginPayload(parcel)
			}

			override fun newArray(size: Int): Array<MemberLoginPayload?> {
				return arrayOfNulls(size)
			}
		}
	}
}
