/*
 * Accepts a 14-character number that passes UtilPayment.luhnValidate and whose first two digits
 * are 36 or 38, or whose first three digits fall in the 300 to 305 range as judged by
 * UtilMath.inRange.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilMath;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates Diners card info.
 */
public class DinersValidator implements Validator<String> {

    private static final int LENGTH = 14;
    private static final int THREE_DIGIT_BIN_MIN = 300;
    private static final int THREE_DIGIT_BIN_MAX = 305;
    private static final Set<Integer> TWO_DIGIT_BINS = new HashSet<>(Arrays.asList(36, 38));

    @Override
    public boolean isValid(String number) {
        // For 3056..., the prefix 30 misses the two-digit set, so 305 goes to the range check.
        return number != null && number.length() == LENGTH &&
                (TWO_DIGIT_BINS.contains(Integer.parseInt(number.substring(0, 2))) || UtilMath.inRange(Integer.parseInt(number.substring(0, 3)), THREE_DIGIT_BIN_MIN, THREE_DIGIT_BIN_MAX)) &&
                UtilPayment.luhnValidate(number);
    }

}
