/*
 * Carries account, customer, service type and amount values for one payment line, plus reconnect
 * fee, gateway location, system id, a switch flag and an invoice id, and parcels them. The same
 * data lives in two sets of fields, a short-named set and a long-named set. Each long-named setter
 * also writes its short-named twin, but the short-named setters leave the long-named fields alone,
 * so the two sets can differ. Both sets travel through the Parcel in one fixed order shared by the
 * Parcel constructor and writeToParcel.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.account.SystemId;
import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;

public class AccountPaymentDetail implements Parcelable {

    /**
     * Short-named fields; setAccountNumber and the other long-named setters write these as well.
     */
    private String acctNbr;
    private String typeSrv;
    private String typeSrvGrp;
    private BigDecimal pmtAmt;
    private BigDecimal addlPmtAmt;
    private String custNbr;
    private BigDecimal reconnectFee;
    private String custName;
    private String gatewayLocationId;

    /**
     * Long-named fields; setting one also updates the matching short field, never the reverse.
     */
    private String accountNumber;
    private String customerNumber;
    private String customerName;
    private String typeService;
    private String typeServiceGroup;
    private BigDecimal paymentAmount;
    private BigDecimal additionalPaymentAmount;

    private SystemId systemID;
    private Boolean dnpSw;
    private String invoiceId;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public AccountPaymentDetail() {

    }

    AccountPaymentDetail(Parcel parcel) {
        // The wrapper shares the Parcel's read position with the direct parcel.read calls below.
        EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);

        // Order: short strings, short amounts, long strings, long amounts, then the rest. custNbr
        // and custName come right after acctNbr here, unlike the declaration order, and
        // writeToParcel must match this order exactly.
        this.acctNbr = parcel.readString();
        this.custNbr = parcel.readString();
        this.custName = parcel.readString();
        this.typeSrv = parcel.readString();
        this.typeSrvGrp = parcel.readString();
        this.pmtAmt = enhancedParcel.readBigDecimal();
        this.addlPmtAmt = enhancedParcel.readBigDecimal();

        this.accountNumber = parcel.readString();
        this.customerNumber = parcel.readString();
        this.customerName = parcel.readString();
        this.typeService = parcel.readString();
        this.typeServiceGroup = parcel.readString();
        this.paymentAmount = enhancedParcel.readBigDecimal();
        this.additionalPaymentAmount = enhancedParcel.readBigDecimal();

        this.reconnectFee = enhancedParcel.readBigDecimal();
        this.gatewayLocationId = parcel.readString();
        this.systemID = parcel.readParcelable(SystemId.class.getClassLoader());
        // dnpSw is a boxed Boolean read with EnhancedParcel.readBoolean; it must stay paired with
        // writeBoolean in writeToParcel.
        this.dnpSw = enhancedParcel.readBoolean();
        this.invoiceId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel parcel = new EnhancedParcel(dest);

        // Writes in the same order the Parcel constructor reads; a new field must go at the same
        // position in both methods.
        dest.writeString(this.acctNbr);
        dest.writeString(this.custNbr);
        dest.writeString(this.custName);
        dest.writeString(this.typeSrv);
        dest.writeString(this.typeSrvGrp);
        parcel.writeBigDecimal(this.pmtAmt);
        parcel.writeBigDecimal(this.addlPmtAmt);

        dest.writeString(this.accountNumber);
        dest.writeString(this.customerNumber);
        dest.writeString(this.customerName);
        dest.writeString(this.typeService);
        dest.writeString(this.typeServiceGroup);
        parcel.writeBigDecimal(this.paymentAmount);
        parcel.writeBigDecimal(this.additionalPaymentAmount);

        parcel.writeBigDecimal(this.reconnectFee);
        dest.writeString(this.gatewayLocationId);
        // SystemId is written as a nested Parcelable and read back with its own class loader.
        dest.writeParcelable(this.systemID, flags);
        parcel.writeBoolean(this.dnpSw);
        dest.writeString(this.invoiceId);
    }

    public static final Parcelable.Creator<AccountPaymentDetail> CREATOR = new Parcelable.Creator<AccountPaymentDetail>() {

        @Override
        public AccountPaymentDetail createFromParcel(Parcel source) {
            return new AccountPaymentDetail(source);
        }

        @Override
        public AccountPaymentDetail[] newArray(int size) {
            return new AccountPaymentDetail[size];
        }
    };

    public String getAcctNbr() {
        return acctNbr;
    }

    public void setAcctNbr(String acctNbr) {
        this.acctNbr = acctNbr;
    }

    public String getTypeSrv() {
        return typeSrv;
    }

    public void setTypeSrv(String typeSrv) {
        this.typeSrv = typeSrv;
    }

    public String getTypeSrvGrp() {
        return typeSrvGrp;
    }

    public void setTypeSrvGrp(String typeSrvGrp) {
        this.typeSrvGrp = typeSrvGrp;
    }

    public BigDecimal getPmtAmt() {
        return pmtAmt;
    }

    public void setPmtAmt(BigDecimal pmtAmt) {
        this.pmtAmt = pmtAmt;
    }

    public BigDecimal getAddlPmtAmt() {
        return addlPmtAmt;
    }

    public void setAddlPmtAmt(BigDecimal addlPmtAmt) {
        this.addlPmtAmt = addlPmtAmt;
    }

    public BigDecimal getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(BigDecimal reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public String getCustNbr() {
        return custNbr;
    }

    public void setCustNbr(String custNbr) {
        this.custNbr = custNbr;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getGatewayLocationId() {
        return gatewayLocationId;
    }

    public void setGatewayLocationId(String gatewayLocationId) {
        this.gatewayLocationId = gatewayLocationId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        // Example: setAccountNumber("123") leaves both accountNumber and acctNbr at "123"; a later
        // setAcctNbr("9") changes only acctNbr, so getAccountNumber still returns "123".
        setAcctNbr(accountNumber);
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
        setCustNbr(customerNumber);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        setCustName(customerName);
    }

    public String getTypeService() {
        return typeService;
    }

    public void setTypeService(String typeService) {
        this.typeService = typeService;
        setTypeSrv(typeService);
    }

    public String getTypeServiceGroup() {
        return typeServiceGroup;
    }

    public void setTypeServiceGroup(String typeServiceGroup) {
        this.typeServiceGroup = typeServiceGroup;
        setTypeSrvGrp(typeServiceGroup);
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
        // The same BigDecimal goes into both fields; BigDecimal is immutable, so sharing it cannot
        // let one field change the other.
        setPmtAmt(paymentAmount);
    }

    public BigDecimal getAdditionalPaymentAmount() {
        return additionalPaymentAmount;
    }

    public void setAdditionalPaymentAmount(BigDecimal additionalPaymentAmount) {
        this.additionalPaymentAmount = additionalPaymentAmount;
        setAddlPmtAmt(additionalPaymentAmount);
    }

    public SystemId getSystemID() {
        return systemID;
    }

    public void setSystemID(SystemId systemID) {
        this.systemID = systemID;
    }

    public Boolean getDnpSw() {
        return dnpSw;
    }

    public void setDnpSw(Boolean dnpSw) {
        this.dnpSw = dnpSw;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
