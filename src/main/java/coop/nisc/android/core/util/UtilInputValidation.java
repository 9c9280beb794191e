/*
 * Validates address and phone fields. isCanadianZip decides from the state which zip check
 * applies, validateUsZip or validateCanadianZip. Every check returns false on null rather than
 * throwing.
 */
package coop.nisc.android.core.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public final class UtilInputValidation {

    /**
     * Canadian provinces and territories, by short code and by name, as the state spinners show
     * them (upper case).
     */
    private static final Set<String> CANADIAN_PROVINCES = new HashSet<>(Arrays.asList(
        "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT",
        "ALBERTA", "BRITISH COLUMBIA", "MANITOBA", "NEW BRUNSWICK", "NEWFOUNDLAND AND LABRADOR",
        "NEWFOUNDLAND", "NOVA SCOTIA", "NORTHWEST TERRITORIES", "NUNAVUT", "ONTARIO",
        "PRINCE EDWARD ISLAND", "QUEBEC", "SASKATCHEWAN", "YUKON", "YUKON TERRITORY"));

    /** Five digits, optionally followed by a dash and the four-digit extension. */
    private static final Pattern US_ZIP = Pattern.compile("^\\d{5}(-\\d{4})?$");

    /** Letter-digit-letter digit-letter-digit in capitals, with an optional space in the middle. */
    private static final Pattern CANADIAN_ZIP = Pattern.compile("^[A-Z]\\d[A-Z] ?\\d[A-Z]\\d$");

    private static final int PHONE_NUMBER_DIGITS = 10;

    private UtilInputValidation() {}

    /**
     * True when the state is a Canadian province or territory, so its zip is a postal code.
     */
    public static boolean isCanadianZip(final String pState) {
        // Trims and upper-cases before lookup, so " ontario " matches "ONTARIO". Locale.US keeps
        // case mapping independent of the device language.
        return pState != null && CANADIAN_PROVINCES.contains(pState.trim().toUpperCase(Locale.US));
    }

    public static boolean validateUsZip(final CharSequence pZip) {
        // Trimmed first, so "68516 " and "68516-1234" pass, while "685161234" fails because the
        // extension needs its dash.
        return pZip != null && US_ZIP.matcher(pZip.toString().trim()).matches();
    }

    public static boolean validateCanadianZip(final CharSequence pZip) {
        // Only trimmed, not upper-cased, so "K1A 0B1" and "K1A0B1" pass while "k1a 0b1" fails.
        return pZip != null && CANADIAN_ZIP.matcher(pZip.toString().trim()).matches();
    }

    /**
     * A phone number is valid when it holds exactly ten digits (area code and number), whatever
     * formatting characters surround them.
     */
    public static boolean isPhoneNumberValid(final String pPhoneNumber) {
        // Counts digits only, so "(402) 555-0199" is valid but "+1 (402) 555-0199" holds eleven
        // digits and is not. The null check comes first because removeNonNumericCharacters returns
        // null for null.
        return pPhoneNumber != null
            && PhoneNumbers.removeNonNumericCharacters(pPhoneNumber).length() == PHONE_NUMBER_DIGITS;
    }
}
