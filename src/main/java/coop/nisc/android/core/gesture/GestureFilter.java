/*
 * Turns raw touch events into swipe, tap, double-tap and long-press callbacks on a
 * SimpleGestureListener. The host passes each MotionEvent to onTouchEvent. That forwards it to an
 * internal GestureDetector, which calls back into this class's overrides. onFling classifies a
 * fling as a horizontal or vertical swipe, using distance and velocity thresholds that the setters
 * can change at any time. The tap and long-press overrides hand the event straight to the
 * listener.
 */
package coop.nisc.android.core.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureFilter extends GestureDetector.SimpleOnGestureListener {

    public interface SimpleGestureListener {
        boolean onSwipe(Gesture swipeDirection, MotionEvent e1, MotionEvent e2);

        boolean onDoubleTap(MotionEvent e);

        boolean onSingleTap(MotionEvent e);

        boolean onLongPress(MotionEvent e);
    }

    private final GestureDetector detector;
    private final SimpleGestureListener listener;
    /**
     * The largest drift allowed on the cross axis: a horizontal swipe must move less than 100
     * vertically, and a vertical swipe less than 100 horizontally.
     */
    private static final int swipeMinOffPath = 100;
    private int swipeMinVelocity;
    private int swipeMinDistance = 100;
    private int swipeMaxDistance = 800;

    public GestureFilter(Activity context, SimpleGestureListener sgl, int swipeMinimumVelocity) {

        // The detector is given this object as its listener, so its callbacks land in the
        // overrides below.
        detector = new GestureDetector(context, this);
        listener = sgl;
        swipeMinVelocity = swipeMinimumVelocity;
    }

    public GestureFilter(Activity context, SimpleGestureListener sgl) {
        // Uses a minimum velocity of 1000 when no value is given.
        this(context, sgl, 1000);
    }

    /**
     * Nothing is detected unless the host passes every touch event through here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public void setSwipeMaxDistance(int distance) {
        swipeMaxDistance = distance;
    }

    public void setSwipeMinDistance(int distance) {
        swipeMinDistance = distance;
    }

    public void setSwipeMinVelocity(int distance) {
        swipeMinVelocity = distance;
    }

    public int getSwipeMaxDistance() {
        return swipeMaxDistance;
    }

    public int getSwipeMinDistance() {
        return swipeMinDistance;
    }

    public int getSwipeMinVelocity() {
        return swipeMinVelocity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can supply a null event, so the fling is ignored when either event is
        // missing.
        if (e1 == null || e2 == null) {
            return false;
        }
        boolean result = false;
        final float xDiff = Math.abs(e1.getX() - e2.getX());
        final float yDiff = Math.abs(e1.getY() - e2.getY());
        // Movement beyond the maximum distance on either axis cancels the fling, even if the other
        // axis qualifies.
        if (xDiff > swipeMaxDistance || yDiff > swipeMaxDistance) {
            return false;
        }

        // Only speed matters here. Direction is taken from the event coordinates instead.
        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);

        // For example, a move from (100,200) to (400,250) at velocityX 1500 with the defaults
        // gives xDiff 300 (more than 100), yDiff 50 (less than 100) and 1500 above 1000. Since 100
        // is less than 400, this reports SWIPE_RIGHT.
        if (yDiff < swipeMinOffPath && velocityX > swipeMinVelocity && xDiff > swipeMinDistance) {
            if (e1.getX() > e2.getX()) // right to left
            {
                listener.onSwipe(Gesture.SWIPE_LEFT, e1, e2);
            } else {
                listener.onSwipe(Gesture.SWIPE_RIGHT, e1, e2);
            }
            result = true;
        } else if (xDiff < swipeMinOffPath && velocityY > swipeMinVelocity && yDiff > swipeMinDistance) {
            if (e1.getY() > e2.getY()) // bottom to up
            {
                listener.onSwipe(Gesture.SWIPE_UP, e1, e2);
            } else {
                listener.onSwipe(Gesture.SWIPE_DOWN, e1, e2);
            }

            result = true;
        }

        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        return listener.onSingleTap(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return listener.onDoubleTap(e);
    }

}
