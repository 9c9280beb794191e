/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.SquareShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base of the charts with an x axis and a left and right y axis.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    private boolean mPinchZoomEnabled = false;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mAutoScaleMinMaxEnabled = false;
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDrawXMin;
    private float mDrawXMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        // Both axes take the overall y range of all data sets. The library instead gives each axis
        // only the range of the sets bound to it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /**
     * Draws the data plainly over the whole x axis range and the y range from 0 (or a lower axis
     * minimum) to the axis maximum: bars as filled rectangles with stacked values on top of each
     * other, lines as polylines and scatter points with their set's shape, in the sets' colours.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // Only the data is drawn from here on. Unlike the library, this stub draws no axis lines,
        // grid lines, labels, legend, description or highlight markers.
        BarData barData = mData instanceof CombinedData ? ((CombinedData) mData).getBarData()
                : mData instanceof BarData ? (BarData) mData : null;
        float halfBar = barData == null ? 0f : barData.getBarWidth() / 2f;
        mDrawXMin = mXAxis.getAxisMinimum() - halfBar;
        mDrawXMax = mXAxis.getAxisMaximum() + halfBar;
        if (mData instanceof CombinedData) {
            for (BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>> data
                    : ((CombinedData) mData).getAllData()) {
                drawData(canvas, data, halfBar);
            }
        } else {
            drawData(canvas, mData, halfBar);
        }
    }

    private void drawData(Canvas canvas, BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>> data,
            float halfBar) {
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            YAxis axis = getAxis(set.getAxisDependency());
            Entry previous = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry == null) {
                    continue;
                }
                float x = toPixelX(entry.getX());
                if (set instanceof IBarDataSet) {
                    float[] values = ((BarEntry) entry).getYVals();
                    float positive = 0f;
                    float negative = 0f;
                    for (int k = 0; values != null && k < values.length; k++) {
                        float from = values[k] >= 0f ? positive : negative;
                        float to = from + values[k];
                        if (values[k] >= 0f) {
                            positive = to;
                        } else {
                            negative = to;
                        }
                        mRenderPaint.setStyle(Paint.Style.FILL);
                        mRenderPaint.setColor(set.getColor(k));
                        canvas.drawRect(toPixelX(entry.getX() - halfBar), toPixelY(Math.max(from, to), axis),
                                toPixelX(entry.getX() + halfBar), toPixelY(Math.min(from, to), axis), mRenderPaint);
                    }
                } else if (set instanceof ILineDataSet && previous != null) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(2f));
                    mRenderPaint.setColor(set.getColor(i - 1));
                    canvas.drawLine(toPixelX(previous.getX()), toPixelY(previous.getY(), axis), x,
                            toPixelY(entry.getY(), axis), mRenderPaint);
                } else if (set instanceof IScatterDataSet) {
                    mRenderPaint.setColor(set.getColor(i));
                    (set instanceof ScatterDataSet ? ((ScatterDataSet) set).getShapeRenderer()
                            : new SquareShapeRenderer()).renderShape(canvas, (IScatterDataSet) set,
                            mViewPortHandler, x, toPixelY(entry.getY(), axis), mRenderPaint);
                }
                previous = entry;
            }
        }
    }

    private float toPixelX(float x) {
        float range = mDrawXMax - mDrawXMin;
        return mViewPortHandler.contentLeft()
                + (range > 0f ? (x - mDrawXMin) / range : 0.5f) * mViewPortHandler.contentWidth();
    }

    private float toPixelY(float y, YAxis axis) {
        float min = Math.min(0f, axis.getAxisMinimum());
        float range = axis.getAxisMaximum() - min;
        // This stub ignores the view port's top and bottom offsets and always includes 0 in the
        // range. The library maps through its transformer using the axis minimum and maximum as
        // they are.
        return getHeight() * (range > 0f ? 1f - (y - min) / range : 1f);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /**
     * The gesture flags below are only stored. This stub handles no touches, while the library's
     * chart zooms, drags and double-tap zooms according to them.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Nothing reads this flag here. In the library it makes the y range follow the visible entries
     * while scrolling.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /**
     * Multiplies the zoom by the given factors. The stand-in ignores the zoom centre.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY);
        invalidate();
    }

    /**
     * The stand-in always draws the whole x range, so this only redraws.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        invalidate();
    }

    /**
     * The stand-in always draws the whole x range, so this only redraws.
     */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        invalidate();
    }

    /**
     * Returns the chart values at the given pixel, the inverse of the drawing's mapping.
     */
    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        float width = mViewPortHandler.contentWidth();
        float min = Math.min(0f, getAxis(axis).getAxisMinimum());
        float range = getAxis(axis).getAxisMaximum() - min;
        return new MPPointD(
                mDrawXMin + (width > 0f ? (x - mViewPortHandler.contentLeft()) / width : 0.5f) * (mDrawXMax - mDrawXMin),
                min + (getHeight() > 0 ? 1f - y / getHeight() : 0f) * range);
    }

    /**
     * Returns the entry whose x is nearest to the touched x, reading the view's width as the x
     * axis range; null without data.
     */
    public Entry getEntryByTouchPoint(float x, float y) {
        if (mData == null || mViewPortHandler.contentWidth() <= 0f) {
            return null;
        }
        float fraction = (x - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth();
        float xValue = mXAxis.getAxisMinimum() + fraction * (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
        Entry closest = null;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry != null && (closest == null
                        || Math.abs(entry.getX() - xValue) < Math.abs(closest.getX() - xValue))) {
                    closest = entry;
                }
            }
        }
        return closest;
    }
}
