/*
 * Holds a list of chart bar entries, a bar width and an interval length, exactly as passed to the
 * constructor. The list is kept by reference, so later changes made through the caller's list show
 * up here.
 */
package coop.nisc.android.core.graph;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarEntries {

    private final List<BarEntry> entries;
    private final float barWidth;
    private final long intervalLength;

    public BarEntries(List<BarEntry> entries, float barWidth, long intervalLength) {
        this.entries = entries;
        this.barWidth = barWidth;
        this.intervalLength = intervalLength;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public long getIntervalLength() {
        return intervalLength;
    }
}
