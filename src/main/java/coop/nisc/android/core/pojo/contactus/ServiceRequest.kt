/*
 * Carries one service order's fields between Android components by flattening them into a Parcel
 * and rebuilding them through the nested Creator. A Parcel has no field names, so writeToParcel
 * and createFromParcel must handle the fields in the same order. Each nullable date is preceded by
 * an int flag. The companion exposes the Creator as the static CREATOR field that Parcelable
 * requires.
 */
package coop.nisc.android.core.pojo.contactus

import android.os.Parcel
import android.os.Parcelable

class ServiceRequest(
    val serviceOrderId: String,
    val customer: String,
    val account: String,
    val serviceLocation: String,
    val typeService: String,
    val typeServiceDesc: String,
    val soTypeCd: String,
    val soTypeDesc: String,
    var soStatCd: String,
    val soOpenDt: Long,
    var soNeededDt: Long?,
    var soCloseDt: Long?,
    val function: String,
    val cancellable: Boolean
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceOrderId)
        dest.writeString(customer)
        dest.writeString(account)
        dest.writeString(serviceLocation)
        dest.writeString(typeService)
        dest.writeString(typeServiceDesc)
        dest.writeString(soTypeCd)
        dest.writeString(soTypeDesc)
        dest.writeString(soStatCd)
        dest.writeLong(soOpenDt)
        // A 0 flag alone stands for null, and a 1 is followed by the long, so null stays distinct
        // from every possible long value.
        if (soNeededDt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(soNeededDt!!)
        }
        if (soCloseDt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(soCloseDt!!)
        }
        dest.writeString(function)
        dest.writeInt(if (cancellable) 1 else 0)
    }

    class Creator : Parcelable.Creator<ServiceRequest> {
        override fun createFromParcel(parcel: Parcel): ServiceRequest {
            // Reads the slots in exactly the write order; each !! throws if a string slot holds
            // null.
            return ServiceRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServiceRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceRequest> = ServiceRequest.Creator()
    }
}
