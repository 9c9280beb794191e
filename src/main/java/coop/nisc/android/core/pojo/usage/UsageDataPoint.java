/*
 * Carries one chart point across a Parcel as a long followed by a double; the Parcel constructor,
 * used by CREATOR, reads them back in that same order.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Represents a point on a usage chart.
 */
@Getter
@Setter
public final class UsageDataPoint implements Parcelable {

    private long x;
    private double y;

    public static final Parcelable.Creator<UsageDataPoint> CREATOR = new Parcelable.Creator<UsageDataPoint>() {

        public UsageDataPoint createFromParcel(Parcel source) {
            return new UsageDataPoint(source);
        }

        public UsageDataPoint[] newArray(int size) {
            return new UsageDataPoint[size];
        }
    };

    public UsageDataPoint() {

    }

    UsageDataPoint(Parcel sourceParcel) {

        // Order must mirror writeToParcel: a long x first, then a double y, or each value is read
        // from the wrong bytes as the wrong type.
        x = sourceParcel.readLong();
        y = sourceParcel.readDouble();

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {

        destinationParcel.writeLong(x);
        destinationParcel.writeDouble(y);

    }
}
