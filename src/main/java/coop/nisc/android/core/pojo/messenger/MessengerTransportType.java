/*
 * Each constant fixes one flag, read through isCaseSensitive: EMAIL alone sets it false, and SMS
 * and IVR set it true.
 */
package coop.nisc.android.core.pojo.messenger;

/**
 * How a messenger contact is reached. Email addresses are compared without case; phone numbers
 * for text messages and voice calls are kept as entered.
 */
public enum MessengerTransportType {
    EMAIL(false),
    SMS(true),
    IVR(true);

    private final boolean caseSensitive;

    MessengerTransportType(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }
}
