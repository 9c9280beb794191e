/*
 * Extends UsageRequest with billing periods and a parcel format of its own. The Parcel constructor
 * starts from all defaults and then overwrites each inherited field in the order writeToParcel
 * wrote them. CREATOR is the companion object itself, so it is the static field the platform looks
 * up by name.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.util.EnhancedParcel

/**
 * A time-of-use readings request. Year views are requested by billing period, so the periods of
 * the service location travel with the request.
 */
class TouReadingRequest(
    accountNumber: String = "",
    serviceLocationNumber: String = "",
    meterIds: ArrayList<MeterId> = ArrayList(),
    startDate: Long = 0L,
    endDate: Long = 0L,
    viewType: ViewType = ViewType.Year,
    var billingPeriods: List<BillingPeriod> = listOf()
) : UsageRequest(accountNumber, serviceLocationNumber, meterIds, startDate, endDate, viewType), Parcelable {

    /**
     * True when one of the billing periods starts at or before the start date and ends after it.
     */
    fun hasBillingPeriodForStartDate(): Boolean {
        // The end is exclusive. For a period from 100 to 200, a start date of 100 or 199 matches
        // and 200 does not; an empty list always gives false.
        return billingPeriods.any { it.interval.start <= startDate && startDate < it.interval.end }
    }

    /**
     * Every assignment below replaces a default set by this() and must follow writeToParcel's
     * order.
     */
    constructor(parcel: Parcel) : this() {
        val enhParcel = EnhancedParcel(parcel)
        // A null string falls back to the empty default.
        accountNumber = parcel.readString() ?: ""
        serviceLocationNumber = parcel.readString() ?: ""
        // A list written as null comes back null from createTypedArrayList and is replaced by an
        // empty list.
        meterIds = parcel.createTypedArrayList(MeterId.CREATOR) ?: ArrayList()
        startDate = parcel.readLong()
        endDate = parcel.readLong()
        // The enum is read through the wrapper built on this same parcel, at the spot where
        // writeEnum wrote it.
        viewType = enhParcel.readEnum(ViewType::class.java)
        // Comes back as an ArrayList whatever List type was written.
        billingPeriods = arrayListOf<BillingPeriod>().also {
            parcel.readParcelableList(it, BillingPeriod::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val enhParcel = EnhancedParcel(parcel)
        parcel.writeString(accountNumber)
        parcel.writeString(serviceLocationNumber)
        // Pairs with createTypedArrayList(MeterId.CREATOR) in the Parcel constructor.
        parcel.writeTypedList(meterIds)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        enhParcel.writeEnum(viewType)
        // Written last, so it must be read last.
        parcel.writeParcelableList(billingPeriods, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TouReadingRequest> {
        override fun createFromParcel(parcel: Parcel) = TouReadingRequest(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TouReadingRequest>(size)
    }
}
