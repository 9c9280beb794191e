/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.data;

/**
 * A stacked bar entry. Its y is the sum of the stacked values.
 */
public class BarEntry extends Entry {

    private final float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float[] vals) {
        this(x, vals, null);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        mYVals = vals;
        if (vals != null) {
            for (float value : vals) {
                if (value <= 0f) {
                    mNegativeSum += Math.abs(value);
                } else {
                    mPositiveSum += value;
                }
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float value : vals) {
                sum += value;
            }
        }
        return sum;
    }

    public float[] getYVals() {
        return mYVals;
    }

    /**
     * Sum of the positive stacked values.
     */
    public float getPositiveSum() {
        return mPositiveSum;
    }

    /**
     * Sum of the negative stacked values, as a positive number.
     */
    public float getNegativeSum() {
        return mNegativeSum;
    }
}
