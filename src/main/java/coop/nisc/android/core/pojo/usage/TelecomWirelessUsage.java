/*
 * Holds the wireless usage for one account and agreement in a bill cycle, and moves it between
 * Android components as a Parcel. writeToParcel and the Parcel constructor, reached through
 * CREATOR, must handle the fields in the same order. That order differs from the declaration
 * order: the revenue month comes right after the cycle number, ahead of the three dates. Each
 * nested WirelessUsage is flattened by its own CREATOR.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Represents TELECOM usage.
 */
@Getter
@Setter
public final class TelecomWirelessUsage implements Parcelable {

    private long account;
    private long agreement;
    private int billCycleNumber;
    private long cycleEndDate;
    private long cycleStartDate;
    private long lastReadDate;
    private RevenueMonth revenueMonth;
    private List<WirelessUsage> wirelessUsages;

    public static final Parcelable.Creator<TelecomWirelessUsage> CREATOR = new Parcelable.Creator<TelecomWirelessUsage>() {

        public TelecomWirelessUsage createFromParcel(Parcel source) {
            return new TelecomWirelessUsage(source);
        }

        public TelecomWirelessUsage[] newArray(int size) {
            return new TelecomWirelessUsage[size];
        }
    };

    public TelecomWirelessUsage() {

    }

    TelecomWirelessUsage(Parcel sourceParcel) {

        account = sourceParcel.readLong();
        agreement = sourceParcel.readLong();
        billCycleNumber = sourceParcel.readInt();
        // Read before the dates to match writeToParcel; reordering either side shifts every later
        // value.
        revenueMonth = sourceParcel.readParcelable(RevenueMonth.class.getClassLoader());
        cycleStartDate = sourceParcel.readLong();
        cycleEndDate = sourceParcel.readLong();
        lastReadDate = sourceParcel.readLong();
        // A null list written with writeTypedList comes back as null here, not as an empty list.
        wirelessUsages = sourceParcel.createTypedArrayList(WirelessUsage.CREATOR);

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {

        destinationParcel.writeLong(account);
        destinationParcel.writeLong(agreement);
        destinationParcel.writeInt(billCycleNumber);
        destinationParcel.writeParcelable(revenueMonth, flags);
        destinationParcel.writeLong(cycleStartDate);
        destinationParcel.writeLong(cycleEndDate);
        destinationParcel.writeLong(lastReadDate);
        destinationParcel.writeTypedList(wirelessUsages);

    }
}
