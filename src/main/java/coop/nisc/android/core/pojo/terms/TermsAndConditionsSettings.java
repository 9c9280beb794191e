/*
 * Holds one terms-and-conditions configuration and parcels it for transfer between Android
 * components. It covers whether the terms are on, which terms type they are, major and minor
 * version numbers, a title, body text and instructions. Nullable Boolean and Long fields go
 * through an EnhancedParcel wrapper, while the enum and the strings use the Parcel directly, so
 * writeToParcel and the Parcel constructor must keep one field order. shouldDisplayTerms combines
 * the enabled flag with the HTML-rendered body to decide whether anything is shown.
 */
package coop.nisc.android.core.pojo.terms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilHtml;
import coop.nisc.android.core.util.UtilString;

public final class TermsAndConditionsSettings implements Parcelable {
    /**
     * Boolean and Long are boxed so that an absent value stays null instead of defaulting to false
     * or 0.
     */
    private Boolean enabled;
    private TermsAndConditionsTypes termsType;
    private Long majorVersion;
    private Long minorVersion;
    private String title;
    private String termsAndConditionsText;
    private String termsAndConditionsInstructions;

    public TermsAndConditionsSettings() {
    }

    public static final Creator<TermsAndConditionsSettings> CREATOR = new Creator<TermsAndConditionsSettings>() {
        @Override
        public TermsAndConditionsSettings createFromParcel(Parcel in) {
            return new TermsAndConditionsSettings(in);
        }

        @Override
        public TermsAndConditionsSettings[] newArray(int size) {
            return new TermsAndConditionsSettings[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly: enabled, termsType, majorVersion, minorVersion,
     * title, text, instructions. Calls on the wrapper and on in are interleaved, so their sequence
     * matters.
     */
    TermsAndConditionsSettings(Parcel in) {
        EnhancedParcel parcel = new EnhancedParcel(in);

        this.enabled = parcel.readNullableBoolean();
        // readParcelable uses this class loader to find the enum's own CREATOR. A null written by
        // writeParcelable reads back as null.
        this.termsType = in.readParcelable(TermsAndConditionsTypes.class.getClassLoader());
        this.majorVersion = parcel.readNullableLong();
        this.minorVersion = parcel.readNullableLong();
        this.title = in.readString();
        this.termsAndConditionsText = in.readString();
        this.termsAndConditionsInstructions = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel parcel = new EnhancedParcel(dest);

        parcel.writeNullableBoolean(this.enabled);
        // writeParcelable records the class name before the enum writes its ordinal, and it writes
        // a null marker when termsType is null.
        dest.writeParcelable(this.termsType, flags);
        parcel.writeNullableLong(this.majorVersion);
        parcel.writeNullableLong(this.minorVersion);
        dest.writeString(this.title);
        dest.writeString(this.termsAndConditionsText);
        dest.writeString(this.termsAndConditionsInstructions);
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public TermsAndConditionsTypes getTermsType() {
        return this.termsType;
    }

    public void setTermsType(TermsAndConditionsTypes termsType) {
        this.termsType = termsType;
    }

    public Long getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Long majorVersion) {
        this.majorVersion = majorVersion;
    }

    public Long getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(Long minorVersion) {
        this.minorVersion = minorVersion;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTermsAndConditionsText() {
        return this.termsAndConditionsText;
    }

    /**
     * Get the termsAndConditionsText String with HTML formatting applied to it.
     *
     * @return Spanned object with HTML formatting
     */
    public Spanned getFormattedTermsAndConditionsText() {
        return UtilHtml.INSTANCE.spanHtmlCompact(getTermsAndConditionsText());
    }

    public boolean shouldDisplayTerms() {
        // Requires enabled to be exactly Boolean.TRUE, so null counts as off, and the && skips
        // HTML formatting when disabled. Otherwise the body is rendered and trimmed, and text that
        // is empty after that hides the terms.
        return Boolean.TRUE.equals(getEnabled()) && !UtilString.thoroughTrim(getFormattedTermsAndConditionsText().toString()).isEmpty();
    }

    public void setTermsAndConditionsText(String termsAndConditionsText) {
        this.termsAndConditionsText = termsAndConditionsText;
    }

    public String getTermsAndConditionsInstructions() {
        return this.termsAndConditionsInstructions;
    }

    public void setTermsAndConditionsInstructions(String termsAndConditionsInstructions) {
        this.termsAndConditionsInstructions = termsAndConditionsInstructions;
    }

}
