/*
 * Shows a card-styled message banner at the bottom of an activity's content frame, and keeps one
 * message in step across every registered activity. Callers chain make, an optional setAction and
 * show, which hands a Record to the Manager singleton. Manager holds a single current record and,
 * for each registered activity that is started, builds a view, fills it in and adds it to
 * android.R.id.content with a slide-up fade. Stopping an activity removes its view, and starting
 * it shows the current record again. Dismissing clears the record, and show requests made while a
 * record is current are ignored.
 */
package coop.nisc.android.core.ui.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.SnackbarLayoutBinding
import coop.nisc.android.core.util.UtilPixel
import kotlinx.coroutines.launch

class CustomSnackbar(context: Context) : CardView(context) {

    private val inflater get() = LayoutInflater.from(context)

    /**
     * The context must be an Activity, or this cast throws; Manager always passes a
     * ComponentActivity.
     */
    private val rootAndroidView get() = (context as Activity).findViewById<FrameLayout>(android.R.id.content)

    private val binding = SnackbarLayoutBinding.inflate(inflater, this, true)

    /**
     * The same 8 dp margin is used on all four sides, and its bottom part also sets how far the
     * enter and exit animations travel.
     */
    private val margin: Int by lazy { UtilPixel.convertDpsToPixels(context, 8) }

    /**
     * The banner fills the width minus the margins and sits at the bottom center of the content
     * FrameLayout.
     */
    private val snackbarLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply {
            setMargins(margin, margin, margin, margin)
        }
    }

    /**
     * Only Manager uses this constructor; message is a string resource id.
     */
    private constructor(context: Context, message: Int) : this(context) {
        binding.snackbarText.text = context.getString(message)
    }

    init {
        cardElevation = UtilPixel.convertDpsToPixels(context, 8).toFloat()
        setBackgroundColor(context.getColor(R.color.transparent))
        contentDescription = "snackbar"

        setOnClickListener {  } // Prevent touches on the snackbar from clicking the elements below it
        // Tapping the icon dismisses the message in every registered activity, not just in this
        // view, and clears the current record.
        binding.snackbarIcon.setOnClickListener { Manager.dismiss() }
    }

    private fun setAction(action: Action) = apply {
        with(binding.snackbarAction) {
            isVisible = true
            text = context.getString(action.textRes)
            // Dismissal runs before the callback, so the callback gets this snackbar as its
            // receiver after it has started leaving.
            setOnClickListener {
                binding.snackbarIcon.callOnClick()
                action.onClickListener(this@CustomSnackbar)
            }
        }
    }

    private fun show() = apply {
        // If a snackbar is already in the content frame, it animates out first and this one is
        // added only when that exit ends; otherwise this one is added at once.
        findExistingSnackbar()?.replace(newSnackbar = this@CustomSnackbar) ?: addToView()
    }

    private fun remove() {
        removeFromView()
    }

    private fun findExistingSnackbar(): CustomSnackbar? {
        val existingView = rootAndroidView?.children?.find { it is CustomSnackbar }

        return existingView as? CustomSnackbar?
    }

    private fun replace(newSnackbar: CustomSnackbar) {
        removeFromView { newSnackbar.addToView() }
    }

    private fun addToView() {
        rootAndroidView?.let {
            it.addView(this, snackbarLayoutParams)
            playEnterAnimation()
        }
    }

    private fun removeFromView(onAnimationEnd: (() -> Unit)? = null) {
        rootAndroidView?.let { rootView ->
            if (rootView.indexOfChild(this) != -1) {
                playExitAnimation {
                    rootView.removeView(this)
                    onAnimationEnd?.invoke()
                }
            }
        }
    }

    /**
     * The distance is the height plus the bottom margin, so the card moves fully below the edge;
     * for example, a height of 120 px and a margin of 16 px give 136 px.
     */
    private fun getTranslationDistance(): Float {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        return (height + (marginLayoutParams?.bottomMargin ?: 0)).toFloat()
    }

    private fun playEnterAnimation() {
        // The resting offset is saved so the card can start hidden below the edge and slide back
        // to where it was.
        val originalTranslationY = translationY
        alpha = 0f
        translationY = getTranslationDistance()
        animate()
            .alpha(1f)
            .translationY(originalTranslationY)
            .setDuration(ANIMATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun playExitAnimation(onFinish: () -> Unit) {
        animate()
            .alpha(0f)
            .translationY(getTranslationDistance())
            .setDuration(ANIMATION_MS)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { onFinish() }
            .start()
    }

    /**
     * Only make creates a Builder; show passes the message and optional action to Manager.
     */
    class Builder internal constructor(private val message: Int) {
        private var action: Action? = null

        fun setAction(
            @StringRes actionText: Int,
            onActionClick: CustomSnackbar.() -> Unit
        ) = apply {
            this.action = Action(actionText, onActionClick)
        }

        fun show() {
            Manager.setCurrentRecord(
                Record(message, action)
            )
        }
    }

    private data class Action(
        @StringRes val textRes: Int,
        val onClickListener: CustomSnackbar.() -> Unit
    )

    private data class Record(
        val message: Int,
        val action: Action?
    )

    private object Manager : DefaultLifecycleObserver {
        /**
         * While this is non-null, new show requests are dropped until dismiss sets it back to
         * null.
         */
        private var currentSnackbarRecord: Record? = null
        /**
         * Maps each registered activity to the snackbar it is showing now, or to null.
         */
        private val registeredActivities = mutableMapOf<ComponentActivity, CustomSnackbar?>()

        fun setCurrentRecord(snackbarRecord: Record) {
            if (currentSnackbarRecord != null) return
            currentSnackbarRecord = snackbarRecord

            // Activities that are at least started show the record now, and the others drop any
            // view they still hold.
            registeredActivities.forEach { (activity, _) ->
                activity.lifecycleScope.launch {
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        showSnackbar(snackbarRecord, activity)
                    } else {
                        removeSnackbar(activity)
                    }
                }
            }
        }

        fun dismiss() {
            registeredActivities.forEach { (activity, snackbar) ->
                snackbar?.let { removeSnackbar(activity) }
            }

            currentSnackbarRecord = null
        }

        fun observe(activity: ComponentActivity) {
            activity.lifecycle.addObserver(this)
            registeredActivities[activity] = null
        }

        /**
         * Coming back to an activity shows the current record there again, in a new view.
         */
        override fun onStart(owner: LifecycleOwner) {
            (owner as? ComponentActivity)?.let { activity ->
                currentSnackbarRecord?.let { showSnackbar(it, activity) }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            (owner as? ComponentActivity)?.let { removeSnackbar(it) }
        }

        /**
         * The destroyed activity's entry and observer are dropped, so the map does not keep it.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            registeredActivities.remove(owner)
            owner.lifecycle.removeObserver(this)
        }

        /**
         * A new view is built every time, and the stored reference is replaced with it.
         */
        fun showSnackbar(record: Record, activity: ComponentActivity) {
            registeredActivities[activity] = CustomSnackbar(activity, record.message)
                .apply { record.action?.let { setAction(it) } }
                .show()
        }

        fun removeSnackbar(activity: ComponentActivity) {
            registeredActivities[activity]?.remove()
            // The entry is cleared right away, while the exit animation is still running.
            registeredActivities[activity] = null
        }
    }

    companion object {
        /**
         * The enter and exit animations both take 200 ms.
         */
        private const val ANIMATION_MS = 200L

        fun make(
            @StringRes message: Int
        ): Builder = Builder(message)

        /**
         * An activity shows nothing until it has been registered here.
         */
        fun registerActivityForSnackbarDisplay(activity: ComponentActivity) {
            CustomSnackbar.Manager.observe(activity)
        }
    }
}
