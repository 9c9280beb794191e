/*
 * Pairs a ping diagnostic result with a last-update time in milliseconds for Parcel transfer. The
 * result's fields go first, then the long, and reading follows the same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class IpPingDiagTest(
    val resultData: IpPingDiagTestResultData,
    val lastUpdateTimeMs: Long
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        resultData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    companion object CREATOR : Parcelable.Creator<IpPingDiagTest> {
        override fun createFromParcel(parcel: Parcel): IpPingDiagTest {
            // The nested CREATOR reads exactly the result's five strings, which leaves the read
            // position on the long.
            return IpPingDiagTest(IpPingDiagTestResultData.CREATOR.createFromParcel(parcel), parcel.readLong())
        }

        override fun newArray(size: Int): Array<IpPingDiagTest?> {
            return arrayOfNulls(size)
        }
    }
}
