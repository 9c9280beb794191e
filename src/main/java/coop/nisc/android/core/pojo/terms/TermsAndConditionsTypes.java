/*
 * Lists the terms-and-conditions categories and parcels each one as its ordinal.
 */
package coop.nisc.android.core.pojo.terms;

import android.os.Parcel;
import android.os.Parcelable;

public enum  TermsAndConditionsTypes implements Parcelable {
    SMARTHUB_WEB_MAIN,
    SMARTHUB_WEB_USAGE,
    SMARTHUB_WEB_PAYEXTENSION,
    SMARTHUB_MOBILE_MAIN,
    SMARTHUB_MOBILE_USAGE,
    SMARTHUB_MOBILE_PAYEXTENSION,
    AUTO_PAY,
    OUTAGE,
    VOICE_NOTIFICATIONS,
    TEXT_NOTIFICATIONS,
    EMAIL_NOTIFICATIONS,
    DO_NOT_CALL,
    TROUBLE_TICKETING,
    SMARTHUB_MOBILE_ROUNDUP,
    BUDGET_BILLING_ENROLL,
    BUDGET_BILLING_UNENROLL;

    public static final Creator<TermsAndConditionsTypes> CREATOR = new Creator<TermsAndConditionsTypes>() {
        @Override
        public TermsAndConditionsTypes createFromParcel(Parcel in) {
            // Indexes values() with the stored ordinal, so writer and reader must share the same
            // constant order. Inserting or reordering constants changes which type an int maps to,
            // and an int outside 0..15 throws ArrayIndexOutOfBoundsException.
            return TermsAndConditionsTypes.values()[in.readInt()];
        }

        @Override
        public TermsAndConditionsTypes[] newArray(int size) {
            return new TermsAndConditionsTypes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal goes into the Parcel, not the name.
        dest.writeInt(this.ordinal());
    }
}
