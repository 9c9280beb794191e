/*
 * Shows a tappable time field that opens a TimePickerDialogFragment and writes the picked time
 * back as text formatted by dateFormat. The same dateFormat parses that text in getValue, validate
 * and onClick, so only text it can parse counts as a time, and any other text reads as blank. The
 * picker needs the FragmentManager that buildView takes from a BaseActivity context. buildView and
 * onClick use the same fragment tag.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.dialog.TimePickerDialogFragment;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * A text field that opens a TimePickerDialogFragment when clicked.
 */
public final class TimeControl extends FormControl implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Shared for formatting and parsing, so text written by onTimeSet is read back by the same
     * format.
     */
    private final DateFormat dateFormat = UtilDate.getDefaultTimeInstance();
    private FragmentManager fragmentManager;
    private TextView textView;
    private TextView requiredError;
    private boolean isRequired;
    private String selectTimeValue;

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting formControl,
                          final ContactUsFormSettings settings) {
        // Remove the TimePickerDialogFragment if it has been previously created
        if (context instanceof BaseActivity) {
            fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            Fragment frag = fragmentManager.findFragmentByTag("TimePickerDialogFragment");
            if (frag != null) {
                // commit schedules the removal rather than running it at once; the tag matches the
                // one passed to show in onClick.
                fragmentManager.beginTransaction().remove(frag).commit();
            }
        }

        isRequired = formControl.getRequired();
        // Placeholder text that setValue shows for a null or empty value.
        selectTimeValue = context.getString(R.string.contact_options_menu_select_time);

        final View formControlView = LayoutInflater.from(context).inflate(R.layout.form_control_date_time, parentView, false);
        TextView label = formControlView.findViewById(R.id.label);

        label.setText(formControl.getLabel());
        label.setId(View.NO_ID);

        textView = formControlView.findViewById(R.id.value);
        textView.setId(View.NO_ID);
        textView.setOnClickListener(this);

        requiredError = formControlView.findViewById(R.id.required_error_message);

        parentView.addView(formControlView);
    }

    @Override
    public void setValue(final String valueString) {
        if (UtilString.isNullOrEmpty(valueString)) {
            textView.setText(selectTimeValue);
        } else {
            textView.setText(valueString);
        }
    }

    @Override
    public String getValue() {
        String timeString = textView.getText().toString();
        try {
            // Parsing only checks the text; the original string is returned, not a reformatted
            // one.
            dateFormat.parse(timeString);
            return timeString;
        } catch (ParseException ignored) {
            return "";
        }
    }

    @Override
    public String validate(Context context) {
        String error = null;
        // Only text that fails to parse fails the check; a passing check does not hide the error
        // here, because onClick hides it when the picker opens.
        if (isRequired) {
            try {
                dateFormat.parse(textView.getText().toString());
            } catch (ParseException ex) {
                requiredError.setVisibility(View.VISIBLE);
                error = "";
            }
        }
        return error;
    }

    @Override
    public void onClick(View v) {
        // The picker can only be shown when the control is hosted by a BaseActivity
        if (fragmentManager == null)
            return;

        int hour = 0;
        int minute = 0;

        try {
            Calendar calendar = Calendar.getInstance();
            // The parsed time replaces the calendar's date and time, and HOUR_OF_DAY gives a
            // 24-hour value; for example, text that parses to 2:30 PM opens the picker at 14 and
            // 30.
            calendar.setTime(dateFormat.parse(textView.getText().toString()));

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } catch (ParseException ignored) {
            // fall back to midnight
        }

        final TimePickerDialogFragment timePicker = TimePickerDialogFragment.create(hour, minute);
        timePicker.setListener(this);
        timePicker.show(fragmentManager, "TimePickerDialogFragment");
        // Opening the picker clears a shown required error even before a time is chosen.
        requiredError.setVisibility(View.GONE);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Ignore events from a picker that is not shown
        if (!view.isShown()) {
            return;
        }

        // The date stays today's and the seconds stay the current ones; only the hour and minute
        // come from the picker before formatting.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        textView.setText(dateFormat.format(cal.getTime()));
        // Clears the TextView's own error indicator; the separate requiredError view was already
        // hidden when the picker opened.
        textView.setError(null);
    }
}
