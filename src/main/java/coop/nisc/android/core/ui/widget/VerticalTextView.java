/*
 * Draws a TextView's text turned a quarter turn, using its own paint instead of the view's text
 * styling. The constructor reads the gravity to choose a direction: bottom vertical gravity is
 * turned into top gravity and the text is rotated -90 degrees, while any other gravity rotates it
 * 90 degrees. Measuring swaps the text's extents, so the width comes from the text height and the
 * height from its length. Both come from textBounds, which onMeasure fills before onDraw reads it.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import coop.nisc.android.core.R;

/**
 * An implementation of {@link TextView} that displays text vertically.
 */
public class VerticalTextView extends TextView {

    /**
     * Its size comes from a dimension resource, it is black and it centers text on the draw point.
     * onDraw skips the superclass, so TextView's own size and color settings do not change what is
     * drawn.
     */
    private TextPaint textPaint;

    /**
     * Filled by onMeasure and read by the measure helpers and onDraw.
     */
    private final Rect textBounds = new Rect();

    private final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLabelView();

        int gravity = getGravity();
        // For example, BOTTOM|LEFT becomes TOP|LEFT with topDown false. TOP, CENTER_VERTICAL or no
        // vertical gravity keep the gravity and set topDown true.
        if(Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else {
            topDown = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed to the superclass swapped, and setMeasuredDimension below replaces
        // whatever size it sets.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        final String text = getText() == null ? "" : getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center alignment puts half the text on each side of the origin, so the offset along the
        // text is left padding plus half its length. Across the text, top padding minus the
        // negative ascent moves the baseline in by the ascent height.
        float xPos = getPaddingLeft() + textBounds.width() / 2.0f;
        float yPos = getPaddingTop() - textPaint.ascent();

        // The canvas is translated before rotating, so the rotation turns around the shifted
        // origin.
        canvas.translate(yPos, xPos);

        if(topDown) {
            canvas.rotate(90.0f);
        } else {
            canvas.rotate(-90.0f);
        }

        String text = getText() == null ? "" : getText().toString();
        canvas.drawText(text, 0, 0, textPaint);

        if(canvas.getSaveCount() > 1) {
            canvas.restore();
        }
    }

    private void initLabelView() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.usage_graph_label_text_sz));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // The unrotated text height becomes the width. For example, 120 by 16 bounds with 4 px
            // padding on each side give 24 px, or the smaller of that and the limit under AT_MOST.
            result = textBounds.height() + getPaddingLeft() + getPaddingRight();

            if(mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // The text length becomes the height. With the same example this gives 128 px, or 100
            // under an AT_MOST limit of 100.
            result = textBounds.width() + getPaddingTop() + getPaddingBottom();

            if(mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }
}
