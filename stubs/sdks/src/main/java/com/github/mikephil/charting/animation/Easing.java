/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing options for chart animations. The stand-in charts do not animate.
 */
public class Easing {

    /**
     * Only EaseOutQuad is offered here; the library's EasingOption has many more curves.
     */
    public enum EasingOption {
        EaseOutQuad
    }
}
