/*
 * Builds a labelled group with one checkbox per option from the settings. The saved form is a
 * space-separated list of the checked positions, while getValue reports the checked labels joined
 * by ", ". When the control is required, validate needs at least one box checked and shows a
 * shared message until a box is toggled.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MultiSelectControl extends FormControl implements CheckBox.OnCheckedChangeListener {

    /**
     * Boxes are kept in option order, and their positions in this list are the indexes saved by
     * toBundle.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private boolean isRequired;
    private TextView label;
    private TextView requiredError;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        isRequired = settings.getRequired();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_control_multi_select, parent, false);
        label = view.findViewById(R.id.label);
        label.setText(settings.getLabel());
        label.setId(View.NO_ID);
        LinearLayout container = view.findViewById(R.id.select_box_container);
        for (String s : settings.getOptions()) {
            // Each option is inflated from its own layout and added to the container. The box also
            // goes into checkBoxes, so index i always matches option i.
            View cb = inflater.inflate(R.layout.form_control_check_box, parent, false);
            CheckBox checkBox = cb.findViewById(R.id.value);
            checkBox.setText(s);
            // Clearing the id keeps the repeated boxes from all sharing R.id.value.
            checkBox.setId(View.NO_ID);
            checkBox.setOnCheckedChangeListener(this);
            container.addView(cb);
            checkBoxes.add(checkBox);
        }
        
        requiredError = (TextView) view.findViewById(R.id.required_error_message_multi);
        parent.addView(view);
    }

    @Override
    public void setValue(String value) {
        // Null unchecks every box. For example, "0 2" checks the first and third boxes and
        // unchecks the rest. The match is on exact index strings.
        List<String> checkedIndexes = value == null ? new ArrayList<String>() : Arrays.asList(value.split(" "));
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(checkedIndexes.contains(String.valueOf(i)));
        }
    }

    @Override
    public String toBundle() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                result.append(i).append(' ');
            }
        }
        // For example, checked boxes 0 and 2 give "0 2 ", and trim removes the trailing space.
        return result.toString().trim();
    }

    @Override
    public String getValue() {
        StringBuilder results = new StringBuilder();
        boolean first = true;
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                if (!first) {
                    results.append(", ");
                }
                // For example, checked "Billing" and "Outage" give "Billing, Outage". With nothing
                // checked the result is "".
                results.append(checkBox.getText().toString());
                first = false;
            }
        }
        return results.toString();
    }

    @Override
    public String validate(Context context) {
        if (isRequired) {
            boolean hasOneChecked = false;
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    hasOneChecked = true;
                    break;
                }
            }
            if (!hasOneChecked) {
                requiredError.setVisibility(View.VISIBLE);
                // The empty string marks the error while the visible message is shown on the view,
                // since only null means valid.
                return "";
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any toggle hides the message, even one that unchecks the last box.
        requiredError.setVisibility(View.GONE);
    }
}
