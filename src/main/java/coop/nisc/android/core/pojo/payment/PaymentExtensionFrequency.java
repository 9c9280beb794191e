/*
 * Installment frequencies, each with a one-letter code from getCode. They are parcelled by
 * ordinal, so declaration order matters.
 */
package coop.nisc.android.core.pojo.payment;

public enum PaymentExtensionFrequency {

    MONTHLY("M"),
    BI_WEEKLY("B"),
    WEEKLY("W");

    private String code;

    PaymentExtensionFrequency(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
