/*
 * Holds a start and end time plus a UsageSubtypeSummaryMap. It parcels them as two longs followed
 * by the map as a nested Parcelable, which the Parcel constructor reads back in the same order.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelecomInternetUsage implements Parcelable {

    private long startDate;
    private long endDate;

    private UsageSubtypeSummaryMap usageSubtypeSummaryMap;

    public static final Creator< TelecomInternetUsage > CREATOR = new Creator< TelecomInternetUsage >() {
        @Override
        public TelecomInternetUsage createFromParcel( Parcel source ) {
            return new TelecomInternetUsage( source );
        }

        @Override
        public TelecomInternetUsage[] newArray( int size ) {
            return new TelecomInternetUsage[ size ];
        }
    };

    /**
     * Leaves both times at 0 and the map null until the setters run.
     */
    public TelecomInternetUsage(){}

    TelecomInternetUsage( Parcel sourceParcel ) {
        startDate = sourceParcel.readLong();
        endDate = sourceParcel.readLong();
        // The nested object is resolved through UsageSubtypeSummaryMap's class loader from the
        // class name that writeParcelable recorded. A null map written below reads back as null,
        // so getUsageSubtypeSummaryMap can return null after a round trip.
        usageSubtypeSummaryMap = sourceParcel.readParcelable( UsageSubtypeSummaryMap.class.getClassLoader() );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel destinationParcel, int flags ) {
        destinationParcel.writeLong( startDate );
        destinationParcel.writeLong( endDate );
        destinationParcel.writeParcelable( usageSubtypeSummaryMap, flags );
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate( long endDate ) {
        this.endDate = endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate( long startDate ) {
        this.startDate = startDate;
    }

    public UsageSubtypeSummaryMap getUsageSubtypeSummaryMap() {
        return usageSubtypeSummaryMap;
    }

    public void setUsageSubtypeSummaryMap( UsageSubtypeSummaryMap usageSubtypeSummaryMap ) {
        this.usageSubtypeSummaryMap = usageSubtypeSummaryMap;
    }

}
