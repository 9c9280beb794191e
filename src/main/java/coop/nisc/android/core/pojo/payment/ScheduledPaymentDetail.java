/*
 * Holds one line of a scheduled payment, meaning who and what is paid and how much, as a mutable
 * Parcelable. It is created empty and filled through setters, which is how serviceDescription can
 * be added after the server's values. The Parcel constructor reads the seven fields in the order
 * writeToParcel writes them, with the amount passed as a Serializable.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One account or invoice line of a scheduled payment. The service description is not sent by the
 * server; it is filled in from the stored provider descriptions before display.
 */
public class ScheduledPaymentDetail implements Parcelable {
    private String customerNumber;
    private String accountNumber;
    private String typeService;
    private String typeServiceGroup;
    /**
     * Kept as BigDecimal so that amounts stay exact and keep their scale, for example 12.30 rather
     * than 12.3.
     */
    private BigDecimal paymentAmount;
    private String invoiceId;
    private String serviceDescription;

    public ScheduledPaymentDetail() {
    }

    protected ScheduledPaymentDetail(Parcel in) {
        customerNumber = in.readString();
        accountNumber = in.readString();
        typeService = in.readString();
        typeServiceGroup = in.readString();
        // readSerializable returns what writeSerializable wrote, null included, and the cast holds
        // because only this BigDecimal field is written at that position.
        paymentAmount = (BigDecimal) in.readSerializable();
        invoiceId = in.readString();
        serviceDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerNumber);
        dest.writeString(accountNumber);
        dest.writeString(typeService);
        dest.writeString(typeServiceGroup);
        // Java serialization of a BigDecimal keeps its unscaled value and its scale, so 12.30
        // comes back as 12.30.
        dest.writeSerializable(paymentAmount);
        dest.writeString(invoiceId);
        // serviceDescription is parceled too, so a description filled in before the detail is
        // passed on arrives with it.
        dest.writeString(serviceDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduledPaymentDetail> CREATOR = new Creator<ScheduledPaymentDetail>() {
        @Override
        public ScheduledPaymentDetail createFromParcel(Parcel in) {
            return new ScheduledPaymentDetail(in);
        }

        @Override
        public ScheduledPaymentDetail[] newArray(int size) {
            return new ScheduledPaymentDetail[size];
        }
    };

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getTypeService() {
        return typeService;
    }

    public void setTypeService(String typeService) {
        this.typeService = typeService;
    }

    public String getTypeServiceGroup() {
        return typeServiceGroup;
    }

    public void setTypeServiceGroup(String typeServiceGroup) {
        this.typeServiceGroup = typeServiceGroup;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }
}
