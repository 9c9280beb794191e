/*
 * Records one acceptance of a terms-and-conditions type, with the accepted version, when it
 * happened and details about the client, and round-trips it through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: the term type, then three
 * nullable Longs through EnhancedParcel, then six strings. Profile flattens lists of these through
 * CREATOR.
 */
package coop.nisc.android.core.pojo.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.util.EnhancedParcel;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("unused")
@Getter
@Setter
public final class ProfileTermsAndConditionsAcceptance implements Parcelable {

    private TermsAndConditionsTypes termType;
    /**
     * The version and date fields are boxed Longs, so they can be null; plain writeLong would
     * throw when unboxing a null, so they go through the nullable helpers.
     */
    private Long termMajorVersionAccepted;
    private Long termMinorVersionAccepted;
    private Long termAcceptDate;
    private String ipAddress;
    private String browserUserAgent;
    private String niscAppType;
    private String niscAppVersion;
    private String operatingSystemType;
    private String operatingSystemVersion;

    public static final Parcelable.Creator<ProfileTermsAndConditionsAcceptance> CREATOR = new Parcelable.Creator<ProfileTermsAndConditionsAcceptance>() {
        public ProfileTermsAndConditionsAcceptance createFromParcel(Parcel source) {

            return new ProfileTermsAndConditionsAcceptance(source);

        }

        public ProfileTermsAndConditionsAcceptance[] newArray(int size) {

            return new ProfileTermsAndConditionsAcceptance[size];

        }

    };

    public ProfileTermsAndConditionsAcceptance() {

    }

    ProfileTermsAndConditionsAcceptance(Parcel source) {

        EnhancedParcel parcel = new EnhancedParcel(source);

        // The TermsAndConditionsTypes class loader lets readParcelable find that type's CREATOR
        // when rebuilding termType.
        termType = source.readParcelable(TermsAndConditionsTypes.class.getClassLoader());
        termMajorVersionAccepted = parcel.readNullableLong();
        termMinorVersionAccepted = parcel.readNullableLong();
        termAcceptDate = parcel.readNullableLong();
        ipAddress = source.readString();
        browserUserAgent = source.readString();
        niscAppType = source.readString();
        niscAppVersion = source.readString();
        operatingSystemType = source.readString();
        operatingSystemVersion = source.readString();

    }

    public int describeContents() {

        return 0;

    }

    public void writeToParcel(Parcel dest, int flags) {

        EnhancedParcel parcel = new EnhancedParcel(dest);

        dest.writeParcelable(termType, flags);
        parcel.writeNullableLong(termMajorVersionAccepted);
        parcel.writeNullableLong(termMinorVersionAccepted);
        parcel.writeNullableLong(termAcceptDate);
        // The six strings follow the three Longs in this exact order; writeString accepts null, so
        // any of them may be absent.
        dest.writeString(ipAddress);
        dest.writeString(browserUserAgent);
        dest.writeString(niscAppType);
        dest.writeString(niscAppVersion);
        dest.writeString(operatingSystemType);
        dest.writeString(operatingSystemVersion);

    }

}
