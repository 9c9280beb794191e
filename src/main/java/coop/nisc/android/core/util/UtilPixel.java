package coop.nisc.android.core.util;

import android.content.Context;
import android.util.TypedValue;

public class UtilPixel {

    /**
     * applyDimension with DIP multiplies by density, so this turns dps into pixels despite its
     * name.
     */
    public static int convertPixelsToDps(Context context, int pixels) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pixels,
                context.getResources().getDisplayMetrics());
    }

    public static int convertDpsToPixels(Context context, int dps) {
        // Truncates toward zero: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.33 gives 3.
        return (int) (dps * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales by the user font scale as well as density, then truncates.
     */
    public static int convertFontSzToSp(Context context, float fontSz) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                fontSz,
                context.getResources().getDisplayMetrics());
    }
}
