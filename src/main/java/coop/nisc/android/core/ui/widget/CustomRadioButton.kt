/*
 * Radio button whose tint and text color follow its enabled state: primary tint with default text
 * when enabled, and light gray for both when disabled.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RadioButton

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilPrimaryColors

class CustomRadioButton(context: Context, attrs: AttributeSet?) : RadioButton(context, attrs){

    init{
        // Applies the colors for the starting enabled state, since setEnabled may never be called.
        updateButtonTintList(isEnabled)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each later enable change reapplies the colors after the base class has updated its
        // state.
        updateButtonTintList(enabled)
    }

    private fun updateButtonTintList(enabled: Boolean) {
        if(enabled) {
            buttonTintList = ColorStateList.valueOf(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
            setTextColor(ContextCompat.getColor(context, R.color.default_text))
        } else{
            buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_gray))
            setTextColor(ContextCompat.getColor(context, R.color.light_gray))
        }
    }
}
