/*
 * Custom Animation that rotates the view around the Y axis with a Camera on every frame and swaps
 * the two views' visibility once the time passes halfway.
 */
package coop.nisc.android.core.ui.animation

import android.graphics.Camera
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns the animated view half a turn around its vertical axis through ([centerX], [centerY]) and
 * swaps two views at the half-way point, so one looks like the back of the other. With [forward]
 * set, [fromView] is shown at the start and [toView] at the end; otherwise the other way round.
 */
class Flip3dAnimation(
    private val fromView: View,
    private val toView: View,
    private val centerX: Int,
    private val centerY: Int,
    private val forward: Boolean
) : Animation() {

    private var camera: Camera? = null
    /**
     * Set at the first frame at or past half time and never reset, so one instance swaps the views
     * only once.
     */
    private var swapped = false

    init {
        duration = DURATION
        fillAfter = false
        interpolator = AccelerateDecelerateInterpolator()
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        camera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // First half turns the shown side away (0 to 90 degrees), second half brings the other
        // side in (-90 to 0 degrees).
        var degrees = 180f * interpolatedTime
        // Worked through: time 0.25 gives 45 degrees; 0.5 gives 90 minus 180, so -90 and the swap;
        // 0.75 gives -45; and 1.0 ends at 0, flat again.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f
            if (!swapped) {
                swapped = true
                swapViews()
            }
        }
        if (!forward) {
            degrees = -degrees
        }

        // The camera is created only in initialize, so a frame that comes before it applies no
        // transformation.
        val camera = camera ?: return
        val matrix = t.matrix
        // save and restore stop each frame's rotation from adding to the last one.
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()

        // Moving the pivot to the origin before the rotation and back afterwards makes the turn
        // happen around the given centre instead of the view's top-left corner.
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
    }

    private fun swapViews() {
        if (forward) {
            fromView.visibility = View.GONE
            toView.visibility = View.VISIBLE
        } else {
            toView.visibility = View.GONE
            fromView.visibility = View.VISIBLE
        }
    }

    private companion object {
        const val DURATION = 500L
    }
}
