/*
 * Accepts a 16-character number that starts with 6011 or 650 and passes UtilPayment.luhnValidate.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

/**
 * Validates Discover card info.
 */
public class DiscoverValidator implements Validator<String> {

    private static final int LENGTH = 16;
    private static final int FOUR_DIGIT_BIN = 6011;
    private static final int THREE_DIGIT_BIN = 650;

    @Override
    public boolean isValid(String number) {
        // For 6500..., the four-digit prefix 6500 misses 6011, so the three-digit prefix 650
        // decides; a non-digit prefix makes parseInt throw.
        return number != null && number.length() == LENGTH &&
                (Integer.parseInt(number.substring(0, 4)) == FOUR_DIGIT_BIN || Integer.parseInt(number.substring(0, 3)) == THREE_DIGIT_BIN) &&
                UtilPayment.luhnValidate(number);
    }
}
