package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.NoArgsConstructor;

@SuppressWarnings("unused")
@NoArgsConstructor
public final class WirelessUsageDetail implements Parcelable {

    /**
     * Boolean indicating whether the plan is unlimited.
     */
    public boolean isUnlimited;

    /**
     * Unique identifier for the usage item.
     * <p/>
     * For pooled plans, agreements with same poolId share this plan.
     */
    public String airCode;

    /**
     * Friendly name for the plan.
     */
    public String airCodeDescription;

    /**
     * Feature type e.g. “TALK”, “TEXT”, “DATA”, etc.
     * <p/>
     * Use in combination with timeCode to determine the type of usage.
     */
    public String featureCode;

    /**
     * Code representing the time pattern of the usage. FR1, MOS, CHI, etc.
     */
    public String timeCode;

    /**
     * The shared pool identifier string for pooled plans.
     */
    public String poolId;

    /**
     * Allowable usage that the plan allows to be carried over to next month.
     */
    public int rollOver;

    /**
     * Total usage for the billing cycle this line represents.
     */
    public long totalUsage;

    /**
     * Total of how many minutes, MB, etc the plan allows.
     */
    public long usageLimit;

    /**
     * Percent of the allotted allowance used.
     */
    public double usagePercentage;

    /**
     * List of usage statistics for each phone line of the plan.
     */
    public List<LineUsage> lineUsages;

    /**
     * Creator used by WirelessUsage to rebuild its typed list of details, so its reading must
     * match writeToParcel below.
     */
    public static final Parcelable.Creator<WirelessUsageDetail> CREATOR = new Parcelable.Creator<WirelessUsageDetail>() {

        @Override
        public WirelessUsageDetail createFromParcel(Parcel source) {
            return new WirelessUsageDetail(source);
        }

        @Override
        public WirelessUsageDetail[] newArray(int size) {
            return new WirelessUsageDetail[size];
        }
    };

    WirelessUsageDetail(Parcel sourceParcel) {

        // Cast of the boxed value written by writeValue; this unboxes, so it assumes a non-null
        // Boolean was written, which holds because the field is a primitive.
        isUnlimited = (Boolean) sourceParcel.readValue(null);
        airCode = sourceParcel.readString();
        airCodeDescription = sourceParcel.readString();
        featureCode = sourceParcel.readString();
        timeCode = sourceParcel.readString();
        poolId = sourceParcel.readString();
        // Order here must mirror writeToParcel exactly: int, two longs, a double, then the line
        // usage list.
        rollOver = sourceParcel.readInt();
        totalUsage = sourceParcel.readLong();
        usageLimit = sourceParcel.readLong();
        usagePercentage = sourceParcel.readDouble();
        lineUsages = sourceParcel.createTypedArrayList(LineUsage.CREATOR);
    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {

        // Autoboxes the primitive, so the value written is never null and the cast in the
        // constructor always succeeds.
        destinationParcel.writeValue(isUnlimited);
        destinationParcel.writeString(airCode);
        destinationParcel.writeString(airCodeDescription);
        destinationParcel.writeString(featureCode);
        destinationParcel.writeString(timeCode);
        destinationParcel.writeString(poolId);
        destinationParcel.writeInt(rollOver);
        destinationParcel.writeLong(totalUsage);
        destinationParcel.writeLong(usageLimit);
        destinationParcel.writeDouble(usagePercentage);
        destinationParcel.writeTypedList(lineUsages);

    }
}
