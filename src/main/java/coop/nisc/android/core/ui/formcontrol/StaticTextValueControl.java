/*
 * Shows a fixed label beside a read-only text value that the form fills in through setValue and
 * reads back through getValue.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

/**
 * Static text with an empty value control that can be set programmatically.
 */
public final class StaticTextValueControl extends FormControl {
    /**
     * Assigned by buildView; setValue and getValue both assume buildView ran first.
     */
    TextView value;

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting setting,
                          final ContactUsFormSettings settings) {
        final View formControlView = LayoutInflater.from(context).inflate(R.layout.form_control_static_text_value,
                parentView, false);

        final TextView label = formControlView.findViewById(R.id.label);
        label.setText(setting.getLabel());
        label.setId(View.NO_ID);

        value = formControlView.findViewById(R.id.value);
        value.setId(View.NO_ID);
        parentView.addView(formControlView);

    }

    @Override
    public void setValue(final String valueString) {
        // A null string leaves the TextView empty.
        value.setText(valueString);
    }

    @Override
    public String getValue() {
        // Trimmed, so a value set with surrounding spaces reads back without them; for example, "
        // 12 " returns "12".
        return value.getText().toString().trim();
    }
}
