/*
 * Carries a TouReadingRequest with an optional exception across Android Parcels. The request is
 * written first and the exception second as a Serializable, and Creator must read them back in
 * that same order.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable

class TouReadingResponse(
    val request: TouReadingRequest,
    val exception: Exception?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(request, flags)
        dest.writeSerializable(exception)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TouReadingResponse> {
        /**
         * Reads the fields in the order writeToParcel wrote them. A null request read back from
         * the parcel throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) =
            TouReadingResponse(
                parcel.readParcelable<TouReadingRequest>(TouReadingResponse::class.java.classLoader)!!,
                parcel.readSerializable() as Exception?
            )

        override fun newArray(size: Int): Array<TouReadingResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TouReadingResponse> = Creator()
    }
}
