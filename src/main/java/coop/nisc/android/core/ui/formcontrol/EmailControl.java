/*
 * Extends the text box control for email entry. It sets the email keyboard and, when given no
 * value, prefills the field from the stored "email" preference. Validation accepts an empty
 * optional field and otherwise adds an email pattern check after the base checks.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.ViewGroup;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.util.UtilString;

public final class EmailControl extends TextBoxControl {

    private SharedPreferences sharedPreferences;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        super.buildView(context, parent, settings, formSettings);
        // SharedPreferences comes from the injector. setValue needs it, so buildView must run
        // first.
        sharedPreferences = SmartHubToothpick.getInjector().getInstance(SharedPreferences.class);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            // A null value prefills the stored address, or "" if none is saved. Any other value,
            // even "", goes to the base setValue.
            editText.setText(sharedPreferences.getString("email", ""));
        } else {
            super.setValue(value);
        }
    }

    @Override
    public String validate(Context context) {
        // An optional field left empty passes without running any check.
        if (!isRequired && UtilString.isNullOrEmpty(getValue())) {
            return null;
        }
        String error = super.validate(context);
        // The pattern is checked only when the base validation found no error, so only one message
        // is ever shown for the field.
        if (error == null && !UtilString.VALID_EMAIL_PATTERN.matcher(getValue()).matches()) {
            error = context.getString(R.string.generic_validation_error_invalid_email);
            editText.setError(error);
        }
        return error;
    }
}
