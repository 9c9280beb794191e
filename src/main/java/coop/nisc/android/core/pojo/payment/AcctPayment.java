/*
 * Carries the values for one account payment (customer, phone and account numbers, service type
 * and group, amount, description, invoice number, test mode, transaction id, deposit location and
 * company id) and parcels them. The public constructor sets every field except tranId, which stays
 * null until setTranId is called. The Parcel constructor and writeToParcel both follow the field
 * declaration order, and boxed numbers go through EnhancedParcel's nullable-number methods.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;

public class AcctPayment implements Parcelable {

    private String customerNbr;
    private String telcoPhoneNbr;
    private String accountNbr;
    private String typeService;
    private String typeServGroup;
    private BigDecimal paymentAmt;
    private String description;
    /**
     * invoiceNbr, tranId and companyId are boxed and may be null; their getters return them boxed,
     * so unboxing a null result throws.
     */
    private Long invoiceNbr;
    private String testMode;
    private Long tranId;
    private String depositLocation;
    private Integer companyId;

    /**
     * Most parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public AcctPayment(String customerNbr, String telcoPhoneNbr, String accountNbr, String typeService,
                       String typeServGroup, BigDecimal paymentAmt, String description, Long invoiceNbr,
                       String testMode, String depositLocation, Integer companyId) {
        this.customerNbr = customerNbr;
        this.telcoPhoneNbr = telcoPhoneNbr;
        this.accountNbr = accountNbr;
        this.typeService = typeService;
        this.typeServGroup = typeServGroup;
        this.paymentAmt = paymentAmt;
        this.description = description;
        this.invoiceNbr = invoiceNbr;
        this.testMode = testMode;
        this.depositLocation = depositLocation;
        this.companyId = companyId;
    }

    /**
     * Reads fields in declaration order, including tranId, which the public constructor skips.
     */
    AcctPayment(Parcel parcel) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);

        this.customerNbr = parcel.readString();
        this.telcoPhoneNbr = parcel.readString();
        this.accountNbr = parcel.readString();
        this.typeService = parcel.readString();
        this.typeServGroup = parcel.readString();
        this.paymentAmt = enhancedParcel.readBigDecimal();
        this.description = parcel.readString();
        // Each nullable reader here must match the writer used for the same field in
        // writeToParcel.
        this.invoiceNbr = enhancedParcel.readNullableLong();
        this.testMode = parcel.readString();
        this.tranId = enhancedParcel.readNullableLong();
        this.depositLocation = parcel.readString();
        this.companyId = enhancedParcel.readNullableInteger();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; tranId is written whether or not it was
        // ever set.
        EnhancedParcel enhancedParcel = new EnhancedParcel(dest);

        dest.writeString(this.customerNbr);
        dest.writeString(this.telcoPhoneNbr);
        dest.writeString(this.accountNbr);
        dest.writeString(this.typeService);
        dest.writeString(this.typeServGroup);
        // The amount goes through EnhancedParcel and comes back through readBigDecimal in the
        // Parcel constructor.
        enhancedParcel.writeBigDecimal(this.paymentAmt);
        dest.writeString(this.description);
        enhancedParcel.writeNullableLong(this.invoiceNbr);
        dest.writeString(this.testMode);
        enhancedParcel.writeNullableLong(this.tranId);
        dest.writeString(this.depositLocation);
        enhancedParcel.writeNullableInteger(this.companyId);
    }

    public static final Parcelable.Creator<AcctPayment> CREATOR = new Parcelable.Creator<AcctPayment>() {

        @Override
        public AcctPayment createFromParcel(Parcel source) {
            return new AcctPayment(source);
        }

        @Override
        public AcctPayment[] newArray(int size) {
            return new AcctPayment[size];
        }
    };

    public String getCustomerNbr() {
        return customerNbr;
    }

    public void setCustomerNbr(String customerNbr) {
        this.customerNbr = customerNbr;
    }

    public String getTelcoPhoneNbr() {
        return telcoPhoneNbr;
    }

    public void setTelcoPhoneNbr(String telcoPhoneNbr) {
        this.telcoPhoneNbr = telcoPhoneNbr;
    }

    public String getAccountNbr() {
        return accountNbr;
    }

    public void setAccountNbr(String accountNbr) {
        this.accountNbr = accountNbr;
    }

    public String getTypeService() {
        return typeService;
    }

    public void setTypeService(String typeService) {
        this.typeService = typeService;
    }

    public String getTypeServGroup() {
        return typeServGroup;
    }

    public void setTypeServGroup(String typeServGroup) {
        this.typeServGroup = typeServGroup;
    }

    public BigDecimal getPaymentAmt() {
        return paymentAmt;
    }

    public void setPaymentAmt(BigDecimal paymentAmt) {
        this.paymentAmt = paymentAmt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getInvoiceNbr() {
        return invoiceNbr;
    }

    public void setInvoiceNbr(Long invoiceNbr) {
        this.invoiceNbr = invoiceNbr;
    }

    public String getTestMode() {
        return testMode;
    }

    public void setTestMode(String testMode) {
        this.testMode = testMode;
    }

    public String getDepositLocation() {
        return depositLocation;
    }

    public void setDepositLocation(String depositLocation) {
        this.depositLocation = depositLocation;
    }

    public Long getTranId() {
        return tranId;
    }

    /**
     * The only way to set tranId, since the constructor leaves it null.
     */
    public void setTranId(Long tranId) {
        this.tranId = tranId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }
}
