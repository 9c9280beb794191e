/*
 * Draws a switch whose thumb and track follow the app's primary color when on, and use gray
 * resources when off or disabled. The switch registers itself as its own checked-change listener,
 * so every toggle passes through onCheckedChanged. When enabled, it forwards the toggle to
 * customSwitchListener. When disabled, it forces the switch back off. setChecked and setEnabled
 * each repaint both drawables, using a MULTIPLY filter on the thumb and a LIGHTEN filter on the
 * track. Callers attach behaviour through setListener, because replacing the platform listener
 * would cut that path.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

class CustomSwitch(context: Context, attributeSet: AttributeSet) : Switch(context, attributeSet), CompoundButton.OnCheckedChangeListener {
    /**
     * Defaults to a listener with an empty lambda, so onCheckedChanged can call it without a null
     * check even if setListener is never used.
     */
    var customSwitchListener: CustomSwitchListener = BasicSwitchListener(this) { }
    var coopDetail: CoopDetail? = SmartHubToothpick.getInjector().getInstance(ConfigurationManager::class.java).coopDetail

    init {
        // Calls super directly to skip the deprecated override below, which exists only to steer
        // callers toward setListener.
        super.setOnCheckedChangeListener(this)
    }

    fun setListener(listener: CustomSwitchListener) {
        this.customSwitchListener = listener
    }

    /**
     * Wraps the lambda in a BasicSwitchListener that passes this switch back to it on every
     * toggle.
     */
    fun setListener(listener: (CustomSwitch) -> Unit) {
        this.customSwitchListener = BasicSwitchListener(this, listener)
    }

    //Update to correct color (primary or gray)
    override fun onCheckedChanged(p0: CompoundButton?, checked: Boolean) {
        // Trace for a disabled, checked switch: isChecked = false goes through the overridden
        // setChecked, which skips coloring because the switch is disabled. The platform then calls
        // back here with isChecked false, so neither branch runs again.
        if (isEnabled)
            customSwitchListener.onCheckedChanged()
        else if (isChecked) {
            isChecked = false
            thumbDrawable.setColorFilter(ContextCompat.getColor(context, R.color.disabled_thumb), PorterDuff.Mode.MULTIPLY)
            trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.disabled_track), PorterDuff.Mode.LIGHTEN)
        }
    }

    //Update to correct color (primary or gray)
    override fun setChecked(checked: Boolean) {
        // Color.parseColor throws IllegalArgumentException if this string is not a color it can
        // parse.
        val primaryColor = UtilPrimaryColors.getPrimaryColor()
        // This guards against the switch having no thumb or track drawable yet. When the switch is
        // disabled, the colors are left as setEnabled last painted them.
        if (thumbDrawable != null && trackDrawable != null)
            if (isEnabled) {
                if (checked) {
                    thumbDrawable.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY)
                    trackDrawable.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.LIGHTEN)
                } else {
                    thumbDrawable.setColorFilter(ContextCompat.getColor(context, R.color.enabled_thumb), PorterDuff.Mode.MULTIPLY)
                    trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.enabled_track), PorterDuff.Mode.LIGHTEN)
                }
            }
        super.setChecked(checked)
    }

    //Update to correct color (primary or gray)
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The color choice uses the new enabled flag together with the current checked state, so
        // re-enabling a checked switch restores the primary color.
        val primaryColor = UtilPrimaryColors.getPrimaryColor()
        if (thumbDrawable != null && trackDrawable != null) {
            if (enabled && isChecked) {
                thumbDrawable.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY)
                trackDrawable.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.LIGHTEN)
            } else if (enabled && !isChecked) {
                thumbDrawable.setColorFilter(ContextCompat.getColor(context, R.color.enabled_thumb), PorterDuff.Mode.MULTIPLY)
                trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.enabled_track), PorterDuff.Mode.LIGHTEN)
            } else {
                thumbDrawable.setColorFilter(ContextCompat.getColor(context, R.color.disabled_thumb), PorterDuff.Mode.MULTIPLY)
                trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.disabled_track), PorterDuff.Mode.LIGHTEN)
            }
        }
    }

    //Don't use this
    @Deprecated("Use setListener instead. onCheckedChanged is needed to update the switch to the primary color")
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Replacing the listener here removes the switch's own onCheckedChanged, so
        // customSwitchListener stops being called and the disabled-state reset no longer runs.
        super.setOnCheckedChangeListener(listener)
    }

    interface CustomSwitchListener {
        fun onCheckedChanged()
    }

    /**
     * Adapts a plain lambda to CustomSwitchListener by holding the switch and handing it to the
     * lambda on each change.
     */
    class BasicSwitchListener(val switch: CustomSwitch, val listener: (CustomSwitch) -> Unit) : CustomSwitchListener {
        override fun onCheckedChanged() {
            listener.invoke(switch)
        }
    }

}
