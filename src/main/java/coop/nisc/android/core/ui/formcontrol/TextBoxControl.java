/*
 * Builds a labelled free-text field and reports its trimmed text as the value. buildView must run
 * before the other methods because it assigns every view field. A required field fails validate
 * when its trimmed text is empty, and the error message is then shown. Any later edit hides the
 * message again through the text watcher.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.util.UtilString;

/**
 * A simple text box control that does not alter the input and only checks that required input is present.
 */
public class TextBoxControl extends FormControl {
    EditText editText;
    TextView labelView;
    /**
     * Package-private, so a same-package subclass such as PriceControl sets it directly in its own
     * buildView.
     */
    boolean isRequired;
    TextView requiredError;
    String settingsLabel;

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting setting,
                          final ContactUsFormSettings settings) {
        isRequired = setting.getRequired();
        settingsLabel = setting.getLabel();
        final View formControlView = LayoutInflater.from(context).inflate(R.layout.form_control_text_box, parentView, false);

        labelView = formControlView.findViewById(R.id.label);
        requiredError = formControlView.findViewById(R.id.required_error_message);

        labelView.setText(setting.getLabel());
        labelView.setId(View.NO_ID);

        editText = formControlView.findViewById(R.id.value);
        editText.setId(View.NO_ID);
        // Any change to the text, including one made by setValue, hides the required error, so
        // validate never hides it itself.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                requiredError.setVisibility(View.GONE);
            }
        });
        parentView.addView(formControlView);
    }


    @Override
    public void setValue(final String value) {
        editText.setText(value);
    }

    @Override
    public String getValue() {
        // Trimming makes input of only spaces count as empty for the required check; for example,
        // "   " yields "".
        return editText.getText().toString().trim();
    }

    @Override
    public String validate(Context context) {
        // Returns an empty string as the failure marker, with the message shown by requiredError,
        // and null when the field passes.
        String error = null;
        if (isRequired && UtilString.isNullOrEmpty(getValue())) {
            requiredError.setVisibility(View.VISIBLE);
            error = "";
        }
        return error;
    }
}
