/*
 * Compound date field that inflates its own layout, which holds a floating label, a value text and
 * a calendar icon tinted with the primary color. Callers set and read the value through setText
 * and getText and set the label through setFloatingText. Toggling enabled greys out only the value
 * text.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.util.UtilPrimaryColors

@Mockable
open class CustomDatePicker(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var floatingText: TextView
    private lateinit var labelText: TextView
    private lateinit var calendar: ImageView

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view, which lets the findViewById calls below find the
        // child views.
        inflater.inflate(R.layout.custom_date_picker, this, true)
        floatingText = findViewById(R.id.date_label)
        labelText = findViewById(R.id.date_picker_text)
        calendar = findViewById(R.id.calendar_image)
        UtilPrimaryColors.setSVGAsPrimaryColor(calendar)
    }

    fun setFloatingText(text: String){
        floatingText.text = text
    }

    fun setText(text: String){
        labelText.text = text
    }

    open fun getText(): String{
        return labelText.text.toString()
    }

    /**
     * Only the value text changes color; the floating label and calendar icon look the same when
     * disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if(enabled) {
            labelText.setTextColor(Color.BLACK)
        } else{
            labelText.setTextColor(ContextCompat.getColor(context, R.color.light_gray))
        }
    }
}
