/*
 * Parcels only the response time string, so an instance built by the creator starts with routeHops
 * and alerts at null. Their setters are private, so outside code can read them but not assign
 * them.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

// "routeHops" and "alerts" are not written to the parcel
class TraceRouteDiagTestResultData(
    val responseTime: String
) : Parcelable {

    var routeHops: List<Any>? = null
        private set

    var alerts: Any? = null
        private set

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseTime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TraceRouteDiagTestResultData> {
            override fun createFromParcel(source: Parcel) = TraceRouteDiagTestResultData(
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<TraceRouteDiagTestResultData>(size)
        }
    }
}
