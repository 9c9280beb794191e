/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A line with its drawing options.
 */
public class LineDataSet extends BarLineScatterCandleBubbleDataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 2.5f;
    private List<Integer> mCircleColors = new ArrayList<>();
    private float mCircleRadius = 8f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        // Stored as given; the library clamps the width to 0 through 10 and converts it from dp to
        // pixels.
        mLineWidth = width;
    }

    public List<Integer> getCircleColors() {
        return mCircleColors;
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }

    /**
     * Replaces all circle colours with this one.
     */
    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleSize(float size) {
        // Stored as given; the library ignores radii below 1 and converts the rest from dp to
        // pixels.
        mCircleRadius = size;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }
}
