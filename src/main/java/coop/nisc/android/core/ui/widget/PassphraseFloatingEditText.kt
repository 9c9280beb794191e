/*
 * A compound input field that inflates a TextInputLayout with its EditText and passes text, hint,
 * input type, length limit, error and enabled calls through to them. During construction it
 * inflates the layout, finds both children, then runs setup. Setup registers a watcher that clears
 * the error on every edit, applies the error style, sets the primary color and removes the edit
 * text's padding. The constructor takes an AttributeSet, so the view can be declared in layout
 * XML.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilPrimaryColors

class PassphraseFloatingEditText(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {


    val textInputLayout: TextInputLayout
    val textInputEditText: EditText

    var passphraseUnknown = false

    fun getEditText(): EditText {
        return textInputEditText
    }

    /**
     * Only the two children change state; super is not called, so the container keeps its own
     * enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        textInputEditText.isEnabled = enabled
        textInputLayout.isEnabled = enabled
    }

    private fun setPrimaryColor() {
        UtilPrimaryColors.setTextInputLayoutPrimaryColor(context, textInputLayout)
        // Padding is zeroed after coloring so the text lines up with the floating hint.
        textInputEditText.setPadding(0, 0, 0, 0)
    }

    /**
     * Every call adds one more watcher; setup already adds one, so calling this again registers a
     * second watcher that does the same thing.
     */
    fun addTextChangedListener() {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides a shown error, so a validation message goes away as soon as the
                // user types; setError turns it back on.
                textInputLayout.isErrorEnabled = false
            }
        })
    }

    fun getText(): String {
        return textInputEditText.text.toString()
    }

    fun setText(text: String?) {
        // A null argument leaves the current text unchanged.
        if (text != null) {
            textInputEditText.setText(text)
        }
    }

    /**
     * The argument is a string resource id, resolved through the view's context.
     */
    fun setHint(hint: Int) {
        val context = context
        if (context != null) {
            textInputLayout.hint = context.getString(hint)
        }
    }

    fun setHint(hint: String) {
        textInputLayout.hint = hint
    }

    fun passwordVisibilityToggleEnabled(toggle: Boolean) {
        textInputLayout.isPasswordVisibilityToggleEnabled = toggle
    }

    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

    fun setError(error: String) {
        textInputLayout.error = error
    }

    fun setFilters(numberOfCharacters: Int) {
        // Replaces every existing filter with one maximum-length filter; for example, 4 stops
        // input after four characters.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(numberOfCharacters)
        textInputEditText.filters = filterArray
    }

    fun setSingleLine(singleLine: Boolean) {
        textInputEditText.isSingleLine = singleLine
    }

    fun setup() {
        addTextChangedListener()
        textInputLayout.setErrorTextAppearance(R.style.ErrorAppearance)
        setPrimaryColor()
    }

    /**
     * The two vals are assigned here. Inflating with attach set to true makes this layout the
     * parent, and setup must come after both lookups because it uses both fields.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.passphrase_floating_edit_text, this, true)
        textInputLayout = findViewById(R.id.base_passphrase_layout)
        textInputEditText = findViewById(R.id.base_passphrase_edit_text)
        setup()

    }
}
