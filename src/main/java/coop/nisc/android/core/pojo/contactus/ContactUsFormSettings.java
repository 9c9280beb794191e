/*
 * Describes a configurable contact form: its id and title, the FormAction it performs, its texts,
 * active and mobile flags, control settings, codes, function code, minimum day count, excluded
 * providers and a linked ContactReason. The class is a mutable holder passed across a Parcel. The
 * Parcel constructor and writeToParcel mix plain Parcel calls with EnhancedParcel helpers over the
 * same Parcel for enums, nullable booleans and the integer. Both methods must keep the same
 * sequence of fields.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

public final class ContactUsFormSettings implements Parcelable {

    public static final Creator<ContactUsFormSettings> CREATOR =
            new Creator<ContactUsFormSettings>() {

                @Override
                public ContactUsFormSettings createFromParcel(Parcel source) {
                    return new ContactUsFormSettings(source);
                }

                @Override
                public ContactUsFormSettings[] newArray(int size) {
                    return new ContactUsFormSettings[size];
                }
            };

    private String id;
    private String title;
    private String domain;
    private FormAction action;
    private String confirmationText;
    private String helpText;
    /**
     * Boxed so that it can be null, and parcelled with the nullable-boolean helpers instead of a
     * plain write.
     */
    private Boolean active;
    private Boolean mobileEnabled;
    private List<FormControlSetting> controlSettings;
    private String soTypeCd;
    private String soTypeDesc;
    private FunctionCode function;
    /**
     * Primitive int, so an unset value is 0, never null.
     */
    private int minDaysForRequest;
    private List<String> excludedProviders;
    private ContactReason contactReason;

    public ContactUsFormSettings() {
        // default constructor
    }

    /**
     * Plain reads on source and helper reads on parcel use the same Parcel, so their interleaving
     * must follow exactly the sequence writeToParcel produced.
     */
    ContactUsFormSettings(Parcel source) {
        final EnhancedParcel parcel = new EnhancedParcel(source);

        this.id = source.readString();
        this.title = source.readString();
        this.domain = source.readString();
        this.action = parcel.readEnum(FormAction.class);
        this.confirmationText = source.readString();
        this.helpText = source.readString();
        this.active = parcel.readNullableBoolean();
        this.mobileEnabled = parcel.readNullableBoolean();
        // Rebuilds each control setting with FormControlSetting.CREATOR; a null list written out
        // reads back as null.
        this.controlSettings = source.createTypedArrayList(FormControlSetting.CREATOR);
        this.soTypeCd = source.readString();
        this.soTypeDesc = source.readString();
        this.function = parcel.readEnum(FunctionCode.class);
        this.minDaysForRequest = parcel.readNullableInteger();
        // createStringArrayList returns null when writeStringList was given null, and an empty
        // list when it was given an empty one.
        this.excludedProviders = source.createStringArrayList();
        this.contactReason = source.readParcelable(ContactReason.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, title, domain, action, confirmation text, help text, active, mobileEnabled,
     * control settings, order type code, order type description, function, minimum days, excluded
     * providers, then the reason.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final EnhancedParcel parcel = new EnhancedParcel(dest);

        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.domain);
        parcel.writeEnum(this.action);
        dest.writeString(this.confirmationText);
        dest.writeString(this.helpText);
        parcel.writeNullableBoolean(this.active);
        parcel.writeNullableBoolean(this.mobileEnabled);
        dest.writeTypedList(this.controlSettings);
        dest.writeString(this.soTypeCd);
        dest.writeString(this.soTypeDesc);
        parcel.writeEnum(this.function);
        parcel.writeNullableInteger(this.minDaysForRequest);
        dest.writeStringList(this.excludedProviders);
        // The flags value is passed on to the nested reason, which the Parcel constructor reads
        // back using ContactReason's class loader.
        dest.writeParcelable(contactReason, flags);
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public FormAction getAction() {
        return action;
    }

    public void setAction(final FormAction action) {
        this.action = action;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public void setConfirmationText(final String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getMobileEnabled() {
        return mobileEnabled;
    }

    public void setMobileEnabled(Boolean mobileEnabled) {
        this.mobileEnabled = mobileEnabled;
    }

    public List<FormControlSetting> getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(final List<FormControlSetting> controlSettings) {
        this.controlSettings = controlSettings;
    }

    public String getSoTypeCd() {
        return soTypeCd;
    }

    public void setSoTypeCd(final String soTypeCd) {
        this.soTypeCd = soTypeCd;
    }

    public String getSoTypeDesc() {
        return soTypeDesc;
    }

    public void setSoTypeDesc(final String soTypeDesc) {
        this.soTypeDesc = soTypeDesc;
    }

    public FunctionCode getFunction() {
        return function;
    }

    public void setFunction(final FunctionCode function) {
        this.function = function;
    }

    public int getMinDaysForRequest() {
        return minDaysForRequest;
    }

    public void setMinDaysForRequest(final int minDaysForRequest) {
        this.minDaysForRequest = minDaysForRequest;
    }

    public List<String> getExcludedProviders() {
        return excludedProviders;
    }

    /**
     * Stores the caller's list by reference rather than a copy.
     */
    public void setExcludedProviders(final List<String> excludedProviders) {
        this.excludedProviders = excludedProviders;
    }

    public ContactReason getContactReason() {
        return contactReason;
    }

    public void setContactReason(ContactReason contactReason) {
        this.contactReason = contactReason;
    }
}
