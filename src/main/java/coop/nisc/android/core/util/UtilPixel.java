/*
 * Converts between pixels, dp and sp using the display metrics of the given Context.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.util.TypedValue;

public class UtilPixel {

    /**
     * Divides by density and truncates: 100 px at density 2 gives 50 dp.
     */
    public static int convertPixelsToDps(Context context, int pixels) {
        return (int) (pixels / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies by density and truncates: 3 dp at density 1.5 gives 4.
     */
    public static int convertDpsToPixels(Context context, int dps) {
        return (int) (dps * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Treats fontSz as sp, scales it by the display metrics and returns whole pixels.
     */
    public static int convertFontSzToSp(Context context, float fontSz) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                fontSz,
                context.getResources().getDisplayMetrics());
    }
}
