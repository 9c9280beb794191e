/*
 * Collects the data of one payment submission: contact email, a reconnect-fee payment, store and
 * EFT flags, convenience and reconnect fees, codes, account and holder objects, an array of
 * per-account payments, an alternate transaction id and a switch to skip the duplicate check. It
 * is built through the 13-argument constructor or rebuilt from a Parcel via CREATOR. writeToParcel
 * and the Parcel constructor must handle the 13 fields in the same order. Nested objects travel as
 * Parcelables, each read with its own class loader.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;
import java.util.Arrays;

public class PaymentSubmission implements Parcelable {

    /**
     * The parameter order differs from the parcel order: emailAddress comes first here but second
     * in the parcel. The body assigns by name, so only callers depend on this order. There is no
     * no-arg constructor.
     */
    public PaymentSubmission(String emailAddress, AccountPayment reconnectFeePayments, Boolean storeAcctSw, Boolean markForEFT, BigDecimal convenienceFee,
            BigDecimal reconnectFee, String secCode, String cvvCardSecurityCode, NiscEAcct niscEAcct,
            AccountHolder customer, AcctPayment[] acctPaymentList, Long altTranId, boolean skipDuplicatePaymentCheck){

        this.reconnectFeePayments = reconnectFeePayments;
        this.storeAcctSw = storeAcctSw;
        this.markForEFT = markForEFT;
        this.convenienceFee = convenienceFee;
        this.reconnectFee = reconnectFee;
        this.secCode = secCode;
        this.cvvCardSecurityCode = cvvCardSecurityCode;
        this.niscEAcct = niscEAcct;
        this.customer = customer;
        this.acctPaymentList = acctPaymentList;
        this.altTranId = altTranId;
        this.emailAddress = emailAddress;
        this.skipDuplicatePaymentCheck = skipDuplicatePaymentCheck;
    }

    /**
     * Package-private and reached through CREATOR; each read below must line up with the write at
     * the same position in writeToParcel.
     */
    PaymentSubmission(Parcel in ) {

        EnhancedParcel ep = new EnhancedParcel( in );

        // Each nested Parcelable is read with its own class's loader so that its stored class can
        // be resolved. Reads start with the reconnect-fee payment, as writes do.
        reconnectFeePayments = in.readParcelable(AccountPayment.class.getClassLoader());

        emailAddress = in.readString();

        storeAcctSw = ep.readNullableBoolean();

        markForEFT = ep.readNullableBoolean();

        convenienceFee = ep.readBigDecimal();

        reconnectFee = ep.readBigDecimal();

        secCode = in.readString();

        cvvCardSecurityCode = in.readString();

        niscEAcct = in.readParcelable(NiscEAcct.class.getClassLoader());

        customer = in.readParcelable(AccountHolder.class.getClassLoader());

        // readParcelableArray returns a Parcelable[], which cannot be cast to AcctPayment[].
        // copyOf with AcctPayment[].class builds a typed array of the same length, so two elements
        // give an AcctPayment[2], and a null array stays null.
        Parcelable[] parcelables = in.readParcelableArray(AcctPayment.class.getClassLoader());
        acctPaymentList = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, AcctPayment[].class);

        altTranId = ep.readNullableLong();

        // This primitive flag uses readBoolean rather than the nullable reader, matching
        // ep.writeBoolean at the end of writeToParcel.
        skipDuplicatePaymentCheck = ep.readBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        EnhancedParcel ep = new EnhancedParcel( dest );

        dest.writeParcelable(reconnectFeePayments, flags);

        dest.writeString(emailAddress);

        ep.writeNullableBoolean(storeAcctSw);

        ep.writeNullableBoolean(markForEFT);

        ep.writeBigDecimal(convenienceFee);

        ep.writeBigDecimal(reconnectFee);

        dest.writeString(secCode);

        dest.writeString(cvvCardSecurityCode);

        dest.writeParcelable(niscEAcct, flags);

        dest.writeParcelable( customer, flags );

        // An AcctPayment[] is accepted here because it is a Parcelable[]; the constructor rebuilds
        // the typed array on the way back.
        dest.writeParcelableArray( acctPaymentList, flags );

        ep.writeNullableLong(altTranId);

        ep.writeBoolean(skipDuplicatePaymentCheck);
    }

    public static final Parcelable.Creator<PaymentSubmission> CREATOR = new Parcelable.Creator<PaymentSubmission>() {

        @Override
        public PaymentSubmission createFromParcel(Parcel source) {
            return new PaymentSubmission( source );
        }

        @Override
        public PaymentSubmission[] newArray(int size) {
            return new PaymentSubmission[ size ];
        }
    };

    private AccountPayment reconnectFeePayments;
    private String emailAddress;
    private Boolean storeAcctSw;
    private Boolean markForEFT;
    private BigDecimal convenienceFee;
    private BigDecimal reconnectFee;
    private String secCode;
    private String cvvCardSecurityCode;
    private NiscEAcct niscEAcct;
    private AccountHolder customer;
    /**
     * The getter and setter hand over this array itself, so element changes made by a caller show
     * up in this object and in the next parcel write.
     */
    private AcctPayment[] acctPaymentList;
    private Long altTranId;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the Boolean flags above it.
     */
    private boolean skipDuplicatePaymentCheck;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public AccountPayment getReconnectFeePayments() {
        return reconnectFeePayments;
    }

    public void setReconnectFeePayments(AccountPayment reconnectFeePayments) {
        this.reconnectFeePayments = reconnectFeePayments;
    }

    public Boolean getStoreAcctSw() {
        return storeAcctSw;
    }

    public void setStoreAcctSw(Boolean storeAcctSw) {
        this.storeAcctSw = storeAcctSw;
    }

    public Boolean getMarkForEFT() {
        return markForEFT;
    }

    public void setMarkForEFT(Boolean markForEFT) {
        this.markForEFT = markForEFT;
    }

    public BigDecimal getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(BigDecimal convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public BigDecimal getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(BigDecimal reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public String getSecCode() {
        return secCode;
    }

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    public String getCvvCardSecurityCode() {
        return cvvCardSecurityCode;
    }

    public void setCvvCardSecurityCode(String cvvCardSecurityCode) {
        this.cvvCardSecurityCode = cvvCardSecurityCode;
    }

    public NiscEAcct getNiscEAcct() {
        return niscEAcct;
    }

    public void setNiscEAcct(NiscEAcct niscEAcct) {
        this.niscEAcct = niscEAcct;
    }

    public AccountHolder getCustomer() {
        return customer;
    }

    public void setCustomer(AccountHolder customer) {
        this.customer = customer;
    }

    public AcctPayment[] getAcctPaymentList() {
        return acctPaymentList;
    }

    public void setAcctPaymentList(AcctPayment[] acctPaymentList) {
        this.acctPaymentList = acctPaymentList;
    }

    public Long getAltTranId() {
        return altTranId;
    }

    public void setAltTranId(Long altTranId) {
        this.altTranId = altTranId;
    }

    public boolean isSkipDuplicatePaymentCheck() {
        return skipDuplicatePaymentCheck;
    }

    public void setSkipDuplicatePaymentCheck(boolean skipDuplicatePaymentCheck) {
        this.skipDuplicatePaymentCheck = skipDuplicatePaymentCheck;
    }
}
