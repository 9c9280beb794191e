/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range (set by the caller or taken from the data), label settings and value
 * formatter.
 */
public abstract class AxisBase extends ComponentBase {

    /**
     * Label positions of the axis.
     */
    public float[] mEntries = new float[]{};

    /**
     * Number of decimals the axis labels need.
     */
    public int mDecimals;

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected boolean mCenterAxisLabels = false;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    /**
     * A formatter with mDecimals decimals is used until one is set.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new DefaultAxisValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * The count is kept between 2 and 25.
     */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    /**
     * Takes the range from the data for each end the caller did not set.
     */
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, no spacing is added around the data range, and equal min and max are
        // not widened by 1 each way. mEntries and mDecimals are never computed here, so the
        // default formatter gets 0 decimals.
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
    }
}
