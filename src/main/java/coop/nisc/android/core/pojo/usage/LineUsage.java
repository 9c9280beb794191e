/*
 * Pairs an agreement number with an int usage count and parcels them as a long then an int, the
 * order the Parcel constructor reads them back.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

public final class LineUsage implements Parcelable {

    private long agreement;
    private int lineUsage;

    public static final Creator< LineUsage > CREATOR = new Creator< LineUsage >() {
        @Override
        public LineUsage createFromParcel( Parcel source ) {
            return new LineUsage( source );
        }

        @Override
        public LineUsage[] newArray( int size ) {
            return new LineUsage[ size ];
        }
    };

    /**
     * Leaves both values at 0 until the setters run.
     */
    public LineUsage(){}

    LineUsage( Parcel sourceParcel ) {
        agreement = sourceParcel.readLong();
        lineUsage = sourceParcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel destinationParcel, int flags ) {
        destinationParcel.writeLong( agreement );
        // The count is written with writeInt to match its int field. Widening the field to long
        // would also require changing readInt in the constructor to readLong.
        destinationParcel.writeInt( lineUsage );
    }

    public int getLineUsage() {
        return lineUsage;
    }

    public void setLineUsage( int lineUsage ) {
        this.lineUsage = lineUsage;
    }

    public long getAgreement() {
        return agreement;
    }

    public void setAgreement( long agreement ) {
        this.agreement = agreement;
    }
}
