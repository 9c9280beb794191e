package coop.nisc.android.core.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A link span that does nothing on click
 *
 */
public class UnclickableLinkSpan extends CharacterStyle implements UpdateAppearance {
    /**
     * Only restyles the text; it does not extend ClickableSpan, so taps do nothing.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Maintain default link coloring and add an underline
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
