/*
 * Accepts a 15-character number whose first four digits are 2014 or 2149; unlike the other card
 * checks here, it makes no UtilPayment.luhnValidate call.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.validation.Validator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates EnRoute card info.
 */
public class EnRouteValidator implements Validator<String> {

    private static final int LENGTH = 15;
    private static final Set<Integer> BINS = new HashSet<>(Arrays.asList(2014, 2149));

    @Override
    public boolean isValid(String number) {
        return number != null && number.length() == LENGTH &&
                BINS.contains(Integer.parseInt(number.substring(0, 4)));
    }
}
