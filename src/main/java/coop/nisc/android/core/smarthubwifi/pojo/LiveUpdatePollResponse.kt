/*
 * Wraps one poll reply from WIFIPollService: an optional task result and an optional live-update
 * payload. Each part is parcelled behind its own 0/1 presence flag, so either one may be null
 * without breaking the layout.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class LiveUpdatePollResponse(
	val taskResultInfo: TaskResultInfo?,
	val responseObject: LiveUpdateFeatureSetInfo?
) : Parcelable, WIFIPollService.TaskResultHelper {

	/**
	 * Reads two flag-plus-object pairs in the same order writeToParcel writes them.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel), // taskResultInfo: TaskResultInfo?
		if (parcel.readInt() == 0) null else LiveUpdateFeatureSetInfo.CREATOR.createFromParcel(parcel) // responseObject: LiveUpdateFeatureSetInfo?
	)

	/**
	 * Satisfies WIFIPollService.TaskResultHelper by returning the stored task result, which may be
	 * null.
	 */
	override fun getTaskResult(): TaskResultInfo? {
		return taskResultInfo
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (taskResultInfo == null) 0 else 1)
		taskResultInfo?.writeToParcel(parcel, flags)
		parcel.writeInt(if (responseObject == null) 0 else 1)
		responseObject?.writeToParcel(parcel, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveUpdatePollResponse> {
			override fun createFromParcel(parcel: Parcel): LiveUpdatePollResponse {
				return LiveUpdatePollResponse(parcel)
			}

			override fun newArray(size: Int): Array<LiveUpdatePollResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
