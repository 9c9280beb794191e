/*
 * Maps three-letter card codes to the display names returned by getDisplay; several codes share
 * one display name.
 */
package coop.nisc.android.core.pojo.payment;

public enum CreditCardType {
    AAA(""),
    AMX("American Express"),
    DIS("Discover"),
    JCB("Discover"),
    MCD("Mastercard"),
    VIS("Visa"),
    DIN("Discover"),;

    private final String display;

    CreditCardType(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }
}
