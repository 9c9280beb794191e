/*
 * Check box whose button tint is set once, at construction, to the primary color parsed from the
 * color string UtilPrimaryColors returns.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.CheckBox

import coop.nisc.android.core.util.UtilPrimaryColors

class CustomCheckBox(context: Context, attrs: AttributeSet?) : CheckBox(context, attrs){

    init{
        buttonTintList = ColorStateList.valueOf(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
    }

}
