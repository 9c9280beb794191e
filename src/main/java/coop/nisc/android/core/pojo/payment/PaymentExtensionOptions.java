/*
 * Carries the settings for a payment extension: the amount and its type, installment count or
 * amount, first installment time, frequency, provider priorities and several Boolean switches. It
 * crosses Android component boundaries as a Parcel. Every field is nullable. Boxed values use
 * writeValue/readValue, BigDecimal amounts and the map use Java serialization, and the two enums
 * are written as ordinals with -1 meaning null. The constructor and writeToParcel must keep the
 * same field order. Apart from accountId, no field is validated or checked against the others
 * here.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.HashMap;

public class PaymentExtensionOptions implements Parcelable {

    private String accountId;
    private BigDecimal extensionAmount;
    private Boolean rollIntoFinalInstallment;
    private Boolean calculateByNumberOfInstallments;
    private Integer numberOfInstallments;
    private BigDecimal installmentAmount;
    private Long firstInstallmentDate;
    private PaymentExtensionFrequency installmentFrequency;
    private PaymentExtensionAmountType extensionAmountType;
    private HashMap<String, Integer> providerPriorityMap;
    private Boolean payCurrentFirst;
    private Boolean addFutureBills;
    private Boolean subtractFromBill;
    private Boolean updateCreditHistory;

    public PaymentExtensionOptions() {
    }

    /**
     * Protected and reached through CREATOR. The reads follow writeToParcel's order one for one,
     * so a field added to one method must be added at the same position in the other.
     */
    protected PaymentExtensionOptions(Parcel in) {
        accountId = in.readString();
        // readSerializable returns null when a null was written, so an unset amount stays null.
        extensionAmount = (BigDecimal) in.readSerializable();
        // readValue reads a type tag followed by the value, which lets a null Boolean, Integer or
        // Long round-trip. The cast assumes the matching writeValue wrote that type.
        rollIntoFinalInstallment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        calculateByNumberOfInstallments = (Boolean) in.readValue(Boolean.class.getClassLoader());
        numberOfInstallments = (Integer) in.readValue(Integer.class.getClassLoader());
        installmentAmount = (BigDecimal) in.readSerializable();
        firstInstallmentDate = (Long) in.readValue(Long.class.getClassLoader());
        int installmentFrequencyValue = in.readInt();
        // -1 marks a null enum. Any other value indexes values(). Example: BI_WEEKLY has ordinal
        // 1, is written as 1 and read back as values()[1]. A value outside the array would throw
        // ArrayIndexOutOfBoundsException.
        installmentFrequency = installmentFrequencyValue == -1 ? null : PaymentExtensionFrequency.values()[installmentFrequencyValue];
        int extensionAmountTypeValue = in.readInt();
        extensionAmountType = extensionAmountTypeValue == -1 ? null : PaymentExtensionAmountType.values()[extensionAmountTypeValue];
        // Unchecked cast of the deserialized map. Its key and value types are not verified at
        // runtime, so a wrongly typed entry would fail only when it is used.
        providerPriorityMap = (HashMap<String, Integer>) in.readSerializable();
        payCurrentFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
        addFutureBills = (Boolean) in.readValue(Boolean.class.getClassLoader());
        subtractFromBill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        updateCreditHistory = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<PaymentExtensionOptions> CREATOR = new Creator<PaymentExtensionOptions>() {
        @Override
        public PaymentExtensionOptions createFromParcel(Parcel in) {
            return new PaymentExtensionOptions(in);
        }

        @Override
        public PaymentExtensionOptions[] newArray(int size) {
            return new PaymentExtensionOptions[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public BigDecimal getExtensionAmount() {
        return extensionAmount;
    }

    public void setExtensionAmount(BigDecimal extensionAmount) {
        this.extensionAmount = extensionAmount;
    }

    public Boolean getRollIntoFinalInstallment() {
        return rollIntoFinalInstallment;
    }

    public void setRollIntoFinalInstallment(Boolean rollIntoFinalInstallment) {
        this.rollIntoFinalInstallment = rollIntoFinalInstallment;
    }

    public Integer getNumberOfInstallments() {
        return numberOfInstallments;
    }

    public void setNumberOfInstallments(Integer numberOfInstallments) {
        this.numberOfInstallments = numberOfInstallments;
    }

    public BigDecimal getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(BigDecimal installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public Long getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public void setFirstInstallmentDate(Long firstInstallmentDate) {
        this.firstInstallmentDate = firstInstallmentDate;
    }

    public PaymentExtensionFrequency getInstallmentFrequency() {
        return installmentFrequency;
    }

    public void setInstallmentFrequency(PaymentExtensionFrequency installmentFrequency) {
        this.installmentFrequency = installmentFrequency;
    }

    public PaymentExtensionAmountType getExtensionAmountType() {
        return extensionAmountType;
    }

    public void setExtensionAmountType(PaymentExtensionAmountType extensionAmountType) {
        this.extensionAmountType = extensionAmountType;
    }

    /**
     * Returns the stored map reference, so changes made through it alter this object's state.
     */
    public HashMap<String, Integer> getProviderPriorityMap() {
        return providerPriorityMap;
    }

    public void setProviderPriorityMap(HashMap<String, Integer> providerPriorityMap) {
        this.providerPriorityMap = providerPriorityMap;
    }

    public Boolean getPayCurrentFirst() {
        return payCurrentFirst;
    }

    public void setPayCurrentFirst(Boolean payCurrentFirst) {
        this.payCurrentFirst = payCurrentFirst;
    }

    public Boolean getAddFutureBills() {
        return addFutureBills;
    }

    public void setAddFutureBills(Boolean addFutureBills) {
        this.addFutureBills = addFutureBills;
    }

    public Boolean getSubtractFromBill() {
        return subtractFromBill;
    }

    public void setSubtractFromBill(Boolean subtractFromBill) {
        this.subtractFromBill = subtractFromBill;
    }

    public Boolean getUpdateCreditHistory() {
        return updateCreditHistory;
    }

    public void setUpdateCreditHistory(Boolean updateCreditHistory) {
        this.updateCreditHistory = updateCreditHistory;
    }

    public Boolean getCalculateByNumberOfInstallments() {
        return calculateByNumberOfInstallments;
    }

    public void setCalculateByNumberOfInstallments(Boolean calculateByNumberOfInstallments) {
        this.calculateByNumberOfInstallments = calculateByNumberOfInstallments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeSerializable(extensionAmount);
        dest.writeValue(rollIntoFinalInstallment);
        dest.writeValue(calculateByNumberOfInstallments);
        dest.writeValue(numberOfInstallments);
        dest.writeSerializable(installmentAmount);
        dest.writeValue(firstInstallmentDate);
        // Writes each enum as its ordinal, or -1 for null, matching the decoding in the Parcel
        // constructor. The ordinal ties the parcel format to the enum declaration order.
        dest.writeInt(installmentFrequency == null ? -1 : installmentFrequency.ordinal());
        dest.writeInt(extensionAmountType == null ? -1 : extensionAmountType.ordinal());
        // Serializes the whole HashMap, so its String keys and Integer values must be
        // serializable, which they are.
        dest.writeSerializable(providerPriorityMap);
        dest.writeValue(payCurrentFirst);
        dest.writeValue(addFutureBills);
        dest.writeValue(subtractFromBill);
        dest.writeValue(updateCreditHistory);
    }
}
