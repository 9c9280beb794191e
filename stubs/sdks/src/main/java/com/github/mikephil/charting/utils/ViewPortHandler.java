/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Holds the chart's content area and its zoom factors.
 */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    /**
     * The content area covers the whole view.
     */
    public void setChartDimens(float width, float height) {
        mContentRect.set(0f, 0f, width, height);
    }

    /**
     * Multiplies the current zoom by the given factors; the zoom never goes below 1.
     */
    public void zoom(float scaleX, float scaleY) {
        // Applied at once; MPAndroidChart's zoom(x, y) only returns a scaled copy of the touch
        // matrix for the chart to apply.
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }
}
