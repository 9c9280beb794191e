/*
 * Accepts 15- or 16-character numbers, each length with its own prefix rule, and runs
 * UtilPayment.luhnValidate only after the prefix matches.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates JCB card info.
 */
public class JCBValidator implements Validator<String> {

    private static final Set<Integer> LENGTHS = new HashSet<>(Arrays.asList(15, 16));
    private static final Set<Integer> FIFTEEN_DIGIT_CARD_LENGTH_BINS = new HashSet<>(Arrays.asList(2131, 1800));
    private static final int SIXTEEN_DIGIT_CARD_LENGTH_BIN = 35;

    @Override
    public boolean isValid(String number) {
        // A null number or any other length skips to the final false.
        if (number != null && LENGTHS.contains(number.length())) {
            // A 15-character number must start with 2131 or 1800, so 2131... goes on to the
            // checksum.
            if (number.length() == 15 && !FIFTEEN_DIGIT_CARD_LENGTH_BINS.contains(Integer.parseInt(number.substring(0, 4)))) {
                return  false;
            } else if (number.length() == 16 && Integer.parseInt(number.substring(0, 2)) != SIXTEEN_DIGIT_CARD_LENGTH_BIN) {
                return false;
            } else {
                return UtilPayment.luhnValidate(number);
            }
        }
        return false;
    }
}
