/*
 * Shows a labelled group of options, one radio button per option string, and reports the checked
 * button's text as the value. buildView fills radioButtons in option order, and setValue and
 * getValue then search that list by text or by checked state. Both places that check a button post
 * the change to the button instead of applying it directly, so a selection appears only after the
 * posted task runs.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio button group placed inside a LinearLayout container.
 */
public final class RadioButtonControl extends FormControl {
    /**
     * Holds the buttons in option order; each buildView call appends to this list.
     */
    private final List<RadioButton> radioButtons = new ArrayList<>();

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting formControl,
                          final ContactUsFormSettings settings) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View formControlView = inflater.inflate(R.layout.form_control_radio_group,
                parentView, false);
        final TextView label = formControlView.findViewById(R.id.label);
        label.setText(formControl.getLabel());
        label.setId(View.NO_ID);

        parentView.addView(formControlView);

        final LinearLayout radioGroup = formControlView.findViewById(R.id.radio_button_container);

        // Create a radio group
        final RadioGroup buttonGroup = new RadioGroup(context);
        // The buttons go into this RadioGroup, which sits inside the layout's LinearLayout
        // container, so checking one button unchecks the others.
        radioGroup.addView(buttonGroup);

        // Add a radio button for each option
        boolean first = true;
        for (final String option : formControl.getOptions()) {
            final RadioButton button = (RadioButton) inflater.inflate(R.layout.form_control_radio_button,
                    buttonGroup, false);
            button.setText(option);
            buttonGroup.addView(button);

            // Select the first one by default
            if (first) {
                // Posting defers the default check, so getValue called before the task runs
                // returns an empty string.
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setChecked(true);
                    }
                });
            }
            radioButtons.add(button);
            first = false;
        }
    }

    @Override
    public void setValue(final String value) {
        for (final RadioButton button : radioButtons) {
            // Matches on exact text and checks only the first match; a value that matches no
            // option leaves the current selection unchanged.
            if (UtilString.equals(button.getText().toString(), value)) {
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setChecked(true);
                    }
                });
                break;
            }
        }
    }

    @Override
    public String getValue() {
        for (final RadioButton button : radioButtons) {
            if (button.isChecked()) {
                return button.getText().toString();
            }
        }

        // Empty when no button is checked, including a group with no options.
        return "";
    }
}
