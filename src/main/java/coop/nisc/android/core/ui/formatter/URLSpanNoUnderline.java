/*
 * Keeps UnderlineSpan's paint setup but turns underlining back off, so the spanned text draws
 * plain.
 */
package coop.nisc.android.core.ui.formatter;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class URLSpanNoUnderline extends UnderlineSpan {
    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
