/*
 * Builds a date field that shows the selected date as text and opens a DatePickerDialogFragment
 * when tapped. The picked date is written back in the default date format from UtilDate. getValue,
 * validate and onClick all treat that text as a date only if the format can parse it, so the
 * placeholder counts as no date. A needed-by-date field gets a minimum date and is always
 * required.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.pojo.contactus.IvueFormField;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class DateControl extends FormControl implements View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    /**
     * This one format both writes dates and parses the shown text back, so both directions must
     * stay in step.
     */
    private final DateFormat dateFormat = UtilDate.getDefaultDateInstance();
    private FragmentManager fragmentManager;
    private Calendar minCal;
    private boolean isRequired;
    private String settingsLabel;
    private String selectDateValue;
    private TextView requiredError;
    private TextView textView;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        if (context instanceof BaseActivity) {
            fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            // A picker already open under this control's tag is given this control as its listener
            // again, so a date picked in it still reaches onDateSet. The tag must match the one
            // used in onClick.
            DatePickerDialogFragment df = (DatePickerDialogFragment) fragmentManager.findFragmentByTag(
                DatePickerDialogFragment.class.getName() + settings.getLabel());
            if (df != null) {
                df.setListener(this);
            }
        }
        // The minimum date is today plus the form's minimum days. For example, with 3 days the
        // picker starts three days from now.
        if (settings.getIvueFormField() == IvueFormField.NEEDED_BY_DATE) {
            Calendar minCal = Calendar.getInstance();
            minCal.add(Calendar.DAY_OF_MONTH, formSettings.getMinDaysForRequest());
            this.minCal = minCal;
        }
        // A set minimum date makes the field required even when the settings do not.
        isRequired = settings.getRequired() || minCal != null;
        settingsLabel = settings.getLabel();
        selectDateValue = context.getString(R.string.contact_options_menu_select_date);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.form_control_date_time, parent, false);
        ((TextView) view.findViewById(R.id.label)).setText(settings.getLabel());
        view.findViewById(R.id.label).setId(View.NO_ID);

        textView = (TextView) view.findViewById(R.id.value);
        textView.setId(View.NO_ID);
        textView.setOnClickListener(this);

        requiredError = (TextView) view.findViewById(R.id.required_error_message);
        parent.addView(view);
    }

    @Override
    public void setValue(String value) {
        // Null or empty input shows the placeholder text, which getValue and validate then read as
        // no date.
        if (UtilString.isNullOrEmpty(value)) {
            textView.setText(selectDateValue);
        } else {
            textView.setText(value);
        }
    }

    @Override
    public String getValue() {
        // Any text the format cannot parse, such as the placeholder, is returned as "".
        String value = textView.getText().toString();
        try {
            dateFormat.parse(value);
            return value;
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public String validate(Context context) {
        if (isRequired) {
            try {
                dateFormat.parse(textView.getText().toString());
            } catch (ParseException e) {
                requiredError.setVisibility(View.VISIBLE);
                return "";
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // The fragment manager is set only when the context is a BaseActivity. Without it, a tap
        // does nothing.
        if (fragmentManager == null) {
            return;
        }
        Date date;
        try {
            date = dateFormat.parse(textView.getText().toString());
        } catch (ParseException e) {
            // Text that does not parse, for example the placeholder, opens the picker on today's
            // date.
            date = new Date();
        }

        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.Companion.create(
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), minCal, null);
        datePickerDialogFragment.setListener(this);
        datePickerDialogFragment.show(fragmentManager, DatePickerDialogFragment.class.getName() + settingsLabel);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day. Only the date part survives in the
        // formatted text.
        cal.set(year, month, dayOfMonth);
        textView.setText(dateFormat.format(cal.getTime()));
        requiredError.setVisibility(View.GONE);
    }
}
