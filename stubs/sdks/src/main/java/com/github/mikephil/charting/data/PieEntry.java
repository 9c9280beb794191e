/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.github.mikephil.charting.data;

/**
 * A pie slice: its value is kept as the entry's y.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
