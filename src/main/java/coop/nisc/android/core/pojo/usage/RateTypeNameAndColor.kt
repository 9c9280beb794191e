/*
 * Pairs a rate type with an optional rate name and color. Instances are ordered by the label shown
 * to users, and the three strings are parcelled in declaration order.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcel
import android.os.Parcelable

data class RateTypeNameAndColor(
    val rateType: String,
    val rateName: String?,
    val color: String?
) : Parcelable, Comparable<RateTypeNameAndColor> {

    /**
     * The no-argument form gives rateType "" and a null name, so displayLabel is "".
     */
    constructor() : this("", null, null)

    // use rate name if available and valid, but fall back to displaying rate type if rate name isn't available
    val displayLabel: String get() {
        return if (rateName.isNullOrEmpty()) {
            rateType
        } else {
            rateName
        }
    }

    /**
     * Labels are compared as plain Strings, which is case-sensitive, so "B" sorts before "a". Two
     * items with different rate types but the same label compare as 0, though the data-class
     * equals still tells them apart.
     */
    override fun compareTo(other: RateTypeNameAndColor): Int {
        return this.displayLabel.compareTo(other.displayLabel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rateType)
        dest.writeString(rateName)
        dest.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RateTypeNameAndColor> {
        override fun createFromParcel(parcel: Parcel) = RateTypeNameAndColor(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RateTypeNameAndColor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateTypeNameAndColor> = Creator()
    }
}
