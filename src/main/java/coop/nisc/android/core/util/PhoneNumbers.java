/*
 * Strips phone numbers down to digits and formats them for display. format builds on
 * removeNonNumericCharacters, so any punctuation in the input is ignored when counting digits.
 */
package coop.nisc.android.core.util;

public final class PhoneNumbers {

    private PhoneNumbers() {}

    /**
     * Keeps only the digits, e.g. "(402) 555-0199" gives "4025550199". Null gives null.
     */
    public static String removeNonNumericCharacters(final String pPhoneNumber) {
        if (pPhoneNumber == null) {
            return null;
        }
        // Removes every character that is not an ASCII digit, including a leading "+".
        return pPhoneNumber.replaceAll("[^0-9]", "");
    }

    /**
     * Formats a ten-digit number as "(402) 555-0199", and an eleven-digit number with a leading 1
     * as "1 (800) 555-0199". Any other input, such as a number still being typed, is returned
     * unchanged.
     */
    public static String format(final String pPhoneNumber) {
        final String digits = removeNonNumericCharacters(pPhoneNumber);
        if (digits == null) {
            return pPhoneNumber;
        }
        if (digits.length() == 10) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        }
        if (digits.length() == 11 && digits.charAt(0) == '1') {
            // Recurses on the last ten digits, e.g. "1-800-555-0199" gives digits "18005550199",
            // length 11 with a leading 1, so it returns "1 " plus format("8005550199"), giving "1
            // (800) 555-0199".
            return "1 " + format(digits.substring(1));
        }
        return pPhoneNumber;
    }
}
