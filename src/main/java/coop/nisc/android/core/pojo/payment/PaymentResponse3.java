/*
 * Holds the result returned for a payment attempt: completion and approval flags, status, response
 * and result codes, auth and validation codes, transaction ids and date, AVS and CVV responses,
 * card details, store outcomes and the total amount. It is built either empty, through the
 * 23-argument constructor, or from a Parcel via CREATOR. writeToParcel and the Parcel constructor
 * handle the same 23 fields in the same order. Boolean, Integer, Long and BigDecimal values go
 * through EnhancedParcel helpers, and Strings go through Parcel.writeString. Every field has a
 * boxed or reference type, so any of them may be null.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;

public class PaymentResponse3 implements Parcelable {

    /**
     * Leaves every field null until the setters are called.
     */
    public PaymentResponse3(){

    }

    /**
     * Assigns arguments by position. Many neighbouring parameters share a type (String, Long or
     * Boolean), so swapping two of them still compiles and silently stores values in the wrong
     * fields. The parameter order matches the parcel order used below, which makes the two easy to
     * compare.
     */
    public PaymentResponse3(Boolean isComplete, Integer statusCode, String statusText, String responseCode, String resultCode, String responseReason,
                            String authCode, Long tranID, Long gwTranID, String processorID, String validationCode, String tranType, Long tranDate,
                            String avsResponse, String cvvResponse, Boolean isApproved, String secCode, String exceptionMessage, String visaCardLevelResp,
                            String creditCardType, Boolean storeNewSuccess, Boolean storeForEFTSuccess, BigDecimal totalPaymentAmt){

        this.isComplete = isComplete;
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.responseCode = responseCode;
        this.resultCode = resultCode;
        this.responseReason = responseReason;
        this.authCode = authCode;
        this.tranID = tranID;
        this.gwTranID = gwTranID;
        this.processorID = processorID;
        this.validationCode = validationCode;
        this.tranType = tranType;
        this.tranDate = tranDate;
        this.avsResponse = avsResponse;
        this.cvvResponse = cvvResponse;
        this.isApproved = isApproved;
        this.secCode = secCode;
        this.exceptionMessage = exceptionMessage;
        this.visaCardLevelResp = visaCardLevelResp;
        this.creditCardType = creditCardType;
        this.storeNewSuccess = storeNewSuccess;
        this.storeForEFTSuccess = storeForEFTSuccess;
        this.totalPaymentAmt = totalPaymentAmt;
    }

    /**
     * Package-private and reached through CREATOR. The 23 reads must mirror writeToParcel one for
     * one, since the parcel holds values in sequence without field names, and one skipped or extra
     * read shifts every later value.
     */
    PaymentResponse3(Parcel in ) {

        EnhancedParcel ep = new EnhancedParcel( in );

        // Boxed Boolean, Integer and Long values use the EnhancedParcel nullable readers, each
        // paired with the matching nullable writer at the same position in writeToParcel.
        isComplete = ep.readNullableBoolean();

        statusCode = ep.readNullableInteger();

        statusText = in.readString();

        responseCode = in.readString();

        resultCode = in.readString();

        responseReason = in.readString();

        authCode = in.readString();

        tranID = ep.readNullableLong();

        gwTranID = ep.readNullableLong();

        processorID = in.readString();

        validationCode = in.readString();

        tranType = in.readString();

        tranDate = ep.readNullableLong();

        avsResponse = in.readString();

        cvvResponse = in.readString();

        isApproved = ep.readNullableBoolean();

        secCode = in.readString();

        exceptionMessage = in.readString();

        visaCardLevelResp = in.readString();

        creditCardType = in.readString();

        storeNewSuccess = ep.readNullableBoolean();

        storeForEFTSuccess = ep.readNullableBoolean();

        // Read last, mirroring the final writeBigDecimal call.
        totalPaymentAmt = ep.readBigDecimal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        EnhancedParcel ep = new EnhancedParcel( dest );

        // The write order here defines the parcel layout; the constructor above must read in this
        // same sequence.
        ep.writeNullableBoolean( isComplete );

        ep.writeNullableInteger( statusCode );

        dest.writeString( statusText );

        dest.writeString( responseCode );

        dest.writeString( resultCode );

        dest.writeString( responseReason );

        dest.writeString( authCode );

        ep.writeNullableLong( tranID );

        ep.writeNullableLong( gwTranID );

        dest.writeString( processorID );

        dest.writeString( validationCode );

        dest.writeString( tranType );

        ep.writeNullableLong( tranDate );

        dest.writeString( avsResponse );

        dest.writeString( cvvResponse );

        ep.writeNullableBoolean( isApproved );

        dest.writeString( secCode );

        dest.writeString( exceptionMessage );

        dest.writeString( visaCardLevelResp );

        dest.writeString( creditCardType );

        ep.writeNullableBoolean( storeNewSuccess );

        ep.writeNullableBoolean( storeForEFTSuccess );

        // Passes the amount straight to the helper with no null-to-zero substitution, so whatever
        // a null total turns into is decided inside EnhancedParcel.
        ep.writeBigDecimal( totalPaymentAmt );
    }

    /**
     * Android's Parcelable mechanism looks up this public static field by the name CREATOR to
     * rebuild instances, and calls newArray when it needs typed arrays.
     */
    public static final Parcelable.Creator<PaymentResponse3> CREATOR = new Parcelable.Creator<PaymentResponse3>() {

        @Override
        public PaymentResponse3 createFromParcel(Parcel source) {
            return new PaymentResponse3( source );
        }

        @Override
        public PaymentResponse3[] newArray(int size) {
            return new PaymentResponse3[ size ];
        }
    };

    /**
     * Holds true, false or null when unset. A condition such as if (getIsComplete()) unboxes it
     * and throws NullPointerException when it is null.
     */
    private Boolean isComplete;

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean complete) {
        isComplete = complete;
    }

    /**
     * Boxed, so an absent status stays null instead of defaulting to 0.
     */
    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    private String statusText;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    private String responseReason;

    public String getResponseReason() {
        return responseReason;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * tranID and gwTranID are both Long and sit next to each other in the constructor and the
     * parcel, so mixing them up compiles without complaint.
     */
    private Long tranID;

    public Long getTranID() {
        return tranID;
    }

    public void setTranID(Long tranID) {
        this.tranID = tranID;
    }

    private Long gwTranID;

    public Long getGwTranID() {
        return gwTranID;
    }

    public void setGwTranID(Long gwTranID) {
        this.gwTranID = gwTranID;
    }

    private String processorID;

    public String getProcessorID() {
        return processorID;
    }

    public void setProcessorID(String processorID) {
        this.processorID = processorID;
    }

    private String validationCode;

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    private String tranType;

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    /**
     * Stored as a raw Long; this class applies no unit or time zone to it.
     */
    private Long tranDate;

    public Long getTranDate() {
        return tranDate;
    }

    public void setTranDate(Long tranDate) {
        this.tranDate = tranDate;
    }

    private String avsResponse;

    public String getAvsResponse() {
        return avsResponse;
    }

    public void setAvsResponse(String avsResponse) {
        this.avsResponse = avsResponse;
    }

    private String cvvResponse;

    public String getCvvResponse() {
        return cvvResponse;
    }

    public void setCvvResponse(String cvvResponse) {
        this.cvvResponse = cvvResponse;
    }

    /**
     * The same unboxing rule as isComplete applies when getIsApproved is used directly in a
     * condition.
     */
    private Boolean isApproved;

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean approved) {
        isApproved = approved;
    }

    private String secCode;

    public String getSecCode() {
        return secCode;
    }

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    private String exceptionMessage;

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    private String visaCardLevelResp;

    public String getVisaCardLevelResp() {
        return visaCardLevelResp;
    }

    public void setVisaCardLevelResp(String visaCardLevelResp) {
        this.visaCardLevelResp = visaCardLevelResp;
    }

    private String creditCardType;

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    private Boolean storeNewSuccess;

    public Boolean getStoreNewSuccess() {
        return storeNewSuccess;
    }

    public void setStoreNewSuccess(Boolean storeNewSuccess) {
        this.storeNewSuccess = storeNewSuccess;
    }

    private Boolean storeForEFTSuccess;

    public Boolean getStoreForEFTSuccess() {
        return storeForEFTSuccess;
    }

    public void setStoreForEFTSuccess(Boolean storeForEFTSuccess) {
        this.storeForEFTSuccess = storeForEFTSuccess;
    }

    /**
     * BigDecimal keeps the exact decimal total, and it reaches the parcel through
     * ep.writeBigDecimal unchanged.
     */
    private BigDecimal totalPaymentAmt;

    public BigDecimal getTotalPaymentAmt() {
        return totalPaymentAmt;
    }

    public void setTotalPaymentAmt(BigDecimal totalPaymentAmt) {
        this.totalPaymentAmt = totalPaymentAmt;
    }
}
