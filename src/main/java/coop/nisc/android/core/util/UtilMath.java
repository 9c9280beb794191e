/*
 * Static numeric helpers: varargs maximums for six number types, null-safe sign tests on
 * BigDecimal, a float closeness test, an inclusive range check and a percentage. None of them
 * keeps state or calls another.
 */
package coop.nisc.android.core.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class UtilMath {

    private UtilMath() {}

    /**
     * Keeps the first value and swaps in each later one that is strictly larger, so {3, 9, 2}
     * gives 9. An empty array reaches numbers[0] and throws ArrayIndexOutOfBoundsException. The
     * long, float and double forms below follow the same steps.
     */
    public static int max(int... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        int result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > result)
                result = numbers[i];
        }

        return result;
    }

    public static long max(long... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        long result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > result)
                result = numbers[i];
        }

        return result;
    }

    public static float max(float... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        float result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > result)
                result = numbers[i];
        }

        return result;
    }

    public static double max(double... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        double result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > result)
                result = numbers[i];
        }

        return result;
    }

    /**
     * Uses compareTo, so values differing only in scale count as equal and the first one seen is
     * kept: 2.0 then 2.00 gives 2.0. Once compared, a null element throws NullPointerException.
     */
    public static BigDecimal max(BigDecimal... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        BigDecimal result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (result.compareTo(numbers[i]) < 0)
                result = numbers[i];
        }

        return result;
    }

    public static BigInteger max(BigInteger... numbers) {
        if (numbers == null)
            throw new IllegalArgumentException("[numbers] cannot be null");
        if (numbers.length == 1)
            return numbers[0];

        BigInteger result = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (result.compareTo(numbers[i]) < 0)
                result = numbers[i];
        }

        return result;
    }

    public static boolean almostEqual(float a, float b) {
        // The float difference is widened to double and must be below 1e-7, so two values 1e-6
        // apart are not equal.
        return Math.abs(a-b) < 0.0000001;
    }
    public static boolean isGreaterThanZero(BigDecimal amount) {
        // ZERO.compareTo(amount) gives -1 only when the amount is positive. Null gives false here
        // and in the two tests below.
        return amount != null && BigDecimal.ZERO.compareTo(amount) == -1;
    }

    public static boolean isEqualToZero(BigDecimal amount) {
        return amount != null && BigDecimal.ZERO.compareTo(amount) == 0;
    }
    public static boolean isLessThanZero(BigDecimal amount) {
        return amount != null && BigDecimal.ZERO.compareTo(amount) == 1;
    }
    public static boolean inRange(int amount, int min, int max) {
        return amount >= min && amount <= max;
    }

    public static double percentOf(int number, int percent) {
        // Casting before dividing keeps the fraction: 200 and 15 give 200 * 0.15 = 30.0, where
        // integer 15 / 100 would be 0.
        return (number == 0 || percent == 0) ? 0 : number * ((double)percent / 100);
    }
}
