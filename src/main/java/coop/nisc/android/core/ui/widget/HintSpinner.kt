/*
 * Wraps a Spinner, inflated through a view binding, and exposes its adapter, its selection and its
 * item count. The one internal selection callback is attached once in init. It records each
 * reported position in currentPos and then passes that position to whatever SpinnerListener is
 * currently set. Subclasses can reach the binding, the listener, the stored position and the
 * spinner through protected members.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import coop.nisc.android.core.databinding.HintSpinnerBinding

/**
 * A view that contains a custom spinner with a hint floating text defined in xml
 */
open class HintSpinner(context: Context, attrSet: AttributeSet) : ConstraintLayout(context, attrSet) {
    protected var binding: HintSpinnerBinding

    protected var listener: SpinnerListener? = null
    /**
     * Holds -1 until the spinner first reports a selection, so selectedItemPos returns -1 before
     * that.
     */
    protected var currentPos: Int = -1

    private val onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            currentPos = position
            listener?.onItemSelected(position)
        }

        // Leaves currentPos at its last value.
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // do nothing
        }

    }

    init {
        binding = HintSpinnerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ).also {
            it.spinner.onItemSelectedListener = onItemSelectedListener
        }
    }

    protected val spinner: Spinner get() = binding.spinner

    var adapter: SpinnerAdapter?
        get() = spinner.adapter
        set(value) {
            spinner.adapter = value
        }

    val selectedItem: Any get() = spinner.selectedItem

    val selectedItemPos: Int get() = currentPos

    /**
     * Reads the adapter directly, so an adapter must be set before this is read.
     */
    val itemCount: Int get() = spinner.adapter.count

    /**
     * This does not write currentPos itself; that value changes only when the spinner reports the
     * selection through the callback above.
     */
    fun setSelection(index: Int) {
        spinner.setSelection(index)
    }

    /**
     * Replaces any earlier listener; only one is ever called.
     */
    fun setOnItemSelectListener(onItemSelected: SpinnerListener) {
        listener = onItemSelected
    }

    fun interface SpinnerListener {
        fun onItemSelected(pos: Int)
    }
}
