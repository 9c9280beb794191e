/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /**
     * Converts density-independent pixels to pixels with the system display density.
     */
    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init; MPAndroidChart's returns dp unscaled without it.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
