/*
 * Lists the four swipe directions that GestureFilter reports: up, down, left and right.
 */
package coop.nisc.android.core.gesture;

public enum Gesture {
    SWIPE_UP,
    SWIPE_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT
}
