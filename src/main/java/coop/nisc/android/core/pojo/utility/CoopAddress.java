/*
 * Holds one co-op location with a hand-written parcel format. The no-argument constructor leaves
 * every field at its default, and only the coordinates have setters. The coordinates are therefore
 * the only values the shown code can change after an address is created.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the co-op's locations as listed in its configuration. An address type of 2 marks an
 * office, whose name may fall back to the co-op's own name; coordinates may be missing and are then
 * looked up from the address.
 */
public class CoopAddress implements Parcelable {
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zip;
    /**
     * A primitive int, so a missing type reads as 0 rather than null.
     */
    private int addressType;
    /**
     * Boxed, so null can mean no position is known yet, while 0.0 would be a real coordinate.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Leaves the strings and coordinates null and addressType 0.
     */
    public CoopAddress() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CoopAddress(Parcel in) {
        name = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        addressType = in.readInt();
        // readValue returns the boxed Double or null, matching writeValue, so a missing coordinate
        // stays null through a parcel.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor. A new field has to be added at the same place in
        // both.
        dest.writeString(name);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeInt(addressType);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild addresses from a parcel.
     */
    public static final Creator<CoopAddress> CREATOR = new Creator<CoopAddress>() {
        @Override
        public CoopAddress createFromParcel(Parcel in) {
            return new CoopAddress(in);
        }

        @Override
        public CoopAddress[] newArray(int size) {
            return new CoopAddress[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public int getAddressType() {
        return addressType;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Each coordinate has its own setter, so between calls an address can hold a latitude while
     * its longitude is still null.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
