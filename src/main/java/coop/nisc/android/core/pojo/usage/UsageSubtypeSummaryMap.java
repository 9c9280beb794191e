/*
 * Wraps a single broadband summary that Gson fills from a JSON key named BROADBAND and that a
 * Parcel round-trips through writeParcelable and readParcelable.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class UsageSubtypeSummaryMap implements Parcelable {

    /**
     * Gson matches this field to the upper-case JSON key rather than to the field name.
     */
    @SerializedName("BROADBAND")
    public Broadband broadband;

    public static final Parcelable.Creator<UsageSubtypeSummaryMap> CREATOR = new Parcelable.Creator<UsageSubtypeSummaryMap>() {

        public UsageSubtypeSummaryMap createFromParcel(Parcel source) {
            return new UsageSubtypeSummaryMap(source);
        }

        public UsageSubtypeSummaryMap[] newArray(int size) {
            return new UsageSubtypeSummaryMap[size];
        }
    };

    public UsageSubtypeSummaryMap() {

    }

    UsageSubtypeSummaryMap(Parcel sourceParcel) {

        // The Broadband class loader lets readParcelable find that type's CREATOR; a null
        // broadband written by writeToParcel is read back as null.
        broadband = sourceParcel.readParcelable(Broadband.class.getClassLoader());

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {

        destinationParcel.writeParcelable(broadband, flags);

    }

}
