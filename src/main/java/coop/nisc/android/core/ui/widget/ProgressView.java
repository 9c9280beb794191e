/*
 * A vertically centered view showing a headline and a caption from an inflated layout. Their
 * initial texts come from XML attributes, and each setter hides its TextView when given null or
 * empty text, so only lines with content take up space.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;

public final class ProgressView extends LinearLayout {

    private final TextView headline;
    private final TextView caption;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.view_progress, this);

        headline = (TextView) findViewById(R.id.internal_progress_headline);
        caption = (TextView) findViewById(R.id.internal_progess_caption);

        // The defStyle argument is passed as the default style attribute, and no default style
        // resource is given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyle, 0);

        setHeadlineText(a.getText(R.styleable.ProgressView_progressHeadlineText));
        setCaptionText(a.getText(R.styleable.ProgressView_progressCaptionText));

        // Recycled once both texts are read, because a TypedArray must be returned after use.
        a.recycle();
    }

    public void setHeadlineText(CharSequence text) {
        // Text is set only when non-empty; otherwise the view is GONE and keeps whatever text it
        // had before.
        if (text != null && text.length() != 0) {
            headline.setText(text);
            headline.setVisibility(View.VISIBLE);
        } else {
            headline.setVisibility(View.GONE);
        }
    }

    public void setCaptionText(CharSequence text) {
        if (text != null && text.length() != 0) {
            caption.setText(text);
            caption.setVisibility(View.VISIBLE);
        } else {
            caption.setVisibility(View.GONE);
        }
    }
}
