/*
 * Applies the primary-colour styling once at construction, so every instance, from XML or code, is
 * styled alike.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import coop.nisc.android.core.util.UtilPrimaryColors

/**
 * An EditText drawn in the co-op's primary colour: its cursor, selection handle and underline.
 */
class CustomEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    init {
        UtilPrimaryColors.setEditText(this)
    }
}
