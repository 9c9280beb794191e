/*
 * Holds one option a contact screen can offer and carries it between components as a Parcel. The
 * type string selects behaviour: requiresServiceLocation and supportedOnTv test it against two
 * fixed sets. Most contact-field getters pass their field through UtilString.emptyIfNull, and the
 * flag getters parse stored strings as booleans. getReason builds a ContactReason from the
 * tracking type and reason code on first use and keeps it. The setters for those two fields drop
 * the kept reason so the next call rebuilds it. fromContactUsFormSettings wraps form settings as
 * options of the custom-form type.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ContactOption implements Parcelable {

    /**
     * Type value that, together with OUTAGE_TYPE, makes requiresServiceLocation return true.
     */
    public static final String CONTACT_TRACKING_TYPE = "contactTracking";

    /**
     * Android finds this static field by name when unparcelling; it rebuilds an option through the
     * Parcel constructor.
     */
    public static final Creator<ContactOption> CREATOR = new Creator<ContactOption>() {
        @Override
        public ContactOption createFromParcel(Parcel source) {
            return new ContactOption(source);
        }

        @Override
        public ContactOption[] newArray(int size) {
            return new ContactOption[size];
        }
    };

    public static final String EMAIL_TYPE = "simpleEmail";
    public static final String OUTAGE_TYPE = "oms";
    public static final String PHONE_TYPE = "phoneDialer";
    public static final String WEB_VIEW_TYPE = "webView";
    public static final String CUSTOM_FORM_TYPE = "customFormType";

    /**
     * Membership uses String equality on the exact type value, so a value that differs only in
     * case does not match.
     */
    public static final Set<String> REQUIRES_SERVICE_LOCATION = new HashSet<>(
            Arrays.asList(CONTACT_TRACKING_TYPE, OUTAGE_TYPE));

    // ContactOption types not supported on TV
    public static final Set<String> DISABLED_ON_TV = new HashSet<>(
            Arrays.asList(PHONE_TYPE));

    private String type;
    private String title;
    private String helpHtml;
    private String emailToAddress;
    private String emailSubject;
    private String emailHeader;
    private String emailFooter;
    private String url;
    private String phoneNumber;
    private String contactTrackingType;
    private String contactTrackingUser;
    private String contactTrackingReasonCode;
    /**
     * Flags are kept as raw strings; the matching getters return true only for "true" in any case,
     * and false for null or any other text.
     */
    private String enableGps, enableComments, enableAttachment;
    private String showOnContactUs;
    private String showOnServiceStatus;

    /**
     * Reason kept after it is first built; null means getReason will build one from
     * contactTrackingType and contactTrackingReasonCode.
     */
    private ContactReason reason;
    private ContactUsFormSettings contactUsFormSettings;

    public ContactOption() {

    }

    /**
     * Reads 17 strings, then the reason, then the form settings, in exactly the order
     * writeToParcel writes them; a new field has to be added at the same position in both methods.
     */
    ContactOption(Parcel source) {
        this.type = source.readString();
        this.title = source.readString();
        this.helpHtml = source.readString();
        this.emailToAddress = source.readString();
        this.emailSubject = source.readString();
        this.emailHeader = source.readString();
        this.emailFooter = source.readString();
        this.url = source.readString();
        this.phoneNumber = source.readString();
        this.contactTrackingType = source.readString();
        this.contactTrackingUser = source.readString();
        this.contactTrackingReasonCode = source.readString();
        this.enableGps = source.readString();
        this.enableComments = source.readString();
        this.enableAttachment = source.readString();
        this.showOnContactUs = source.readString();
        this.showOnServiceStatus = source.readString();
        // The nested type's class loader is passed so readParcelable can locate its CREATOR; a
        // null written by writeParcelable reads back as null.
        this.reason = source.readParcelable(ContactReason.class.getClassLoader());
        this.contactUsFormSettings = source.readParcelable(ContactUsFormSettings.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags value i is handed on to the two nested parcelables.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.helpHtml);
        parcel.writeString(this.emailToAddress);
        parcel.writeString(this.emailSubject);
        parcel.writeString(this.emailHeader);
        parcel.writeString(this.emailFooter);
        parcel.writeString(this.url);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.contactTrackingType);
        parcel.writeString(this.contactTrackingUser);
        parcel.writeString(this.contactTrackingReasonCode);
        parcel.writeString(this.enableGps);
        parcel.writeString(this.enableComments);
        parcel.writeString(this.enableAttachment);
        parcel.writeString(this.showOnContactUs);
        parcel.writeString(this.showOnServiceStatus);
        parcel.writeParcelable(this.reason, i);
        parcel.writeParcelable(this.contactUsFormSettings, i);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpHtml() {
        return helpHtml;
    }

    public void setHelpHtml(String helpHtml) {
        this.helpHtml = helpHtml;
    }

    /**
     * From here down, the string getters pass their field through UtilString.emptyIfNull, unlike
     * getType, getTitle and getHelpHtml, which return the raw field.
     */
    public String getEmailToAddress() {
        return UtilString.emptyIfNull(emailToAddress);
    }

    public void setEmailToAddress(String emailToAddress) {
        this.emailToAddress = emailToAddress;
    }

    public String getEmailSubject() {
        return UtilString.emptyIfNull(emailSubject);
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailHeader() {
        return UtilString.emptyIfNull(emailHeader);
    }

    public void setEmailHeader(String emailHeader) {
        this.emailHeader = emailHeader;
    }

    public String getEmailFooter() {
        return UtilString.emptyIfNull(emailFooter);
    }

    public void setEmailFooter(String emailFooter) {
        this.emailFooter = emailFooter;
    }

    public String getUrl() {
        return UtilString.emptyIfNull(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoneNumber() {
        return UtilString.emptyIfNull(phoneNumber);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getContactTrackingType() {
        return UtilString.emptyIfNull(contactTrackingType);
    }

    /**
     * Clearing reason forces getReason to rebuild with the new type; without this, an already
     * built reason would keep reporting the old type.
     */
    public void setContactTrackingType(String contactTrackingType) {
        this.reason = null;
        this.contactTrackingType = contactTrackingType;
    }

    public String getContactTrackingUser() {
        return UtilString.emptyIfNull(contactTrackingUser);
    }

    public void setContactTrackingUser(String contactTrackingUser) {
        this.contactTrackingUser = contactTrackingUser;
    }

    public String getContactTrackingReasonCode() {
        return UtilString.emptyIfNull(contactTrackingReasonCode);
    }

    /**
     * Drops the kept reason for the same reason as setContactTrackingType, so the new code reaches
     * the next getReason call.
     */
    public void setContactTrackingReasonCode(String contactTrackingReasonCode) {
        this.reason = null;
        this.contactTrackingReasonCode = contactTrackingReasonCode;
    }

    /**
     * Boolean.parseBoolean: "true" or "TRUE" gives true, while null, "yes" or "1" give false.
     */
    public boolean enableGps() {
        return Boolean.parseBoolean(this.enableGps);
    }

    public void setEnableGps(String enableGps) {
        this.enableGps = enableGps;
    }

    public boolean enableComments() {
        return Boolean.parseBoolean(this.enableComments);
    }

    public void setEnableComments(String enableComments) {
        this.enableComments = enableComments;
    }

    public boolean enableAttachment() {
        return Boolean.parseBoolean(this.enableAttachment);
    }

    public void setEnableAttachment(String enableAttachment) {
        this.enableAttachment = enableAttachment;
    }

    public boolean showOnContactUs() {
        return Boolean.parseBoolean(this.showOnContactUs);
    }

    public void setShowOnContactUs(String showOnContactUs) {
        this.showOnContactUs = showOnContactUs;
    }

    public boolean showOnServiceStatus() {
        return Boolean.parseBoolean(this.showOnServiceStatus);
    }

    public void setShowOnServiceStatus(String showOnServiceStatus) {
        this.showOnServiceStatus = showOnServiceStatus;
    }

    /**
     * The first call with no reason present copies the raw fields, not the emptyIfNull values, so
     * the built reason can hold a null code or type. A reason read from a Parcel or passed to
     * setReason is returned as it is. The same object is returned on each call, so edits made
     * through it persist until a tracking setter clears it. The method never returns null.
     */
    public ContactReason getReason() {
        if (reason == null) {
            reason = new ContactReason();
            reason.setContactTrackingReasonCode(this.contactTrackingReasonCode);
            reason.setContactTrackingType(this.contactTrackingType);
        }
        return reason;
    }

    /**
     * An explicitly set reason is kept even if it disagrees with the tracking fields, until either
     * tracking setter clears it; passing null brings back lazy building.
     */
    public void setReason(ContactReason reason) {
        this.reason = reason;
    }

    public ContactUsFormSettings getContactUsFormSettings() {
        return contactUsFormSettings;
    }

    public void setContactUsFormSettings(ContactUsFormSettings contactUsFormSettings) {
        this.contactUsFormSettings = contactUsFormSettings;
    }

    /**
     * A null type gives false; for example, type OUTAGE_TYPE gives true and EMAIL_TYPE gives
     * false.
     */
    public boolean requiresServiceLocation() {
        return type != null && REQUIRES_SERVICE_LOCATION.contains(type);
    }

    /**
     * A null type counts as unsupported, while every non-null type outside DISABLED_ON_TV is
     * supported, unknown values included; for example, PHONE_TYPE gives false and WEB_VIEW_TYPE
     * gives true.
     */
    public boolean supportedOnTv() {
        return type != null && !DISABLED_ON_TV.contains(type);
    }

    @Override
    public String toString() {
        // Returns the title as it is, which can be null.
        return title;
    }

    /**
     * Builds one option per settings entry and keeps their order; an empty list yields an empty
     * list, and a null list throws NullPointerException at the loop. Fields are assigned directly,
     * so reason stays null and the other flag strings stay null, which their getters read as
     * false.
     */
    public static List<ContactOption> fromContactUsFormSettings(List<ContactUsFormSettings> settings) {
        List<ContactOption> opts = new ArrayList<>();
        for (ContactUsFormSettings cufs : settings) {
            // need to create a ContactOption with CUSTOM type and move the form information over
            ContactOption contactOption = new ContactOption();
            contactOption.title = cufs.getTitle();
            contactOption.type = CUSTOM_FORM_TYPE;
            // Stored as the string "true", so showOnContactUs() returns true for every option
            // built here.
            contactOption.showOnContactUs = Boolean.TRUE.toString();
            contactOption.contactUsFormSettings = cufs;
            opts.add(contactOption);
        }
        return opts;
    }
}
