/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.data;

/**
 * Pie data: a single data set of slices.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
