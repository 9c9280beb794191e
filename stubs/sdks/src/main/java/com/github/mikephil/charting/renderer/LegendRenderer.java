/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws legend forms. The stand-in charts do not draw a legend themselves.
 */
public class LegendRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the entry's form as a filled square whose left edge is at x, centred on y.
     */
    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        if (c == null || entry == null || entry.form == Legend.LegendForm.NONE || entry.form == Legend.LegendForm.EMPTY) {
            return;
        }
        float size = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        mLegendFormPaint.setColor(entry.formColor);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
        // Every visible form becomes this filled square, even with colour 0; MPAndroidChart draws
        // circles and lines for those forms and skips colour 0.
        c.drawRect(x, y - size / 2f, x + size, y + size / 2f, mLegendFormPaint);
    }
}
