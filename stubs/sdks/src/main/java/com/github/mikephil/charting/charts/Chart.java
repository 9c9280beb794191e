/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain chart view: it keeps the data, components and listeners it is given. The subclasses draw
 * the data plainly; without data it shows the no-data text.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    /**
     * Paint used for the no-data text.
     */
    public static final int PAINT_INFO = 7;

    protected T mData;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected ViewPortHandler mViewPortHandler;
    protected LegendRenderer mLegendRenderer;
    protected Paint mInfoPaint;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.";
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private float mExtraLeftOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mViewPortHandler = new ViewPortHandler();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public T getData() {
        return mData;
    }

    /**
     * Keeps the data and clears any highlight.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            calcMinMax();
        }
        invalidate();
    }

    /**
     * Takes the axis ranges from the data.
     */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null && !TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Paint getPaint(int which) {
        // Only the info paint is known. Other kinds give null here, while the library also returns
        // its description paint for PAINT_DESCRIPTION.
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public void setPaint(Paint p, int which) {
        if (which == PAINT_INFO) {
            mInfoPaint = p;
        }
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * These listeners are only stored, and nothing here calls them. The library calls them on
     * touch selection and gestures.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    /**
     * Sets the highlighted values; null clears them. The selection listener is not called.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /**
     * Highlights one value; null clears the highlight. The selection listener is not called.
     */
    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /**
     * The stand-in does not animate; the chart is just redrawn.
     */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * The stand-in does not animate; the chart is just redrawn.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * The extra offsets are stored but never change the drawing area. The library adds them around
     * the content when it lays out the chart.
     */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }
}
