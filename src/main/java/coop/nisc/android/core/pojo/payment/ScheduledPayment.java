/*
 * Carries one scheduled payment as a mutable bean. It holds who set it up, the amount and fee,
 * card or bank account details, the ScheduledDate it runs on, setup and cancel dates and a list of
 * ScheduledPaymentDetail entries. It moves between Android components as a Parcelable. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, using
 * EnhancedParcel for boxed numbers, BigDecimal and Date values and the plain Parcel for strings.
 * Instances are ordered by their ScheduledDate through compareTo.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ScheduledPayment implements Parcelable, Comparable<ScheduledPayment> {

    /**
     * Delegates to the package-private parcel constructor, so that constructor and writeToParcel
     * together define the parcel layout.
     */
    public static final Creator<ScheduledPayment> CREATOR = new Creator<ScheduledPayment>() {
        @Override
        public ScheduledPayment createFromParcel(Parcel source) {
            return new ScheduledPayment(source);
        }

        @Override
        public ScheduledPayment[] newArray(int size) {
            return new ScheduledPayment[size];
        }
    };

    /**
     * Boxed Long and Integer fields such as this one, companyId, userId and routingNumber can be
     * null, which is why they use the nullable EnhancedParcel calls rather than writeLong or
     * writeInt.
     */
    private Long locationGroupSequence;

    private Integer companyId;

    private String userName;
    private Long userId;
    /**
     * BigDecimal amounts cross the parcel through EnhancedParcel's BigDecimal calls, so they stay
     * BigDecimal on both sides rather than passing through a double.
     */
    private BigDecimal totalPaymentAmount;
    /**
     * Held as a plain String rather than the SecCode enum in this package, so nothing here limits
     * it to those constants.
     */
    private String secCode;

    // Card data.
    private String cardAccountType;
    private String paymentAppCode;
    private String gatewayLocationId;
    private String zipCode;
    private String customerUserName;
    private String state;
    private String customerName;
    private String city;
    private String addr1;
    private String addr2;
    private BigDecimal convenienceFee;
    private String creditCardType;
    private String actualCardNumber;
    private String maskedNumber;
    private String expirationMonthYear;

    // Bank data.
    private Long routingNumber;
    private String bankAccountNumber;

    /**
     * Sort key for compareTo; it is parcelled as a nested Parcelable.
     */
    private ScheduledDate scheduledDate;

    /**
     * Unlike scheduledDate, these java.util.Date values carry a time of day; they cross the parcel
     * through EnhancedParcel's writeDate and readDate.
     */
    private Date paymentSetupDate;
    private Date cancelDate;
    private String depositLocation;
    private String emailAddress;
    private String cancelUserName;
    /**
     * Null after the no-argument constructor until setPaymentDetails is called; the parcel
     * constructor always replaces it with a new ArrayList.
     */
    private List<ScheduledPaymentDetail> paymentDetails;

    /**
     * Leaves every field null, including scheduledDate, which compareTo needs.
     */
    public ScheduledPayment() {

    }

    ScheduledPayment(Parcel in) {
        // The wrapper reads from the same Parcel, and its reads interleave with direct in.read
        // calls, so each line here must match the write at the same position in writeToParcel; a
        // new field has to be added at the same spot in both.
        EnhancedParcel ep = new EnhancedParcel(in);

        locationGroupSequence = ep.readNullableLong();
        companyId = ep.readNullableInteger();
        userName = in.readString();
        userId = ep.readNullableLong();
        totalPaymentAmount = ep.readBigDecimal();
        secCode = in.readString();
        cardAccountType = in.readString();
        paymentAppCode = in.readString();
        gatewayLocationId = in.readString();
        zipCode = in.readString();
        customerUserName = in.readString();
        state = in.readString();
        customerName = in.readString();
        city = in.readString();
        addr1 = in.readString();
        addr2 = in.readString();
        convenienceFee = ep.readBigDecimal();
        creditCardType = in.readString();
        actualCardNumber = in.readString();
        maskedNumber = in.readString();
        expirationMonthYear = in.readString();
        routingNumber = ep.readNullableLong();
        bankAccountNumber = in.readString();
        // Uses ScheduledDate's class loader to resolve the class name that writeParcelable stored
        // ahead of the fields.
        scheduledDate = in.readParcelable(ScheduledDate.class.getClassLoader());
        paymentSetupDate = ep.readDate();
        cancelDate = ep.readDate();
        depositLocation = in.readString();
        emailAddress = in.readString();
        cancelUserName = in.readString();
        // readTypedList fills a list it is given, so a fresh ArrayList is created first and its
        // elements are built with ScheduledPaymentDetail.CREATOR.
        paymentDetails = new ArrayList<>();
        in.readTypedList(paymentDetails, ScheduledPaymentDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes below is the parcel format and must stay in step with the parcel
        // constructor.
        EnhancedParcel ep = new EnhancedParcel(dest);

        ep.writeNullableLong(locationGroupSequence);
        ep.writeNullableInteger(companyId);
        dest.writeString(userName);
        ep.writeNullableLong(userId);
        ep.writeBigDecimal(totalPaymentAmount);
        dest.writeString(secCode);
        dest.writeString(cardAccountType);
        dest.writeString(paymentAppCode);
        dest.writeString(gatewayLocationId);
        dest.writeString(zipCode);
        dest.writeString(customerUserName);
        dest.writeString(state);
        dest.writeString(customerName);
        dest.writeString(city);
        dest.writeString(addr1);
        dest.writeString(addr2);
        ep.writeBigDecimal(convenienceFee);
        dest.writeString(creditCardType);
        dest.writeString(actualCardNumber);
        dest.writeString(maskedNumber);
        dest.writeString(expirationMonthYear);
        ep.writeNullableLong(routingNumber);
        dest.writeString(bankAccountNumber);
        // writeParcelable stores the class name before the date's own fields, which lets
        // readParcelable find ScheduledDate again; a null date is written as a null marker.
        dest.writeParcelable(scheduledDate, 0);
        ep.writeDate(paymentSetupDate);
        ep.writeDate(cancelDate);
        dest.writeString(depositLocation);
        dest.writeString(emailAddress);
        dest.writeString(cancelUserName);
        // Writes each detail without its class name, which matches the read side passing
        // ScheduledPaymentDetail.CREATOR explicitly.
        dest.writeTypedList(paymentDetails);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Orders payments by scheduled date only, so two payments on the same day compare as 0
     * whatever their amounts or other fields.
     */
    @Override
    public int compareTo(ScheduledPayment other) {
        int value = 0;

        // A null argument counts as smaller than any payment, so this returns 1.
        if(other == null) {
            value = 1;
        } else {
            // Requires this payment's scheduledDate to be set; if only the other payment's date is
            // null, ScheduledDate.compareTo returns 1.
            return scheduledDate.compareTo(other.scheduledDate);
        }

        return value;
    }

    public Long getLocationGroupSequence() {
        return locationGroupSequence;
    }

    public void setLocationGroupSequence(Long locationGroupSequence) {
        this.locationGroupSequence = locationGroupSequence;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(BigDecimal totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    public String getSecCode() {
        return secCode;
    }

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    public String getCardAccountType() {
        return cardAccountType;
    }

    public void setCardAccountType(String cardAccountType) {
        this.cardAccountType = cardAccountType;
    }

    public String getPaymentAppCode() {
        return paymentAppCode;
    }

    public void setPaymentAppCode(String paymentAppCode) {
        this.paymentAppCode = paymentAppCode;
    }

    public String getGatewayLocationId() {
        return gatewayLocationId;
    }

    public void setGatewayLocationId(String gatewayLocationId) {
        this.gatewayLocationId = gatewayLocationId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCustomerUserName() {
        return customerUserName;
    }

    public void setCustomerUserName(String customerUserName) {
        this.customerUserName = customerUserName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public BigDecimal getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(BigDecimal convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getActualCardNumber() {
        return actualCardNumber;
    }

    public void setActualCardNumber(String actualCardNumber) {
        this.actualCardNumber = actualCardNumber;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public String getExpirationMonthYear() {
        return expirationMonthYear;
    }

    public void setExpirationMonthYear(String expirationMonthYear) {
        this.expirationMonthYear = expirationMonthYear;
    }

    public Long getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(Long routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * Returns the stored object; ScheduledDate has no setters, so handing it out does not let
     * callers change this payment's date.
     */
    public ScheduledDate getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(ScheduledDate scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public Date getPaymentSetupDate() {
        return paymentSetupDate;
    }

    public void setPaymentSetupDate(Date paymentSetupDate) {
        this.paymentSetupDate = paymentSetupDate;
    }

    public Date getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getDepositLocation() {
        return depositLocation;
    }

    public void setDepositLocation(String depositLocation) {
        this.depositLocation = depositLocation;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getCancelUserName() {
        return cancelUserName;
    }

    public void setCancelUserName(String cancelUserName) {
        this.cancelUserName = cancelUserName;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this payment and in later
     * parcelling.
     */
    public List<ScheduledPaymentDetail> getPaymentDetails() {
        return paymentDetails;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setPaymentDetails(List<ScheduledPaymentDetail> paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
