/*
 * Bundles one live-update reply: an optional device status, the action results, a list of alerts
 * that Gson reads from the "alarms" key, and the feature data. The parcel form writes a 0/1 flag
 * before the nullable status and a count before the alerts. The feature data goes through
 * writeParcelable, so its class name is stored with it.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class LiveUpdateFeatureSetInfo (
	var deviceStatus: DeviceStatus?,
	val results: LiveUpdateActions,
	@SerializedName("alarms")
	val alerts: ArrayList<Alert>,
	val data: FeatureSets
) : Parcelable {

	/**
	 * The read order mirrors writeToParcel. First comes the 0/1 status flag, then the results,
	 * then the alert count followed by that many alerts (for example, 2 followed by two alerts).
	 * The feature data comes last, and `!!` throws if readParcelable yields null.
	 */
	constructor(parcel: Parcel) : this(
	    if (parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel), // deviceStatus: DeviceStatus?
	    LiveUpdateActions.CREATOR.createFromParcel(parcel), // results: LiveUpdateActions
	    parcel.readInt().let { count ->
	        ArrayList<Alert>(count).apply { repeat(count) { add(Alert.CREATOR.createFromParcel(parcel)) } }
	    }, // alerts: ArrayList<Alert>
	    parcel.readParcelable(LiveUpdateFeatureSetInfo::class.java.classLoader)!!
	)

	/**
	 * The presence flag is written even when deviceStatus is null, so the reader always consumes
	 * one int there.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (deviceStatus == null) 0 else 1)
		deviceStatus?.writeToParcel(parcel, flags)
		results.writeToParcel(parcel, flags)
		parcel.writeInt(alerts.size) // This is for creator of ArrayList<Alert>
		alerts.forEach { it.writeToParcel(parcel, flags) }
		parcel.writeParcelable(data, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveUpdateFeatureSetInfo> {
			override fun createFromParcel(parcel: Parcel): LiveUpdateFeatureSetInfo {
				return LiveUpdateFeatureSetInfo(parcel)
			}

			override fun newArray(size: Int): Array<LiveUpdateFeatureSetInfo?> {
				return arrayOfNulls(size)
			}
		}
	}
}
