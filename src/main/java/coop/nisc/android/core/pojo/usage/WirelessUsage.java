package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.NoArgsConstructor;

@SuppressWarnings("unused")
@NoArgsConstructor
public final class WirelessUsage implements Parcelable {

    /**
     * Abbreviated code representing the service plan e.g. WHT-BDUUNL-009
     */
    public String servicePlan;

    /**
     * Description of the service plan e.g. Browse Basic Unlimited-9AR
     */
    public String servicePlanDescription;

    /**
     * Unit of measure for the usage displayed and limits on the plan.
     * <p/>
     * DATA displays in megabytes or gigabytes
     * USAGE displays as FR1 MIN, CHI MIN, etc, and may also be represented as a time pattern, examples: MON-FRI 8AM-5PM or MON-THU 3PM-10PM or MON-SUN 24 HOURS)
     */
    public String unitOfMeasure;

    /**
     * Usage statistics about the plan.
     */
    public List<WirelessUsageDetail> wirelessUsages;

    /**
     * Other agreements that use the same plan.
     */
    public List<Long> sharedAgreements;

    public static final Parcelable.Creator<WirelessUsage> CREATOR = new Parcelable.Creator<WirelessUsage>() {

        @Override
        public WirelessUsage createFromParcel(Parcel source) {
            return new WirelessUsage(source);
        }

        @Override
        public WirelessUsage[] newArray(int size) {
            return new WirelessUsage[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: three strings, the detail list, then the
     * shared agreement ids.
     */
    WirelessUsage(Parcel sourceParcel) {

        servicePlan = sourceParcel.readString();
        servicePlanDescription = sourceParcel.readString();
        unitOfMeasure = sourceParcel.readString();
        wirelessUsages = sourceParcel.createTypedArrayList(WirelessUsageDetail.CREATOR);
        // Untyped list read; the Long class loader is passed so boxed values are restored, and a
        // null written list reads back as null.
        sharedAgreements = sourceParcel.readArrayList(Long.class.getClassLoader());

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {

        destinationParcel.writeString(servicePlan);
        destinationParcel.writeString(servicePlanDescription);
        destinationParcel.writeString(unitOfMeasure);
        destinationParcel.writeTypedList(wirelessUsages);
        // writeList writes each element with its type tag, so sharedAgreements must hold only
        // values Parcel can write, such as Long.
        destinationParcel.writeList(sharedAgreements);

    }
}
