/*
 * Immutable pair of a group name and its usage in bytes. Its only constructor reads both values
 * from a Parcel, so instances come from CREATOR or from code in this package that has a Parcel.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApplicationGroup implements Parcelable{

    private final String groupName;
    private final long groupUsageBytes;

    public static final Parcelable.Creator<ApplicationGroup> CREATOR = new Creator<ApplicationGroup>() {
        @Override
        public ApplicationGroup createFromParcel(Parcel in) {
            return new ApplicationGroup(in);
        }

        @Override
        public ApplicationGroup[] newArray(int size) {
            return new ApplicationGroup[size];
        }
    };

    /**
     * Reads the name before the byte count, the same order writeToParcel uses. The final fields
     * are set once here and never change.
     */
    ApplicationGroup(Parcel in) {
        groupName = in.readString();
        groupUsageBytes = in.readLong();
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupUsageBytes() {
        return groupUsageBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeLong(groupUsageBytes);
    }

}
