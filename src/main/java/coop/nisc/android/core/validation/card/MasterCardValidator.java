/*
 * Accepts a 16-character number whose two-digit prefix is in the 51 to 55 range or whose six-digit
 * prefix is in the 222100 to 272099 range, both judged by UtilMath.inRange, then requires
 * UtilPayment.luhnValidate.
 */
package coop.nisc.android.core.validation.card;

import coop.nisc.android.core.util.UtilMath;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.validation.Validator;

/**
 * Validates MasterCard info.
 */
public class MasterCardValidator implements Validator<String> {

    private static final int LENGTH = 16;
    private static final int SERIES_5_MIN = 51;
    private static final int SERIES_5_MAX = 55;
    private static final int SERIES_2_MIN = 222100;
    private static final int SERIES_2_MAX = 272099;

    @Override
    public boolean isValid(String number) {
        if (number != null && number.length() == LENGTH) {
            Integer twoDigitBin = Integer.parseInt(number.substring(0, 2));
            // Both prefixes are parsed up front; 2221005... gives 22, outside 51 to 55, and 222100
            // for the second range test.
            Integer sixDigitBin = Integer.parseInt(number.substring(0, 6));
            if (UtilMath.inRange(twoDigitBin, SERIES_5_MIN, SERIES_5_MAX) || UtilMath.inRange(sixDigitBin, SERIES_2_MIN, SERIES_2_MAX)) {
                return UtilPayment.luhnValidate(number);
            }
        }
        return false;
    }

}
