/*
 * Tracks one touch gesture at a time for a parent that passes its events first to
 * onInterceptTouchEvent and then to onTouchEvent. The intercept step picks the child on
 * ACTION_DOWN and switches to dragging once the finger passes the slop. From then on, onTouchEvent
 * moves and fades the child's content view and, on release, calls dismissChild or snapChild. The
 * Callback supplies the child, its content view and the dismiss permission, and it hears about
 * drag start, cancel and dismissal. All axis-specific reads and writes go through the small
 * getters, so one instance works along X or along Y only.
 */
package coop.nisc.android.core.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Swipe-to-dismiss for the children of a view group that forwards its touch events here. A child
 * dragged along the swipe axis follows the finger and fades; let go past half its size, or flung
 * fast enough, it slides away and the callback dismisses it, otherwise it snaps back.
 */
public class SwipeHelper {

    /**
     * Swipe directions: X swipes sideways, Y up and down.
     */
    public static final int X = 0;
    public static final int Y = 1;

    /**
     * Fling speed, in dp per second, that dismisses a child however far it was dragged.
     */
    private static final float SWIPE_ESCAPE_VELOCITY = 100f;
    /**
     * Escape durations in milliseconds: the fixed time for a slow release, and the cap for a
     * fling.
     */
    private static final int DEFAULT_ESCAPE_ANIMATION_DURATION = 200;
    private static final int MAX_ESCAPE_ANIMATION_DURATION = 400;
    /**
     * Duration in milliseconds of the return to zero.
     */
    private static final int SNAP_ANIMATION_DURATION = 150;
    /**
     * Part of the child's size it must be dragged to be dismissed when it is let go slowly.
     */
    private static final float DISMISS_FRACTION = 0.5f;
    /**
     * Floor for the fade, so a child being dismissed stays faintly visible.
     */
    private static final float MIN_ALPHA = 0.2f;

    /**
     * Gives the helper its children and receives the outcome of each drag.
     */
    public interface Callback {
        /**
         * @return the child under the touch, or null
         */
        View getChildAtPosition(MotionEvent ev);

        /**
         * @return the view of the child that moves and fades
         */
        View getChildContentView(View v);

        boolean canChildBeDismissed(View v);

        void onBeginDrag(View v);

        void onChildDismissed(View v);

        void onDragCancelled(View v);
    }

    /**
     * Fixed at construction; any value other than X behaves as Y in every getter.
     */
    private final int swipeDirection;
    private final Callback callback;
    /**
     * Pixels per dp, used to turn the dp-per-second constants into pixels per second.
     */
    private final float densityScale;
    /**
     * Distance in pixels that the finger must travel along the axis before the gesture counts as a
     * swipe.
     */
    private final float pagingTouchSlop;
    /**
     * One tracker for the helper's whole lifetime, cleared at each ACTION_DOWN.
     */
    private final VelocityTracker velocityTracker;

    /**
     * Touch position that the drag offset is measured from; it is rebased when dragging starts.
     */
    private float initialTouchPos;
    private boolean dragging;
    private View currView;
    /**
     * The view that moves and fades, while currView is the one handed to the callback.
     */
    private View currAnimView;
    /**
     * Captured at ACTION_DOWN, so a later change in the callback's answer doesn't affect this
     * gesture.
     */
    private boolean canCurrViewBeDimissed;

    public SwipeHelper(int swipeDirection, Callback callback, float densityScale, float pagingTouchSlop) {
        this.swipeDirection = swipeDirection;
        this.callback = callback;
        this.densityScale = densityScale;
        this.pagingTouchSlop = pagingTouchSlop;
        this.velocityTracker = VelocityTracker.obtain();
    }

    private float getPos(MotionEvent ev) {
        return swipeDirection == X ? ev.getX() : ev.getY();
    }

    private float getTranslation(View v) {
        return swipeDirection == X ? v.getTranslationX() : v.getTranslationY();
    }

    private float getVelocity(VelocityTracker vt) {
        return swipeDirection == X ? vt.getXVelocity() : vt.getYVelocity();
    }

    private float getPerpendicularVelocity(VelocityTracker vt) {
        return swipeDirection == X ? vt.getYVelocity() : vt.getXVelocity();
    }

    private float getSize(View v) {
        return swipeDirection == X ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    private void setTranslation(View v, float translate) {
        if (swipeDirection == X) {
            v.setTranslationX(translate);
        } else {
            v.setTranslationY(translate);
        }
    }

    private ObjectAnimator createTranslationAnimation(View v, float newPos) {
        return ObjectAnimator.ofFloat(v, swipeDirection == X ? "translationX" : "translationY", newPos);
    }

    /**
     * Fades the child as it moves away, down to MIN_ALPHA at half its size.
     */
    private void updateAlphaFromOffset(View animView, boolean dismissable) {
        // A child that can't be dismissed keeps its alpha and only nudges.
        if (!dismissable) {
            return;
        }
        float fadeSize = DISMISS_FRACTION * getSize(animView);
        float pos = Math.abs(getTranslation(animView));
        // Example: a size of 400 gives a fadeSize of 200. At 100 px the alpha is 1 - 0.5 * 0.8 =
        // 0.6, and at 200 px or more it is clamped to 0.2. A size of zero, before measuring,
        // leaves the view opaque.
        float alpha = (fadeSize > 0) ? Math.max(MIN_ALPHA, 1f - pos / fadeSize * (1f - MIN_ALPHA)) : 1f;
        animView.setAlpha(alpha);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // A null child means the gesture is ignored: MOVE does nothing and dragging stays
                // false.
                currView = callback.getChildAtPosition(ev);
                velocityTracker.clear();
                if (currView != null) {
                    currAnimView = callback.getChildContentView(currView);
                    canCurrViewBeDimissed = callback.canChildBeDismissed(currView);
                    velocityTracker.addMovement(ev);
                    initialTouchPos = getPos(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currView != null) {
                    velocityTracker.addMovement(ev);
                    float delta = getPos(ev) - initialTouchPos;
                    // Past the slop the gesture becomes a swipe and the list no longer scrolls.
                    if (Math.abs(delta) > pagingTouchSlop) {
                        callback.onBeginDrag(currView);
                        dragging = true;
                        // After this, the finger position minus initialTouchPos equals the current
                        // translation, so the view continues from where it is instead of jumping
                        // by the slop.
                        initialTouchPos = getPos(ev) - getTranslation(currAnimView);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                currView = null;
                currAnimView = null;
                break;
            default:
                break;
        }
        // The caller gets true once a drag has started.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Events before a drag starts are left to the caller.
        if (!dragging) {
            return false;
        }

        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            // An outside touch is handled like a move.
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_MOVE:
                if (currView != null) {
                    float delta = getPos(ev) - initialTouchPos;
                    // A child that can't be dismissed moves only a little, to show it resists.
                    if (!canCurrViewBeDimissed) {
                        float size = getSize(currAnimView);
                        float maxScrollDistance = 0.15f * size;
                        if (Math.abs(delta) >= size) {
                            delta = delta > 0 ? maxScrollDistance : -maxScrollDistance;
                        } else {
                            // Sine easing: a delta of half the size gives 0.15 * size * sin(pi/4),
                            // about 0.106 * size. At the full size or beyond, the offset caps at
                            // 0.15 * size.
                            delta = maxScrollDistance * (float) Math.sin((delta / size) * (Math.PI / 2));
                        }
                    }
                    setTranslation(currAnimView, delta);
                    updateAlphaFromOffset(currAnimView, canCurrViewBeDimissed);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currView != null) {
                    // Velocities come out in px/s, capped at 1000 dp/s. For example, with a
                    // densityScale of 2 the cap is 2000 px/s and the escape speed is 200 px/s.
                    float maxVelocity = 1000 * densityScale;
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    float escapeVelocity = SWIPE_ESCAPE_VELOCITY * densityScale;
                    float velocity = getVelocity(velocityTracker);
                    float perpendicularVelocity = getPerpendicularVelocity(velocityTracker);
                    float translation = getTranslation(currAnimView);

                    // More than half the content view's size, for example over 200 px for a 400 px
                    // wide row.
                    boolean childSwipedFarEnough = Math.abs(translation) > DISMISS_FRACTION * getSize(currAnimView);
                    // A fling counts only along the swipe axis and in the direction already moved.
                    boolean childSwipedFastEnough = (Math.abs(velocity) > escapeVelocity)
                            && (Math.abs(velocity) > Math.abs(perpendicularVelocity))
                            && ((velocity > 0) == (translation > 0));

                    // Even a fast or far drag snaps back when the child can't be dismissed.
                    boolean dismissChild = canCurrViewBeDimissed && (childSwipedFastEnough || childSwipedFarEnough);

                    if (dismissChild) {
                        // A fast swipe passes its velocity, so the slide takes as long as that
                        // speed needs. A slow one passes 0 and gets the default duration.
                        dismissChild(currView, childSwipedFastEnough ? velocity : 0f);
                    } else {
                        // The cancel is reported before the snap animation starts.
                        callback.onDragCancelled(currView);
                        snapChild(currView);
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        // While dragging, every event is reported as consumed.
        return true;
    }

    /**
     * Slides the child off in the direction it was moving, then tells the callback.
     *
     * @param velocity the fling speed, or 0 when it was let go slowly
     */
    public void dismissChild(final View view, float velocity) {
        final View animView = callback.getChildContentView(view);
        float translation = getTranslation(animView);
        // A negative velocity, or a zero velocity with a negative translation, sends the view to
        // -size; everything else goes to +size.
        float newPos = (velocity < 0 || (velocity == 0 && translation < 0)) ? -getSize(animView) : getSize(animView);

        int duration = MAX_ESCAPE_ANIMATION_DURATION;
        if (velocity != 0) {
            // Time to cover the remaining distance at the fling speed, capped at 400 ms. For
            // example, 300 px left at 1500 px/s gives 200 ms.
            duration = Math.min(duration, (int) (Math.abs(newPos - translation) * 1000f / Math.abs(velocity)));
        } else {
            duration = DEFAULT_ESCAPE_ANIMATION_DURATION;
        }

        ObjectAnimator anim = createTranslationAnimation(animView, newPos);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs before the reset, so it sees the view still off screen and
                // faded.
                callback.onChildDismissed(view);
                // The row view may be reused by the list, so it is put back in place.
                setTranslation(animView, 0);
                animView.setAlpha(1f);
            }
        });
        // Forced to true, so the view fades as it slides whatever canChildBeDismissed says.
        anim.addUpdateListener(animation -> updateAlphaFromOffset(animView, true));
        anim.start();
    }

    /**
     * Moves the child back to where it started.
     */
    public void snapChild(final View view) {
        final View animView = callback.getChildContentView(view);
        // Asked again rather than reusing the gesture's flag, since snapChild is public and may be
        // called outside a gesture.
        final boolean canAnimViewBeDismissed = callback.canChildBeDismissed(view);
        ObjectAnimator anim = createTranslationAnimation(animView, 0);
        anim.setDuration(SNAP_ANIMATION_DURATION);
        // The alpha rises back along with the translation; a non-dismissable child keeps its
        // alpha.
        anim.addUpdateListener(animation -> updateAlphaFromOffset(animView, canAnimViewBeDismissed));
        anim.start();
    }
}
