/*
 * Holds one success flag for each of 21 router features: management server, WAN, DSL, LAN, Wi-Fi
 * bands and their guest networks, port mapping and the rest. Each flag is a LiveUpdateResponse.
 * Gson fills the fields from JSON, using @SerializedName where the keys differ from the property
 * names. The Parcelable code writes the 21 flags back to back in a fixed order, and reads them
 * back in that same order. Because each LiveUpdateResponse takes exactly one int, a parcelled set
 * is always 21 ints.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is declared non-null and has no default, so a caller building this by hand must
 * supply all 21 responses. The property order here defines the parcel layout that the secondary
 * constructor and writeToParcel both follow.
 */
class LiveUpdateFeatureResponseSet(
    val mgmtSrvr: LiveUpdateResponse,
    val wan: LiveUpdateResponse,
    val dslConfig: LiveUpdateResponse,
    val lan: LiveUpdateResponse,
    val interfaceStatus: LiveUpdateResponse,
    val dynamicDns: LiveUpdateResponse,
    val reservedIps: LiveUpdateResponse,
    val connectedDevices: LiveUpdateResponse,
    // The JSON keys for these properties are not camelCase, so @SerializedName maps them
    // to camelCase property names.
    @SerializedName("mesh_wifi") val meshWifi: LiveUpdateResponse,
    @SerializedName("wifi_24G") val wifi24g: LiveUpdateResponse,
    @SerializedName("wifi_50G") val wifi50g: LiveUpdateResponse,
    @SerializedName("wifi_24G_guest") val wifi24gGuest: LiveUpdateResponse,
    @SerializedName("wifi_50G_guest") val wifi50gGuest: LiveUpdateResponse,
    val portMapping: LiveUpdateResponse,
    val bedtimePC: LiveUpdateResponse,
    val upnp: LiveUpdateResponse,
    val dmz: LiveUpdateResponse,
    val wanDailyDataUsage: LiveUpdateResponse,
    val deviceInfo: LiveUpdateResponse,
    val subscriberInfo: LiveUpdateResponse,
    val deviceGuiAccess: LiveUpdateResponse
) : Parcelable {

	/**
	 * Rebuilds the set by calling LiveUpdateResponse's creator 21 times. Each call consumes the
	 * next int, so the arguments must stay in exactly the order writeToParcel uses. Swapping two
	 * lines would silently assign one feature's flag to another instead of failing.
	 */
	constructor(parcel: Parcel) : this(
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // mgmtSrvr: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wan: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // dslConfig: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // lan: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // interfaceStatus: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // dynamicDns: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // reservedIps: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // connectedDevices: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // meshWifi: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wifi24g: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wifi50g: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wifi24gGuest: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wifi50gGuest: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // portMapping: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // bedtimePC: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // upnp: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // dmz: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // wanDailyDataUsage: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // deviceInfo: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel), // subscriberInfo: LiveUpdateResponse
	    LiveUpdateResponse.CREATOR.createFromParcel(parcel)  // deviceGuiAccess: LiveUpdateResponse
	)

	/**
	 * Writes no presence marker before each field, so every property must be non-null when this
	 * runs. Adding or removing a feature means changing this list and the parcel constructor
	 * together, at the same position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		mgmtSrvr.writeToParcel(parcel, flags)
		wan.writeToParcel(parcel, flags)
		dslConfig.writeToParcel(parcel, flags)
		lan.writeToParcel(parcel, flags)
		interfaceStatus.writeToParcel(parcel, flags)
		dynamicDns.writeToParcel(parcel, flags)
		reservedIps.writeToParcel(parcel, flags)
		connectedDevices.writeToParcel(parcel, flags)
		meshWifi.writeToParcel(parcel, flags)
		wifi24g.writeToParcel(parcel, flags)
		wifi50g.writeToParcel(parcel, flags)
		wifi24gGuest.writeToParcel(parcel, flags)
		wifi50gGuest.writeToParcel(parcel, flags)
		portMapping.writeToParcel(parcel, flags)
		bedtimePC.writeToParcel(parcel, flags)
		upnp.writeToParcel(parcel, flags)
		dmz.writeToParcel(parcel, flags)
		wanDailyDataUsage.writeToParcel(parcel, flags)
		deviceInfo.writeToParcel(parcel, flags)
		subscriberInfo.writeToParcel(parcel, flags)
		deviceGuiAccess.writeToParcel(parcel, flags)
	}

	/**
	 * Returns 0 because nothing written here is a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveUpdateFeatureResponseSet> {
			override fun createFromParcel(parcel: Parcel): LiveUpdateFeatureResponseSet {
				return LiveUpdateFeatureResponseSet(parcel)
			}

			override fun newArray(size: Int): Array<LiveUpdateFeatureResponseSet?> {
				return arrayOfNulls(size)
			}
		}
	}
}
