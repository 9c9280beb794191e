/*
 * Carries the account, service location, meters, date range, view type and units of a usage
 * reading request, and moves them through an Android Parcel. The parcel constructor must read the
 * fields in exactly the order that writeToParcel writes them, and both enums go through
 * EnhancedParcel on each side. The conversion from a TouReadingRequest copies the shared request
 * fields directly.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.util.EnhancedParcel

/**
 * Request object for use when getting usage readings
 */
class IntervalReadingRequest(

    accountNumber: String = "",
    serviceLocationNumber: String = "",
    meterIds: ArrayList<MeterId> = ArrayList(),
    startDate: Long = 0L,
    endDate: Long = 0L,
    viewType: ViewType = ViewType.Year,
    var unitsOfMeasure: UnitsOfMeasure = UnitsOfMeasure.KWH

): UsageRequest(accountNumber, serviceLocationNumber, meterIds, startDate, endDate, viewType), Parcelable {

    /**
     * Takes the units from the first meter in the list; when the meter list is empty the units
     * fall back to KWH.
     */
    constructor(request: TouReadingRequest) : this(
        request.accountNumber, request.serviceLocationNumber, request.meterIds, request.startDate, request.endDate,
        request.viewType, request.meterIds.firstOrNull()?.unitsOfMeasure ?: UnitsOfMeasure.KWH
    )

    /**
     * Starts from the default values, then overwrites each field from the parcel; a null string or
     * list read back becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        val enhParcel = EnhancedParcel(parcel)
        accountNumber = parcel.readString() ?: ""
        serviceLocationNumber = parcel.readString() ?: ""
        meterIds = parcel.createTypedArrayList(MeterId.CREATOR) ?: ArrayList()
        startDate = parcel.readLong()
        endDate = parcel.readLong()
        viewType = enhParcel.readEnum(ViewType::class.java)
        unitsOfMeasure = enhParcel.readEnum(UnitsOfMeasure::class.java)
    }

    /**
     * The write order must match the parcel constructor field for field, so adding a field means
     * changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val enhParcel = EnhancedParcel(parcel)
        parcel.writeString(accountNumber)
        parcel.writeString(serviceLocationNumber)
        parcel.writeTypedList(meterIds)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        enhParcel.writeEnum(viewType)
        enhParcel.writeEnum(unitsOfMeasure)
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<IntervalReadingRequest> {
        override fun createFromParcel(parcel: Parcel) = IntervalReadingRequest(parcel)
        override fun newArray(size: Int) = arrayOfNulls<IntervalReadingRequest>(size)
    }
}
