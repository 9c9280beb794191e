/*
 * Holds a list of interface status entries together with a last-update time in milliseconds. It is
 * parceled as the entry count, then each entry's own data, then the timestamp. CREATOR reads the
 * same sequence back in the same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class InterfaceStatus(
    val uxDataList: List<InterfaceStatusUxData>,
    val lastUpdateTimeMs: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uxDataList.let {
            // The size is written first because CREATOR needs it to know how many entries to read
            // before the timestamp.
            dest.writeInt(it.size)
            it.forEach { _it -> _it.writeToParcel(dest, flags) }
        }
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterfaceStatus?> =
            object : Parcelable.Creator<InterfaceStatus?> {
                override fun createFromParcel(`in`: Parcel): InterfaceStatus {
                    // The count is read first, then exactly that many entries, then the long.
                    // Reading in any other order would misalign the parcel.
                    return InterfaceStatus(
                        List(`in`.readInt()) {
                            InterfaceStatusUxData.CREATOR.createFromParcel(`in`)
                        },
                        `in`.readLong()
                    )
                }

                override fun newArray(size: Int): Array<InterfaceStatus?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
