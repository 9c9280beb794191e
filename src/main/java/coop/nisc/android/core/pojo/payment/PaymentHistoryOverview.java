/*
 * Carries one entry of a payment history list: account, amount, apply code, description, type,
 * date, service type and invoice fields. Gson fills it from JSON keys such as pmtAmt, or callers
 * fill it through the setters. The Parcel constructor and writeToParcel move the same ten fields
 * in the same order, and CREATOR connects them to Android's Parcelable mechanism. compareTo orders
 * entries by paymentDateTime alone. The setter and writeToParcel both turn a null amount into
 * zero, but Gson writes fields directly, so a JSON load without pmtAmt leaves the amount null.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;

public class PaymentHistoryOverview implements Parcelable, Comparable<PaymentHistoryOverview> {

    /**
     * Apply-code string constants; nothing in this class compares them with paymentApplyCode.
     */
    public static final String APPLY_CODE_VOID_PAYMENT = "C";
    public static final String APPLY_CODE_NSF_VOID_PAYMENT = "N";
    public static final String APPLY_CODE_REVERSE_PAYMENT = "R";
    public static final String APPLY_CODE_PENDING = "Pending";
    public static final String APPLY_CODE_CANCELED = "Canceled";

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public PaymentHistoryOverview() {

    }

    /**
     * Gson reads this field from the JSON key account; each annotated field below likewise takes
     * the short key named in its annotation.
     */
    @SerializedName("account")
    private String accountNumber;

    @SerializedName("pmtAmt")
    private BigDecimal paymentAmount;

    @SerializedName("pmtAppCd")
    private String paymentApplyCode;

    @SerializedName("pmtDesc")
    private String paymentDescription;

    @SerializedName("pmtType")
    private String paymentType;

    @SerializedName("pmtDt")
    private Long paymentDateTime;

    /**
     * Without SerializedName, Gson matches these last four fields to JSON keys spelled exactly
     * like the field names.
     */
    private String typeSrv;

    private String typeSrvDesc;

    private String invoiceId;

    private String invoiceDescription;

    /**
     * Reached through CREATOR; it reads the fields in exactly the order writeToParcel writes them,
     * so adding or moving one field means changing both methods in step.
     */
    PaymentHistoryOverview(Parcel in) {

        EnhancedParcel ep = new EnhancedParcel(in);

        accountNumber = in.readString();

        paymentAmount = ep.readBigDecimal();

        paymentApplyCode = in.readString();

        paymentDescription = in.readString();

        paymentType = in.readString();

        paymentDateTime = ep.readNullableLong();

        typeSrv = in.readString();

        typeSrvDesc = in.readString();

        invoiceId = in.readString();

        invoiceDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        EnhancedParcel ep = new EnhancedParcel(dest);

        dest.writeString(accountNumber);

        // Substituting zero avoids calling toString on null, so an entry with no amount is written
        // as "0" and comes back from a parcel as zero.
        BigDecimal safeVersionOfAmount = paymentAmount == null ? BigDecimal.ZERO : paymentAmount;
        dest.writeString(safeVersionOfAmount.toString());

        dest.writeString(paymentApplyCode);

        dest.writeString(paymentDescription);

        dest.writeString(paymentType);

        // The date is the only boxed number here, so it goes through the nullable helper, paired
        // with readNullableLong at the same position in the constructor.
        ep.writeNullableLong(paymentDateTime);

        dest.writeString(typeSrv);

        dest.writeString(typeSrvDesc);

        dest.writeString(invoiceId);

        dest.writeString(invoiceDescription);
    }

    public static final Parcelable.Creator<PaymentHistoryOverview> CREATOR = new Parcelable.Creator<PaymentHistoryOverview>() {
        @Override
        public PaymentHistoryOverview createFromParcel(Parcel source) {
            return new PaymentHistoryOverview(source);
        }

        @Override
        public PaymentHistoryOverview[] newArray(int size) {
            return new PaymentHistoryOverview[size];
        }
    };

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        // Same rule as writeToParcel: null is stored as zero, so getPaymentAmount returns null
        // only when the no-arg constructor or Gson left the field unset.
        this.paymentAmount = paymentAmount == null ? BigDecimal.ZERO : paymentAmount;
    }

    public String getPaymentApplyCode() {
        return paymentApplyCode;
    }

    public void setPaymentApplyCode(String paymentApplyCode) {
        this.paymentApplyCode = paymentApplyCode;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Long getPaymentDateTime() {
        return paymentDateTime;
    }

    public void setPaymentDateTime(Long paymentDateTime) {
        this.paymentDateTime = paymentDateTime;
    }

    public String getTypeSrv() {
        return typeSrv;
    }

    public void setTypeSrv(String typeSrv) {
        this.typeSrv = typeSrv;
    }

    public String getTypeSrvDesc() {
        return typeSrvDesc;
    }

    public void setTypeSrvDesc(String typeSrvDesc) {
        this.typeSrvDesc = typeSrvDesc;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public void setInvoiceDescription(String invoiceDescription) {
        this.invoiceDescription = invoiceDescription;
    }

    // Sorts newest first; entries without a date come before dated ones.
    @Override
    public int compareTo(PaymentHistoryOverview another) {

        // An undated entry ranks before any dated one and ties with another undated one.
        if ( getPaymentDateTime() == null ) {
            return another.getPaymentDateTime() == null ? 0 : -1;
        }

        if ( another.getPaymentDateTime() == null ) {
            return 1;
        }

        // Compared with equals because both sides are boxed Long, and == would compare object
        // identity rather than value.
        if ( getPaymentDateTime().equals(another.getPaymentDateTime()) ) {
            return 0;
        }

        // Reached only with two different dates, so <= acts as <. With 1000 here and 2000 there
        // the result is 1, which places the older 1000 after the newer 2000.
        return getPaymentDateTime() <= another.getPaymentDateTime() ? 1 : -1;
    }
}
