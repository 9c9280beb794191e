/*
 * Holds a user's profile settings and terms-acceptance records, and round-trips them through an
 * Android Parcel. writeToParcel and the Parcel constructor share one field order. Both mix direct
 * Parcel calls with EnhancedParcel helpers for the nullable Long and the boolean, so any change
 * must be made on both sides at the same point. The accepted terms are flattened by
 * ProfileTermsAndConditionsAcceptance's CREATOR, and callers read the approval list through a
 * getter that strips null entries rather than the stored list.
 */
package coop.nisc.android.core.pojo.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilCollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("unused")
@Getter
@Setter
public final class Profile implements Parcelable {

    private String domain;
    private String emailAddress;
    private Long registeredOn;
    private List<ProfileTermsAndConditionsAcceptance> acceptedTerms;
    private Map<String, String> customMeterDescriptionMap;
    private boolean paperBillsActionRequired;
    private int lastViewedCustomPromptVersionMobile;
    private long lastViewedCustomPromptOnMobile;
    private List<TermsAndConditionsTypes> termTypesRequiringApproval;

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {

            return new Profile(source);

        }

        public Profile[] newArray(int size) {

            return new Profile[size];

        }

    };

    public Profile() {

    }

    Profile(Parcel source) {

        EnhancedParcel parcel = new EnhancedParcel(source);

        domain = source.readString();
        emailAddress = source.readString();
        registeredOn = parcel.readNullableLong();
        // A size of -1 marks a null map, so a null map and an empty one come back as distinct
        // values.
        int mapSize = source.readInt();
        if (mapSize > -1) {
            customMeterDescriptionMap = new HashMap<>();
            for (int i = 0; i < mapSize; i++) {
                // Arguments are evaluated left to right, so the first string read is the key and
                // the second is its value, matching the order in which the pair was written.
                customMeterDescriptionMap.put(source.readString(), source.readString());
            }
        }
        termTypesRequiringApproval = source.createTypedArrayList(TermsAndConditionsTypes.CREATOR);
        acceptedTerms = source.createTypedArrayList(ProfileTermsAndConditionsAcceptance.CREATOR);
        paperBillsActionRequired = parcel.readBoolean();
        lastViewedCustomPromptVersionMobile = source.readInt();
        lastViewedCustomPromptOnMobile = source.readLong();

    }

    public int describeContents() {

        return 0;

    }

    public void writeToParcel(Parcel dest, int flags) {

        EnhancedParcel parcel = new EnhancedParcel(dest);

        dest.writeString(domain);
        dest.writeString(emailAddress);
        parcel.writeNullableLong(registeredOn);
        // For example, a map holding one entry writes 1 and then the key and value strings; a null
        // map writes only -1 and no pairs.
        int mapSize = customMeterDescriptionMap == null ? -1 : customMeterDescriptionMap.size();
        dest.writeInt(mapSize);
        if (mapSize > -1) {
            for (Map.Entry<String, String> entry : customMeterDescriptionMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // Written before acceptedTerms, unlike the field declaration order, because the
        // constructor reads it first.
        dest.writeTypedList(termTypesRequiringApproval);
        dest.writeTypedList(acceptedTerms);
        parcel.writeBoolean(paperBillsActionRequired);
        dest.writeInt(lastViewedCustomPromptVersionMobile);
        dest.writeLong(lastViewedCustomPromptOnMobile);

    }

    /*
     * Filters null entries out of the list before it is handed to callers.
     */
    public List<TermsAndConditionsTypes> getTermTypesRequiringApproval() {
        return UtilCollection.removeNulls(termTypesRequiringApproval);
    }
}
