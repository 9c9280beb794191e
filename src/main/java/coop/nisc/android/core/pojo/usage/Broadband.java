/*
 * Pairs a service name with a Series and moves both through a Parcel, with the Series written as
 * its own nested Parcelable.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

public class Broadband implements Parcelable {

    private String serviceName;
    private Series series;

    public static final Creator<Broadband> CREATOR = new Creator<Broadband>() {
        @Override
        public Broadband createFromParcel(Parcel source) {
            return new Broadband(source);
        }

        @Override
        public Broadband[] newArray(int size) {
            return new Broadband[size];
        }
    };

    /**
     * Leaves both fields null until the setters fill them.
     */
    public Broadband(){}

    Broadband(Parcel sourceParcel) {
        serviceName = sourceParcel.readString();
        // readParcelable reads back the class name that writeParcelable recorded, so Series' class
        // loader is passed to resolve it. A null series written in writeToParcel comes back as
        // null.
        series = sourceParcel.readParcelable(Series.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {
        destinationParcel.writeString(serviceName);
        destinationParcel.writeParcelable(series, flags);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
