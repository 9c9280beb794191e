/*
 * Describes an electronic payment account record: company, account and customer numbers, a card
 * switch, start and cancel times, and nested Bank and EAccount Parcelables. It can be sent between
 * Android components through a Parcel. Strings go through the Parcel directly, while the Boolean
 * and Long fields go through EnhancedParcel's nullable helpers, which wrap the same Parcel and so
 * share its read/write position. Equality covers only six fields: account, accountNbr, companyID,
 * customerNbr, paymentAppCd and cardSw. The dates, bank, user name, type group, stored reference,
 * contact and gateway fields have no effect on equals or hashCode.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

public class NiscEAcct implements Parcelable {

    private String companyID;
    private String accountNbr;
    private String typeServiceGrp;
    private String customerNbr;
    private String storedRefCustomerNbr;
    private Boolean cardSw;
    private String paymentAppCd;
    private String userName;
    private Long startDate;
    private Long cancelDate;
    private Bank bank;
    private EAccount account;

    private String contactEmailAddress;
    private String contactTrackingReasonCd;
    private String gatewayRecordId;

    public NiscEAcct() {
    }

    /**
     * The parameter order differs from the field and parcel order: userName and
     * storedRefCustomerNbr come after account here. Callers must match arguments by position
     * against this signature.
     */
    public NiscEAcct(String companyID, String accountNbr, String typeServiceGrp, String customerNbr, Boolean cardSw, String paymentAppCd, Long startDate, Long cancelDate, Bank bank, EAccount account, String userName, String storedRefCustomerNbr, String contactEmailAddress, String contactTrackingReasonCd, String gatewayRecordId) {
        this.companyID = companyID;
        this.accountNbr = accountNbr;
        this.typeServiceGrp = typeServiceGrp;
        this.customerNbr = customerNbr;
        this.cardSw = cardSw;
        this.paymentAppCd = paymentAppCd;
        this.startDate = startDate;
        this.cancelDate = cancelDate;
        this.bank = bank;
        this.account = account;
        this.userName = userName;
        this.storedRefCustomerNbr= storedRefCustomerNbr;
        this.contactEmailAddress= contactEmailAddress;
        this.contactTrackingReasonCd= contactTrackingReasonCd;
        this.gatewayRecordId= gatewayRecordId;
    }

    /**
     * Package-private and reached through CREATOR. Each read must mirror the matching write in
     * writeToParcel, because the plain Parcel reads and the EnhancedParcel reads advance one
     * shared position.
     */
    NiscEAcct(Parcel in) {
        EnhancedParcel ep = new EnhancedParcel(in);
        companyID = in.readString();
        accountNbr = in.readString();
        typeServiceGrp = in.readString();
        customerNbr = in.readString();
        storedRefCustomerNbr = in.readString();
        // cardSw and the two dates use the nullable helpers, so null survives the round trip
        // instead of becoming a primitive default.
        cardSw = ep.readNullableBoolean();
        paymentAppCd = in.readString();
        userName = in.readString();
        startDate = ep.readNullableLong();
        cancelDate = ep.readNullableLong();
        // The nested Parcelables are read with their own class's loader so their CREATORs can be
        // resolved. A null written by writeParcelable reads back as null.
        bank = in.readParcelable(Bank.class.getClassLoader());
        account = in.readParcelable(EAccount.class.getClassLoader());
        contactEmailAddress= in.readString();
        contactTrackingReasonCd= in.readString();
        gatewayRecordId= in.readString();
   }

    public static final Creator<NiscEAcct> CREATOR = new Creator<NiscEAcct>() {
        @Override
        public NiscEAcct createFromParcel(Parcel in) {
            return new NiscEAcct(in);
        }

        @Override
        public NiscEAcct[] newArray(int size) {
            return new NiscEAcct[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Same field order as the Parcel constructor. The incoming flags are passed on unchanged to
     * the nested bank and account writes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel ep = new EnhancedParcel(dest);
        dest.writeString(companyID);
        dest.writeString(accountNbr);
        dest.writeString(typeServiceGrp);
        dest.writeString(customerNbr);
        dest.writeString(storedRefCustomerNbr);
        ep.writeNullableBoolean(cardSw);
        dest.writeString(paymentAppCd);
        dest.writeString(userName);
        ep.writeNullableLong(startDate);
        ep.writeNullableLong(cancelDate);
        dest.writeParcelable(bank, flags);
        dest.writeParcelable(account, flags);
        dest.writeString(contactEmailAddress);
        dest.writeString(contactTrackingReasonCd);
        dest.writeString(gatewayRecordId);
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getAccountNbr() {
        return accountNbr;
    }

    public void setAccountNbr(String accountNbr) {
        this.accountNbr = accountNbr;
    }

    public String getTypeServiceGrp() {
        return typeServiceGrp;
    }

    public void setTypeServiceGrp(String typeServiceGrp) {
        this.typeServiceGrp = typeServiceGrp;
    }

    public String getCustomerNbr() {
        return customerNbr;
    }

    public void setCustomerNbr(String customerNbr) {
        this.customerNbr = customerNbr;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it into a boolean on a null value would
     * throw.
     */
    public Boolean isCardSw() {
        return cardSw;
    }

    public void setCardSw(Boolean cardSw) {
        this.cardSw = cardSw;
    }

    public String getPaymentAppCd() {
        return paymentAppCd;
    }

    public void setPaymentAppCd(String paymentAppCd) {
        this.paymentAppCd = paymentAppCd;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Long cancelDate) {
        this.cancelDate = cancelDate;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public EAccount getAccount() {
        return account;
    }

    public void setAccount(EAccount account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoredRefCustomerNbr() {
        return storedRefCustomerNbr;
    }

    public void setStoredRefCustomerNbr(String storedRefCustomerNbr) {
        this.storedRefCustomerNbr = storedRefCustomerNbr;
    }

    public String getContactEmailAddress() {
        return contactEmailAddress;
    }

    public void setContactEmailAddress(String contactEmailAddress) {
        this.contactEmailAddress = contactEmailAddress;
    }

    public String getContactTrackingReasonCd() {
        return contactTrackingReasonCd;
    }

    public void setContactTrackingReasonCd(String contactTrackingReasonCd) {
        this.contactTrackingReasonCd = contactTrackingReasonCd;
    }

    public String getGatewayRecordId() {
        return gatewayRecordId;
    }

    public void setGatewayRecordId(String gatewayRecordId) {
        this.gatewayRecordId = gatewayRecordId;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) return true;
        // instanceof, unlike the getClass check in CustomerIdentifierParam, lets a subclass
        // instance compare equal to a base instance with the same fields.
        if ( !(obj instanceof NiscEAcct)) return false;

        NiscEAcct cmp = (NiscEAcct) obj;

        if ( !isEqual(account, cmp.account) ) return false;
        if ( !isEqual(accountNbr, cmp.accountNbr) ) return false;
        if ( !isEqual(companyID, cmp.companyID) ) return false;
        if ( !isEqual(customerNbr, cmp.customerNbr) ) return false;
        if ( !isEqual(paymentAppCd, cmp.paymentAppCd) ) return false;
        // Goes through isCardSw rather than the field directly. The result is the same, because
        // the getter returns the field unchanged.
        if ( !isEqual(isCardSw(), cmp.isCardSw()) ) return false;

        return true;
    }

    /**
     * Null-safe comparison: two nulls are equal, and a null never equals a non-null. Otherwise the
     * first object's equals decides.
     */
    private boolean isEqual(Object obj1, Object obj2) {
        return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }

    @Override
    public int hashCode() {
        // Combines five of the six fields that equals checks, leaving out cardSw. Objects that
        // differ only in cardSw share a hash, and equal objects still always hash alike. All-null
        // fields give 0.
        int result = companyID != null ? companyID.hashCode() : 0;
        result = 31 * result + (accountNbr != null ? accountNbr.hashCode() : 0);
        result = 31 * result + (customerNbr != null ? customerNbr.hashCode() : 0);
        result = 31 * result + (paymentAppCd != null ? paymentAppCd.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        return result;
    }


}
