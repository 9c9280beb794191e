/*
 * Builds a labelled currency input row from a form setting, adds it to the parent and reports its
 * trimmed text as the value. The required check uses the isRequired flag inherited from
 * TextBoxControl but shows and hides this class's own error view.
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
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.util.UtilString;

/**
 * A text box for prices that uses CurrencyField to format the input.
 */
public final class PriceControl extends TextBoxControl {
    CurrencyField price;
    private TextView requiredError;

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting setting,
                          final ContactUsFormSettings settings) {
        isRequired = setting.getRequired();
        final View formControlView = LayoutInflater.from(context).inflate(R.layout.form_control_price, parentView, false);

        TextView label = formControlView.findViewById(R.id.label);
        label.setText(setting.getLabel());
        label.setId(View.NO_ID);

        price = formControlView.findViewById(R.id.value);
        price.setId(View.NO_ID);

        requiredError = formControlView.findViewById(R.id.required_error_message);

        parentView.addView(formControlView);
    }

    @Override
    public void setValue(final String value) {
        // A null value is shown as $0.00, which is not empty, so a required price set to null
        // still passes validate.
        price.setText(value == null ? "$0.00" : value);
    }

    @Override
    public String getValue() {
        return price.getText().toString().trim();
    }

    @Override
    public String validate(Context context) {
        // Returns an empty string when a required price is blank and null otherwise; unlike the
        // parent, a passing check also hides the error message again.
        String error = null;
        if (isRequired && UtilString.isNullOrEmpty(getValue())) {
            requiredError.setVisibility(View.VISIBLE);
            error = "";
        } else {
            requiredError.setVisibility(View.GONE);
        }
        return error;
    }
}
