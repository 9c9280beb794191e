/*
 * Extends HintSpinner with a floating label above the spinner. It replaces the spinner's
 * item-selected listener with one that records the position and forwards it to the inherited
 * listener. The same listener hides the label while position 0 or less is selected, unless the
 * label has been marked always visible.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class FloatingHintSpinner(context: Context, attrSet: AttributeSet) : HintSpinner(context, attrSet) {

    private var isLabelAlwaysVisible = false

    private val onItemSelectedListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            currentPos = position
            listener?.onItemSelected(position)

            // Example: selecting position 0 hides the label, and selecting 2 shows it. After
            // setFloatingLabelAlwaysVisible, position 0 keeps the label showing.
            if(position <= 0 && !isLabelAlwaysVisible)
                floatingLabel.visibility = GONE
            else
                floatingLabel.visibility = VISIBLE
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }

    init {
        spinner.onItemSelectedListener = onItemSelectedListener
    }

    protected val floatingLabel: TextView
        get() {return binding.floatingLabelText}

    fun setFloatingLabel(label: String) {
        floatingLabel.text = label
    }

    fun setFloatingLabelVisible() {
        floatingLabel.visibility = VISIBLE
    }

    fun setFloatingLabelAlwaysVisible() {
        // This only sets the flag, so the label's visibility changes at the next selection; call
        // setFloatingLabelVisible to show it right away.
        isLabelAlwaysVisible = true
    }
}
