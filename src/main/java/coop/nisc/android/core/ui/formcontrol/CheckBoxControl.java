/*
 * Builds a single labelled checkbox control and stores its value as "true" or "false" text. When
 * the control is required, validate shows the required message while the box is unchecked. Any
 * later toggle hides that message again.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

public final class CheckBoxControl extends FormControl implements CheckBox.OnCheckedChangeListener {

    private CheckBox checkBox;
    private boolean isRequired;
    private TextView requiredError;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        isRequired = settings.getRequired();
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.form_control_single_checkbox, parent, false);

        checkBox = view.findViewById(R.id.value);
        checkBox.setText(settings.getLabel());
        checkBox.setId(View.NO_ID);
        checkBox.setOnCheckedChangeListener(this);
        
        requiredError = (TextView) view.findViewById(R.id.required_error_message);
        parent.addView(view);
    }

    @Override
    public void setValue(String value) {
        // Boolean.parseBoolean gives true only for "true" in any letter case. Null or any other
        // text unchecks the box.
        boolean checked = Boolean.parseBoolean(value);
        checkBox.setChecked(checked);
    }

    @Override
    public String getValue() {
        return String.valueOf(checkBox.isChecked());
    }

    @Override
    public String validate(Context context) {
        // The message is shown on the view itself. The empty string returned still counts as an
        // error, because only null means valid.
        if (isRequired && !checkBox.isChecked()) {
            requiredError.setVisibility(View.VISIBLE);
            return "";
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any change of state hides the message, including one made through setValue.
        requiredError.setVisibility(View.GONE);
    }
}
