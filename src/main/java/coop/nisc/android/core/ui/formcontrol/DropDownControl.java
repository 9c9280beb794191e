/*
 * Builds a labelled spinner whose options come from the settings. getValue reports the selected
 * option's text. The saved form is the selected position, which setValue reads back.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

public final class DropDownControl extends FormControl {

    private Spinner spinner;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.form_control_drop_down, parent, false);
        ((TextView) view.findViewById(R.id.label))
                .setText(settings.getLabel());
        view.findViewById(R.id.label).setId(View.NO_ID);
        spinner = (Spinner) view.findViewById(R.id.value);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
            R.layout.list_simple_item, settings.getOptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The spinner gives up its layout id, so it shares no id with other controls built from
        // the same layout.
        spinner.setId(View.NO_ID);

        parent.addView(view);
    }

    @Override
    public void setValue(String value) {
        // The value is the position written by toBundle, and null selects the first option.
        // Non-numeric text makes Integer.parseInt throw a NumberFormatException.
        spinner.setSelection(value == null ? 0 : Integer.parseInt(value));
    }

    @Override
    public String getValue() {
        return (String) spinner.getSelectedItem();
    }

    @Override
    public String toBundle() {
        // Saves the position instead of the text, because setValue restores by index.
        return String.valueOf(spinner.getSelectedItemPosition());
    }
}
