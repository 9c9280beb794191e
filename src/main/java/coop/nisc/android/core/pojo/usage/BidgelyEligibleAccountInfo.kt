/*
 * Carries an account id, a service location id and a set of BidgelyService entries through an
 * Android Parcel. writeToParcel writes the two longs, then the service count, then each service
 * through its own writeToParcel. CREATOR reads the same fields back in the same order and uses the
 * count to know how many services to rebuild. Changing the order on one side alone misreads every
 * field after it.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcel
import android.os.Parcelable

class BidgelyEligibleAccountInfo(
    val accountId: Long,
    val serviceLocationId: Long,
    val services: Set<BidgelyService>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(accountId)
            writeLong(serviceLocationId)
            // The count must come before the records, because service records carry no end marker;
            // a set of 3 services writes 3, then three records.
            writeInt(services.size)
            services.forEach { service -> service.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<BidgelyEligibleAccountInfo> {
        override fun createFromParcel(parcel: Parcel): BidgelyEligibleAccountInfo {
            val accountId = parcel.readLong()
            val serviceLocationId = parcel.readLong()
            val serviceCount = parcel.readInt()
            val services = mutableSetOf<BidgelyService>().apply {
                for (i in 0 until serviceCount) {
                    // Each call reads exactly one service's three strings, so the parcel position
                    // lines up for the next one.
                    add(BidgelyService.CREATOR.createFromParcel(parcel))
                }
            }
            return BidgelyEligibleAccountInfo(accountId, serviceLocationId, services)
        }

        override fun newArray(size: Int): Array<BidgelyEligibleAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
