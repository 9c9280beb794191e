/*
 * Accepts a 13- or 16-character number whose first digit is 4 and that passes
 * UtilPayment.luhnValidate.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates Visa card info.
 */
public class VisaValidator implements Validator<String> {

    private static final Set<Integer> LENGTHS = new HashSet<>(Arrays.asList(13, 16));
    private static final int FIRST_DIGIT = 4;

    @Override
    public boolean isValid(String number) {
        // Only the first character is parsed: 4111... passes the prefix test, 5111... fails, and a
        // non-digit makes parseInt throw.
        return number != null && LENGTHS.contains(number.length()) &&
                Integer.parseInt(number.substring(0, 1)) == FIRST_DIGIT &&
                UtilPayment.luhnValidate(number);
    }
}
