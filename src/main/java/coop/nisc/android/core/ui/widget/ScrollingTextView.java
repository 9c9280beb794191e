/*
 * Keeps a marquee running on a TextView by reporting focus at all times and passing only focus
 * gains to TextView. Every constructor runs setup, so all creation paths get the single line, the
 * marquee and the endless repeat.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView whose text scrolls sideways, as a marquee, when it is too long to fit.
 * A marquee only runs in a focused view, so this view always reports itself focused.
 */
public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context) {
        super(context);
        setup();
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // A marquee needs single-line text, since it scrolls one line sideways.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll forever instead of stopping after a set count.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus would stop the marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus is dropped, as losing view focus is in onFocusChanged, so TextView
        // never sees the loss.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
