/*
 * Holds units for two axes and a list of UsageDataPoint values, and parcels them as two strings
 * followed by a typed list. The setter stores the list reference it is given and the getter
 * returns that same reference, so callers that change the list change this object's data.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class InternetUsage implements Parcelable {

    private String xAxisUnitOfMeasure;
    private String yAxisUnitOfMeasure;

    private List< UsageDataPoint > usageDataPoints;

    public static final Creator< InternetUsage > CREATOR = new Creator< InternetUsage >() {
        @Override
        public InternetUsage createFromParcel( Parcel source ) {
            return new InternetUsage( source );
        }

        @Override
        public InternetUsage[] newArray( int size ) {
            return new InternetUsage[ size ];
        }
    };

    public InternetUsage(){}

    InternetUsage( Parcel sourceParcel ) {
        xAxisUnitOfMeasure = sourceParcel.readString();
        yAxisUnitOfMeasure = sourceParcel.readString();

        // createTypedArrayList uses UsageDataPoint's CREATOR directly rather than recorded class
        // names. It works only because writeToParcel writes the list with writeTypedList. A null
        // list written there reads back as null.
        usageDataPoints = sourceParcel.createTypedArrayList( UsageDataPoint.CREATOR );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel destinationParcel, int flags ) {
        destinationParcel.writeString( xAxisUnitOfMeasure );
        destinationParcel.writeString( yAxisUnitOfMeasure );

        destinationParcel.writeTypedList( usageDataPoints );
    }

    public List< UsageDataPoint > getUsageDataPoints() {
        return usageDataPoints;
    }

    public void setUsageDataPoints( List< UsageDataPoint > usageDataPoints ) {
        this.usageDataPoints = usageDataPoints;
    }

    public String getxAxisUnitOfMeasure() {
        return xAxisUnitOfMeasure;
    }

    public void setxAxisUnitOfMeasure( String xAxisUnitOfMeasure ) {
        this.xAxisUnitOfMeasure = xAxisUnitOfMeasure;
    }

    public String getyAxisUnitOfMeasure() {
        return yAxisUnitOfMeasure;
    }

    public void setyAxisUnitOfMeasure( String yAxisUnitOfMeasure ) {
        this.yAxisUnitOfMeasure = yAxisUnitOfMeasure;
    }
}
