/*
 * Collects what a contact-tracking submission carries: customer, accounts with services, reason,
 * comments, contact details, the user it was taken by, and the system of record. The object is a
 * plain mutable holder, and its setters store references as given, including the account list.
 * Parcelling writes the fields in a fixed order that differs from declaration order, with the
 * system of record last through EnhancedParcel. The Parcel constructor reads them back in that
 * same order.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

public final class ContactTrackingEntry implements Parcelable {

    public static final Creator<ContactTrackingEntry> CREATOR =
            new Creator<ContactTrackingEntry>() {
                @Override
                public ContactTrackingEntry createFromParcel(Parcel source) {
                    return new ContactTrackingEntry(source);
                }

                @Override
                public ContactTrackingEntry[] newArray(int size) {
                    return new ContactTrackingEntry[size];
                }
            };

    /**
     * Declared first but parcelled last; the read and write positions have to match each other,
     * not the declaration order.
     */
    private SystemOfRecord systemOfRecord;
    private String customer;
    private String customerName;
    private List<AccountAndService> accountAndServices;
    private ContactReason contactReason;
    private String comments;
    private String phoneNumber;
    private String ivueUserTakenBy;
    private String emailAddress;

    public ContactTrackingEntry() {

    }

    /**
     * Order is customer, name, account list, reason, comments, phone, email, taker, then system of
     * record; email comes before ivueUserTakenBy here, the reverse of the field declarations.
     */
    ContactTrackingEntry(Parcel in) {
        this.customer = in.readString();
        this.customerName = in.readString();
        // Each element is rebuilt with AccountAndService.CREATOR; a null list written by
        // writeTypedList reads back as null, and an empty list reads back as empty.
        this.accountAndServices = in.createTypedArrayList(AccountAndService.CREATOR);
        this.contactReason = in.readParcelable(ContactReason.class.getClassLoader());
        this.comments = in.readString();
        this.phoneNumber = in.readString();
        this.emailAddress = in.readString();
        this.ivueUserTakenBy = in.readString();
        this.systemOfRecord = new EnhancedParcel(in).readEnum(SystemOfRecord.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(customer);
        parcel.writeString(customerName);
        // Writes each element through its own writeToParcel without recording a class name, so the
        // reading side must name the element CREATOR itself.
        parcel.writeTypedList(accountAndServices);
        parcel.writeParcelable(contactReason, i);
        parcel.writeString(comments);
        parcel.writeString(phoneNumber);
        parcel.writeString(emailAddress);
        parcel.writeString(ivueUserTakenBy);
        new EnhancedParcel(parcel).writeEnum(systemOfRecord);
    }

    public List<AccountAndService> getAccountAndServices() {
        return accountAndServices;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here and in the next
     * parcel.
     */
    public void setAccountAndServices(final List<AccountAndService> accountAndServices) {
        this.accountAndServices = accountAndServices;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public ContactReason getContactReason() {
        return contactReason;
    }

    public void setContactReason(final ContactReason contactReason) {
        this.contactReason = contactReason;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(final String customer) {
        this.customer = customer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getIvueUserTakenBy() {
        return ivueUserTakenBy;
    }

    public void setIvueUserTakenBy(final String ivueUserTakenBy) {
        this.ivueUserTakenBy = ivueUserTakenBy;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public SystemOfRecord getSystemOfRecord() {
        return systemOfRecord;
    }

    public void setSystemOfRecord(SystemOfRecord systemOfRecord) {
        this.systemOfRecord = systemOfRecord;
    }
}
