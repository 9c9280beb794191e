/*
 * Holds one dispatch comment and converts it to and from an Android Parcel. writeToParcel writes
 * the fields in constructor order, with booleans as ints and the nullable timestamp as a marker
 * int before a long. CREATOR.createFromParcel reads them back in exactly that order, so the two
 * methods must change together.
 */
package coop.nisc.android.core.pojo.outage

import android.os.Parcel
import android.os.Parcelable

class DispatchComment(
    var commentId: String = "",
    var comment: String = "",
    var cisFlag: Boolean = false,
    var ivrFlag: Boolean = false,
    var commentDateTime: Long? = null,
    var outageId: String = "",
    var smartHubFlag: Boolean = false,
    var webMapFlag: Boolean = false,
    var user: String = ""
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commentId)
        dest.writeString(comment)
        dest.writeInt(if (cisFlag) 1 else 0)
        dest.writeInt(if (ivrFlag) 1 else 0)
        // A 1 marker comes before the long, and a lone 0 stands for null. For example, null writes
        // just 0, while 1700 writes 1 and then 1700, so the reader knows whether a long follows.
        if (commentDateTime != null) {
            dest.writeInt(1)
            dest.writeLong(commentDateTime ?: 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(outageId)
        dest.writeInt(if (smartHubFlag) 1 else 0)
        dest.writeInt(if (webMapFlag) 1 else 0)
        dest.writeString(user)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DispatchComment> {
        /**
         * Arguments are read by position in constructor order. Each string read is asserted
         * non-null, so a parcel holding a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel): DispatchComment =
            DispatchComment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<DispatchComment?> =
            arrayOfNulls(size)
    }
}
