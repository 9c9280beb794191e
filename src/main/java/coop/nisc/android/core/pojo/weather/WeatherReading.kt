/*
 * Holds one timestamped weather observation whose measurements may each be missing, and carries it
 * across Android Parcels. writeToParcel writes the timestamp first. Then, for each optional value
 * in a fixed order, it writes an int flag (0 for null, 1 for present), followed by the double when
 * present. CREATOR reads the fields back in that same order, so the two sides must change
 * together.
 */
package coop.nisc.android.core.pojo.weather

import android.os.Parcel
import android.os.Parcelable

data class WeatherReading(var dateTime: Long = 0L,
                          var temperature: Double? = null,
                          var windSpeed: Double? = null,
                          var windDirection: Double? = null,
                          var dewPoint: Double? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dateTime)
        // A present value of 0.0 is still written as flag 1 followed by the double, so it comes
        // back distinct from null.
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(temperature!!)
        }
        if (windSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windSpeed!!)
        }
        if (windDirection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windDirection!!)
        }
        if (dewPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(dewPoint!!)
        }

    }

    companion object {


        @JvmField
        val CREATOR: Parcelable.Creator<WeatherReading> = object : Parcelable.Creator<WeatherReading> {
            override fun createFromParcel(`in`: Parcel): WeatherReading {
                // Kotlin evaluates the arguments left to right, which matches the write order. For
                // example, a null temperature and a windSpeed of 3.5 read as flag 0, then flag 1
                // followed by 3.5.
                return WeatherReading(`in`.readLong(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble())
            }

            override fun newArray(size: Int): Array<WeatherReading?> {
                return arrayOfNulls(size)
            }
        }
    }
}
