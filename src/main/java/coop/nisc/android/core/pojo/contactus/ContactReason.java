/*
 * Holds a contact-tracking type, reason code, description and system of record, and carries them
 * across a Parcel. The three strings use plain Parcel calls. The system of record goes last
 * through EnhancedParcel's enum read and write, in both the constructor and writeToParcel.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.util.EnhancedParcel;

public final class ContactReason implements Parcelable {

    public static final Creator<ContactReason> CREATOR =
            new Creator<ContactReason>() {
                @Override
                public ContactReason createFromParcel(Parcel source) {
                    return new ContactReason(source);
                }

                @Override
                public ContactReason[] newArray(int size) {
                    return new ContactReason[size];
                }
            };

    private String contactTrackingType;
    private String contactTrackingReasonCode;
    /**
     * The "" default holds only for an object built with the no-arg constructor; the Parcel
     * constructor overwrites it with whatever was written, which can be null.
     */
    private String contactTrackingReasonDesc = "";
    private SystemOfRecord systemOfRecord;

    public ContactReason() {

    }

    /**
     * Reads type, code, description and then the enum, the same sequence writeToParcel uses;
     * reordering either side shifts every later value.
     */
    ContactReason(Parcel in) {
        this.contactTrackingType = in.readString();
        this.contactTrackingReasonCode = in.readString();
        this.contactTrackingReasonDesc = in.readString();
        this.systemOfRecord = new EnhancedParcel(in).readEnum(SystemOfRecord.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contactTrackingType);
        parcel.writeString(contactTrackingReasonCode);
        parcel.writeString(contactTrackingReasonDesc);
        new EnhancedParcel(parcel).writeEnum(systemOfRecord);
    }

    public String getContactTrackingReasonCode() {
        return contactTrackingReasonCode;
    }

    public void setContactTrackingReasonCode(final String contactTrackingReasonCode) {
        this.contactTrackingReasonCode = contactTrackingReasonCode;
    }

    public String getContactTrackingReasonDesc() {
        return contactTrackingReasonDesc;
    }

    public void setContactTrackingReasonDesc(final String contactTrackingReasonDesc) {
        this.contactTrackingReasonDesc = contactTrackingReasonDesc;
    }

    public String getContactTrackingType() {
        return contactTrackingType;
    }

    public void setContactTrackingType(final String contactTrackingType) {
        this.contactTrackingType = contactTrackingType;
    }

    public SystemOfRecord getSystemOfRecord() {
        return systemOfRecord;
    }

    public void setSystemOfRecord(SystemOfRecord systemOfRecord) {
        this.systemOfRecord = systemOfRecord;
    }
}
