/*
 * Holds five provider-wide text values: the lockout and offline messages, the time zone and two
 * industry keywords. It moves them across Android Parcels. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must stay aligned, or values land in the wrong fields.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumerGlobalInformation implements Parcelable {
    private String lockoutMessage;
    private String offlineMessage;
    private String timeZone;
    private String telecomIndustryKeyword;
    private String utilityIndustryKeyword;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ConsumerGlobalInformation> CREATOR = new Parcelable.Creator<ConsumerGlobalInformation>() {
        @Override
        public ConsumerGlobalInformation createFromParcel(Parcel in) {
            return new ConsumerGlobalInformation(in);
        }

        @Override
        public ConsumerGlobalInformation[] newArray(int size) {
            return new ConsumerGlobalInformation[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: lockout, offline, time zone, telecom
     * keyword, utility keyword.
     */
    public ConsumerGlobalInformation(Parcel in) {
        this.lockoutMessage = in.readString();
        this.offlineMessage = in.readString();
        this.timeZone = in.readString();
        this.telecomIndustryKeyword = in.readString();
        this.utilityIndustryKeyword = in.readString();
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ConsumerGlobalInformation()
    {
    }

    public String getLockoutMessage() {
        return lockoutMessage;
    }

    public void setLockoutMessage(String systemLockoutMessage) {
        this.lockoutMessage = systemLockoutMessage;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public void setOfflineMessage(String offlineMessage) {
        this.offlineMessage = offlineMessage;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTelecomIndustryKeyword() {
        return telecomIndustryKeyword;
    }

    public void setTelecomIndustryKeyword(String telecomIndustryKeyword) {
        this.telecomIndustryKeyword = telecomIndustryKeyword;
    }

    public String getUtilityIndustryKeyword() {
        return utilityIndustryKeyword;
    }

    public void setUtilityIndustryKeyword(String utilityIndustryKeyword) {
        this.utilityIndustryKeyword = utilityIndustryKeyword;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeString(lockoutMessage);
        dest.writeString(offlineMessage);
        dest.writeString(timeZone);
        dest.writeString(telecomIndustryKeyword);
        dest.writeString(utilityIndustryKeyword);
    }
}
