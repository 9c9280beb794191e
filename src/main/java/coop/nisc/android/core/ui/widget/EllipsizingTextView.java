/*
 * Sets END truncation in every constructor, so views inflated from XML and views built in code
 * truncate the same way. The ellipsis only shows once the text exceeds the line limit set on the
 * view.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends text too long for its lines with an ellipsis.
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
