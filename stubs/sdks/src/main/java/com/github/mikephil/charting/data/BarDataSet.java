/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bars, possibly stacked. A stacked entry spans from minus its negative sum to its positive sum.
 */
public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected void calcMinMax(BarEntry entry) {
        // The library also skips entries whose y is NaN; this stub lets such a y turn the range
        // into NaN.
        if (entry == null) {
            return;
        }
        if (entry.getYVals() == null) {
            super.calcMinMax(entry);
            return;
        }
        mXMin = Math.min(mXMin, entry.getX());
        mXMax = Math.max(mXMax, entry.getX());
        mYMin = Math.min(mYMin, -entry.getNegativeSum());
        mYMax = Math.max(mYMax, entry.getPositiveSum());
    }

    public String[] getStackLabels() {
        return mStackLabels;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }
}
