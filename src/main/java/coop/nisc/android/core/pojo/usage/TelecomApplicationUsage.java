/*
 * Holds one period's total bytes, a percentage of the total, start and end times, and a list of
 * ApplicationGroup entries, and parcels them in a fixed order that the Parcel constructor repeats.
 * Only the total, the percentage, the times and the groups have getters. The two id strings travel
 * through the Parcel but are not exposed.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class TelecomApplicationUsage implements Parcelable {

    private String accoundId;
    private String agreementId;
    private long totalUsageBytes;
    private float percentageOfTotal;
    private long startedOn;
    private long endedOn;

    private ArrayList< ApplicationGroup > applicationGroups;

    public static final Parcelable.Creator<TelecomApplicationUsage> CREATOR = new Creator< TelecomApplicationUsage >() {

        @Override
        public TelecomApplicationUsage createFromParcel( Parcel in ) {
            return new TelecomApplicationUsage( in );
        }

        @Override
        public TelecomApplicationUsage[] newArray( int size ) {
            return new TelecomApplicationUsage[ size ];
        }
    };

    public TelecomApplicationUsage(){}

    TelecomApplicationUsage( Parcel in ) {
        accoundId = in.readString();
        agreementId = in.readString();
        totalUsageBytes = in.readLong();
        percentageOfTotal = in.readFloat();
        startedOn = in.readLong();
        endedOn = in.readLong();
        // readArrayList pairs with writeList below. Each element was written with writeValue, so
        // it carries a type tag and its class name, which is why ApplicationGroup's class loader
        // is passed here to rebuild the entries.
        applicationGroups = in.readArrayList( ApplicationGroup.class.getClassLoader() );
    }

    public long getTotalUsageBytes() {
        return totalUsageBytes;
    }

    public float getPercentageOfTotal() {
        return percentageOfTotal;
    }

    public long getStartedOn() {
        return startedOn;
    }

    public long getEndedOn() {
        return endedOn;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List< ApplicationGroup > getApplicationGroups() {
        return applicationGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( accoundId );
        dest.writeString( agreementId );
        dest.writeLong( totalUsageBytes );
        dest.writeFloat( percentageOfTotal );
        dest.writeLong( startedOn );
        dest.writeLong( endedOn );
        dest.writeList( applicationGroups );
    }

}
