/*
 * Names four account kinds for a payment, each with a display label and a flag that marks Credit
 * and Debit as cards and Checking and Savings as not.
 */
package coop.nisc.android.core.pojo.payment;

public enum  CardAcctType {
    Credit("Credit Card", true), Debit("Debit Card", true), Checking("Checking", false),
    Savings("Savings", false);

    private final String display;
    private boolean isCard;

    CardAcctType(String display, boolean isCard) {
        this.display = display;
        this.isCard = isCard;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isCard() {
        return isCard;
    }
}
