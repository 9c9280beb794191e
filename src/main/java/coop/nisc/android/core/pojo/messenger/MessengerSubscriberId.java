/*
 * Carries a subscriber's smarthub id and member domain as a Parcelable so it can pass between
 * Android components. equals and hashCode are value-based over both strings.
 */
package coop.nisc.android.core.pojo.messenger;

import android.os.Parcel;
import android.os.Parcelable;

public class MessengerSubscriberId implements Parcelable {
    private String smarthubID;
    private String memberDomain;

    public MessengerSubscriberId() {
    }

    public MessengerSubscriberId(String smarthubID, String memberDomain) {
        this.smarthubID = smarthubID;
        this.memberDomain = memberDomain;
    }

    /**
     * Reads the strings in the order writeToParcel writes them, smarthubID then memberDomain.
     * Changing one order without the other swaps the two fields.
     */
    protected MessengerSubscriberId(Parcel in) {
        smarthubID = in.readString();
        memberDomain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smarthubID);
        dest.writeString(memberDomain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<MessengerSubscriberId> CREATOR = new Creator<MessengerSubscriberId>() {
        @Override
        public MessengerSubscriberId createFromParcel(Parcel in) {
            return new MessengerSubscriberId(in);
        }

        @Override
        public MessengerSubscriberId[] newArray(int size) {
            return new MessengerSubscriberId[size];
        }
    };

    public String getSmarthubID() {
        return smarthubID;
    }

    public String getMemberDomain() {
        return memberDomain;
    }

    @Override
    public int hashCode() {
        int result = (smarthubID != null ? smarthubID.hashCode() : 0);
        result = 31 * result + (memberDomain != null ? memberDomain.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a MessengerSubscriberId, even
        // when both strings match.
        if (o == null || getClass() != o.getClass()) return false;

        MessengerSubscriberId that = (MessengerSubscriberId) o;

        if (memberDomain != null ? !memberDomain.equals(that.memberDomain) : that.memberDomain != null) return false;
        return smarthubID != null ? smarthubID.equals(that.smarthubID) : that.smarthubID == null;

    }
}
