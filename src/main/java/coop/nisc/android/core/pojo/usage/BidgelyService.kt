/*
 * Puts one service into a Parcel as three strings: the industry constant's name, then service,
 * then provider. createFromParcel reads them back in that order and turns the name back into an
 * Industry with valueOf.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.pojo.reading.Industry

/**
 * Represents an instance of an industry service that is eligible for Bidgely data.
 */
class BidgelyService(
    val industry: Industry,
    val service: String,
    val provider: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(industry.name)
            writeString(service)
            writeString(provider)
        }
    }

    companion object CREATOR : Parcelable.Creator<BidgelyService> {
        override fun createFromParcel(parcel: Parcel): BidgelyService {
            // valueOf throws IllegalArgumentException if the name matches no Industry constant,
            // and !! throws if a null string is read.
            val industry: Industry = Industry.valueOf(parcel.readString()!!)
            // Reading fails here if service or provider was written as null.
            val service: String = parcel.readString()!!
            val provider: String = parcel.readString()!!
            return BidgelyService(industry, service, provider)
        }

        override fun newArray(size: Int): Array<BidgelyService?> {
            return arrayOfNulls(size)
        }
    }
}
