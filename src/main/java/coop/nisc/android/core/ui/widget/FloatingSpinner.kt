package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coop.nisc.android.core.R

/**
 * A material like spinner with a floating text hint.  You can set the floating text string
 * as well as supply a FloatingSpinnerListener to the view.
 */
class FloatingSpinner(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Uses the first item as a label which is not a real option, but instead starts out as the floating text
     */
    private var firstItemIsLabel = true

    private val floatingText: TextView
    private val dropDownArrow: ImageView
    var spinner: Spinner

    private var listener: FloatingSpinnerListener? = null

    /**
     * Returns the item selected.  This could be an object or a String or a number.  If you retrieve
     * a SpinnerAdapter object and set the adapter, use the object given here to do any casting.
     * Null when no adapter is set or the adapter is empty.
     */
    val selectedItem: Any?
        get() = spinner.selectedItem

    /**
     * The floating_spinner layout is inflated into this view before lookup, so the findViewById
     * calls below resolve against children it just attached.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.floating_spinner, this, true)

        floatingText = findViewById(R.id.floating_text)
        spinner = findViewById(R.id.spinner)
        dropDownArrow = findViewById(R.id.drop_down_image)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // With firstItemIsLabel, position 0 hides the floating hint and never reaches the
                // listener, so callers only hear about real options.
                if ((position == 0) && (firstItemIsLabel)) { // the first item is the label, not a real option
                    floatingText.visibility = View.GONE
                } else {
                    floatingText.visibility = View.VISIBLE
                    // Position is the raw adapter index, so when the first item is a label the
                    // first real option arrives as 1.
                    listener?.onItemSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
    }

    /**
     * Set the floating text hint to a string
     */
    fun setFloatingText(text: String) {
        floatingText.text = text
    }

    /**
     * Set the adapter of the spinner.  You will have to retrieve the spinner item returned
     * from the getter and cast it yourself
     */
    fun setAdapter(adapter: SpinnerAdapter?) {
        spinner.adapter = adapter
    }

    /**
     * Set the listener for when items are selected in the spinner
     */
    fun setListener(listener: FloatingSpinnerListener?) {
        this.listener = listener
    }

    /**
     * Set the listener for when items are selected in the spinner using a lambda instead of
     * an anonymous class
     */
    fun setListener(onItemSelected : (position: Int) -> Unit) {
        // Wraps the lambda so both setListener overloads store the same listener type; setting
        // either replaces the other.
        listener = object : FloatingSpinnerListener {
            override fun onItemSelected(pos: Int) {
                onItemSelected(pos)
            }
        }
    }

    fun getListener() = listener

    /**
     * Takes effect on the next selection only; the current floating text visibility is left as it
     * is.
     */
    fun setFirstItemIsLabel(firstItemIsLabel: Boolean) {
        this.firstItemIsLabel = firstItemIsLabel
    }

    /**
     * The arrow is removed together with disabling, so a disabled spinner shows no drop-down cue.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        spinner.isEnabled = enabled
        dropDownArrow.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    interface FloatingSpinnerListener {
        fun onItemSelected(pos: Int)
    }
}
