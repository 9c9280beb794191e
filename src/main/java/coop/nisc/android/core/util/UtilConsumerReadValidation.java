/*
 * Validates a meter reading entered by a consumer in two stages. validateReading first checks the
 * reading against the number of dials and returns an error message if it cannot fit. Only when
 * that passes does it compute usage since the previous reading and run the high/low test, which
 * may return a warning. A null result means both stages passed. Callers tell errors from warnings
 * with isError, which looks for the MTR_DIAL_ERROR prefix.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;

import java.math.BigDecimal;
import java.math.MathContext;

public final class UtilConsumerReadValidation {

    /**
     * Error text is MTR_DIAL_ERROR, then the dial count, then MTR_DIAL_ERROR2; isError depends on
     * this prefix staying unique to errors.
     */
    public static final String MTR_DIAL_ERROR = "The New Reading entered cannot be greater than ";
    public static final String MTR_DIAL_ERROR2 = " digits.  Please re-enter the reading.";
    public static final String HIGH_LOW_WARNING = "Your usage history indicates that the reading you entered is outside your normal range.";

    /**
     * Operation validateReading.
     *
     * @param currentReading
     * @param meterSummary
     * @return String Contains either MTR_DIAL_ERROR if a record meter does not have enough dials,
     * or HIGH_LOW_WARNING, if the calculated current reading will fail the high/low test.
     * If both of the above conditions are not true. A null value is returned.
     */
    public static String validateReading(final Long currentReading, final ConsumerReadMeterSummary meterSummary) {
        String validationResult = validateErrors(currentReading, meterSummary);
        return (null == validationResult) ? validateWarnings(currentReading, meterSummary) : validationResult;
    }

    private static String validateWarnings(final Long currentReading, final ConsumerReadMeterSummary meterSummary) {
        // A negative difference means the dials wrapped past their maximum, so 10^dials − 1 is
        // added back before testing.
        Long calculatedUsage = currentReading - meterSummary.getPreviousMeterReading();
        if (calculatedUsage < 0) { // the reading has rolled over.
            final int mtrDivisor = calculateExponentOf10(meterSummary.getMeterDials()) - 1;
            calculatedUsage += mtrDivisor;
        }
        // Usage is multiplied by the meter multiplier exactly and rounded half-even to a whole
        // number, e.g. 25 × 1.5 = 37.5 becomes 38.
        return doesPassHiLoValidation(new BigDecimal(calculatedUsage).multiply(meterSummary.getMeterMultiplier(), MathContext.UNLIMITED).setScale(0, BigDecimal.ROUND_HALF_EVEN), meterSummary);
    }

    private static String validateErrors(final Long currentReading, final ConsumerReadMeterSummary meterSummary) {
        // The largest value the dials can show is 10^dials − 1: with 4 dials that is 9999, so a
        // reading of 10000 returns the error message.
        final int mtrDivisor = calculateExponentOf10(meterSummary.getMeterDials()) - 1;
        if (currentReading > mtrDivisor) {
            return (MTR_DIAL_ERROR + meterSummary.getMeterDials() + MTR_DIAL_ERROR2);
        }
        return null;
    }

    /**
     * Operation doesPassHiLoValidation.
     *
     * @param calculatedUsage
     * @param meterSummary
     * @return Associated String Optional The Hi/Lo String message.
     */
    public static String doesPassHiLoValidation(final BigDecimal calculatedUsage, final ConsumerReadMeterSummary meterSummary) {
        // A null or false performHighLowCheck skips the whole test and returns null.
        if (meterSummary.getPerformHighLowCheck() != null && meterSummary.getPerformHighLowCheck()) {
            final BigDecimal lo = meterSummary.getLowPercentage();
            final BigDecimal hi = meterSummary.getHighPercentage();

            // Missing history becomes zero, which isUsageValidatedHighOrLow treats as out of
            // range, so absent history alone never blocks the warning.
            final BigDecimal avgUsage = meterSummary.getAverageUsage() == null ? BigDecimal.ZERO : meterSummary.getAverageUsage();
            final BigDecimal threeMonthsAgoUsage = meterSummary.getUsage3MonthsAgo() == null ? BigDecimal.ZERO : meterSummary.getUsage3MonthsAgo();
            final BigDecimal twelveMonthsAgoUsage = meterSummary.getUsage12MonthsAgo() == null ? BigDecimal.ZERO : meterSummary.getUsage12MonthsAgo();

            // Warns only when usage is out of range against both the average and the
            // twelve-months-ago value. The warning is suppressed when current, three-month and
            // twelve-month usage are all below the minimum.
            if ((isUsageValidatedHighOrLow(calculatedUsage, avgUsage, lo, hi))
                    && (isUsageValidatedHighOrLow(calculatedUsage, twelveMonthsAgoUsage, lo, hi))
                    && !(usagesPassMinimumTest(calculatedUsage, meterSummary.getMinUsage(), threeMonthsAgoUsage, twelveMonthsAgoUsage))) {
                return HIGH_LOW_WARNING;
            }
        }
        return null;
    }

    /**
     * Returns true when usage falls outside the band, and a zero history always returns true. If
     * usage is below history, it is tested against history × lo; otherwise it is tested against
     * history × hi. With history 1000, lo 0.5 and hi 1.5, usages 400 and 1600 return true, and
     * 1000 returns false.
     */
    public static boolean isUsageValidatedHighOrLow(final BigDecimal calculatedUsage, final BigDecimal historicalUsage, final BigDecimal lo, final BigDecimal hi) {
        if (historicalUsage.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        if (historicalUsage.compareTo(calculatedUsage) > 0) {
            return isUsageValidatedLow(calculatedUsage, historicalUsage, lo);
        }
        return isUsageValidatedHigh(calculatedUsage, historicalUsage, hi);
    }

    public static boolean isUsageValidatedLow(final BigDecimal currentUsage, final BigDecimal historicalUsage, final BigDecimal percent) {
        final BigDecimal percentageToUse = historicalUsage.multiply(percent, MathContext.UNLIMITED);
        // The threshold is truncated to an int before comparing, so 999 × 0.5 = 499.5 becomes 499
        // and a usage of 499 is not low.
        return currentUsage.compareTo(new BigDecimal(percentageToUse.intValue())) < 0;
    }

    public static boolean isUsageValidatedHigh(final BigDecimal currentUsage, final BigDecimal historicalUsage, final BigDecimal percent) {
        final BigDecimal percentageToUse = historicalUsage.multiply(percent, MathContext.UNLIMITED);
        // Same truncation as the low test; usage exactly equal to the threshold is not high.
        return currentUsage.compareTo(new BigDecimal(percentageToUse.intValue())) > 0;
    }

    public static boolean usagesPassMinimumTest(final BigDecimal currentUsage, final BigDecimal minChkUsage, final BigDecimal threeMonthsAgoUsage,
                                                final BigDecimal twelveMonthsAgoUsage) {
        // True only when all three usages are strictly below minChkUsage.
        return ((twelveMonthsAgoUsage.compareTo(minChkUsage) < 0) &&
                (threeMonthsAgoUsage.compareTo(minChkUsage) < 0) &&
                (currentUsage.compareTo(minChkUsage) < 0));
    }

    public static int calculateExponentOf10(final double exponent) {
        // Truncates 10^exponent to an int, e.g. 5 dials gives 100000.
        return Double.valueOf(Math.pow(10, exponent)).intValue();
    }

    public static boolean isError(final String validationError) {
        // Warnings and null give false; only messages built by validateErrors carry the
        // MTR_DIAL_ERROR prefix.
        return (null != validationError && validationError.startsWith(MTR_DIAL_ERROR));
    }


}
