/*
 * Shows a CurrencyField in place of the plain EditText in a preference dialog. The field is
 * created once per preference and filled with the stored text each time the dialog binds. On a
 * positive close its formatted text is saved if the change listener accepts it.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

public class CurrencyFieldPreference extends EditTextPreference {
    private CurrencyField mCurrencyField;

    public CurrencyFieldPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEditText(context, attrs);
    }

    public CurrencyFieldPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupEditText(context, attrs);
    }

    public CurrencyFieldPreference(Context context) {
        super(context);
        setupEditText(context, null);
    }

    @Override
    protected void onBindDialogView(View view) {
        CurrencyField editText = mCurrencyField;
        editText.setText(getText());

        // A view can have only one parent, so the field is detached from an earlier dialog's
        // layout before it is added to the new one.
        ViewParent oldParent = editText.getParent();
        if (oldParent != view) {
            if (oldParent != null) {
                ((ViewGroup)oldParent).removeView(editText);
            }
            onAddEditTextToDialogView(view, editText);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String value = mCurrencyField.getText().toString();
            // A listener returning false discards the value; a negative close never saves.
            if (callChangeListener(value)) {
                setText(value);
            }
        }
    }

    private void setupEditText(Context context, AttributeSet attrs) {
        // The preference's XML attributes are passed on to the field, which gets the standard
        // android.R.id.edit id.
        mCurrencyField = new CurrencyField(context, attrs);
        mCurrencyField.setId(android.R.id.edit);
        mCurrencyField.setEnabled(true);
    }

    @Override
    public EditText getEditText() {
        return mCurrencyField;
    }
}
