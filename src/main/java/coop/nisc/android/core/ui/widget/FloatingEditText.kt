/*
 * Wraps its own EditText in a material TextInputLayout themed with PrimaryColorWhenFocused. Both
 * constructors build the EditText and then run setup, which clears the hint, attaches an internal
 * watcher, sets the error style, applies primary color and padding, and finally adds the EditText
 * as a child. The internal watcher clears any shown error on every edit and enforces maxLength by
 * truncating. The remaining methods forward text, input type, filters, background and listeners to
 * the wrapped EditText.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

@Mockable
    open class FloatingEditText : TextInputLayout {

    /**
     * A value of -1 means no length limit is enforced by the watcher.
     */
    private var maxLength: Int = -1
    private var coopDetail: CoopDetail? = SmartHubToothpick.getInjector().getInstance(ConfigurationManager::class.java).coopDetail

    constructor(context: Context)
            : super(ContextThemeWrapper(context, R.style.PrimaryColorWhenFocused)) {
        // newContext is already set here, because Kotlin runs property initializers before a
        // secondary constructor's body.
        mEditText = EditText(newContext)
        setup()
    }

    constructor(context: Context, attributeSet: AttributeSet)
            : super(ContextThemeWrapper(context, R.style.PrimaryColorWhenFocused), attributeSet) {
        mEditText = EditText(newContext, attributeSet)
        setup()
    }

    private fun setup() {
        // The hint is cleared on the inner EditText, so the layout's floating hint is the only one
        // shown.
        mEditText.hint = ""
        addTextChangedListener()

        setErrorTextAppearance(R.style.ErrorAppearance)

        setPrimaryColor()
        this.addView(this.mEditText)
    }

    override fun getEditText(): EditText {
        return mEditText
    }

    open val text: String
        get() = mEditText.text.toString()

    open fun setText(text: String?) {
        if(text != null) {
            mEditText.setText(text)
        }
    }

    open fun setInputType(type: Int) {
        mEditText.inputType = type
    }

    open fun setFilters(length: Int) {
        // A single LengthFilter replaces any filters that were already on the EditText.
        mEditText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    open fun setSingleLine(singleLine: Boolean) {
        mEditText.setSingleLine(singleLine)
    }

    private fun setPrimaryColor() {
        UtilPrimaryColors.setTextInputLayoutPrimaryColor(context, this)

        // The padding values are density-independent: at density 2.0, the 10dp top becomes 20px
        // and the 5dp bottom becomes 10px.
        val topPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources?.displayMetrics).toInt()
        val bottomPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources?.displayMetrics).toInt()
        mEditText.setPadding(0,topPadding ,0, bottomPadding)

    }

    private fun addTextChangedListener() {
        mEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {

                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                                   after: Int) {
                    }

                    override fun onTextChanged(text: CharSequence, start: Int, before: Int,
                                               count: Int) {
                        //remove error message onTextChanged
                        isErrorEnabled = false

                        // Example: with maxLength 5, pasting "abcdefg" resets the text to "abcde"
                        // and puts the cursor at 5. That reset fires this method again with length
                        // 5, so it does not truncate a second time.
                        if (maxLength > -1 && text.length > maxLength) {
                            mEditText.setText(text.subSequence(0, maxLength).toString())
                            try {
                                mEditText.setSelection(maxLength)
                            } catch (e: IndexOutOfBoundsException) {
                                // ignore...
                            }

                        }
                    }
                })
    }

    open fun addTextChangedListener(listener: TextWatcher) {
        this.mEditText.addTextChangedListener(listener)
    }

    override fun setHint(hint: Int) {
        // If context is null, the hint is left unchanged.
        context?.apply {
            super.setHint(getString(hint))
        }
    }

    open fun setTextBackground(background: Drawable) {
        mEditText.background = background
    }

    /**
     * The limit is applied only on the next text change; existing longer text stays as it is until
     * then.
     */
    open fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    open fun getMaxLength(): Int {
        return maxLength
    }

    private var newContext: Context = ContextThemeWrapper(context, R.style.PrimaryColorWhenFocused)

    private var mEditText: EditText

}
