/*
 * Accepts a card number only when it is exactly 15 characters long, starts with 34 or 37, and
 * passes UtilPayment.luhnValidate; the tests short-circuit in that order.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates American Express info.
 */
public class AmericanExpressValidator implements Validator<String> {

    private static final int LENGTH = 15;
    private static final Set<Integer> BINS = new HashSet<>(Arrays.asList(34, 37));

    @Override
    public boolean isValid(String number) {
        // The length is checked before substring, so short input returns false instead of
        // throwing.
        return number != null && number.length() == LENGTH &&
                BINS.contains(Integer.parseInt(number.substring(0, 2))) &&
                UtilPayment.luhnValidate(number);
    }
}
