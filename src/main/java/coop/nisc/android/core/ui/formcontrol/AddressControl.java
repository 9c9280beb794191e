/*
 * Builds a form control for a postal address from the form_control_address layout: three street
 * lines, city, a state spinner, and zip plus zip+4 fields. Picking a state switches the zip field
 * between US and Canadian entry. That same state choice decides how getValue formats the zip and
 * how validate checks it. The views list, toBundle and setValue share one fixed seven-field order,
 * so the control can save its content as newline-separated text and restore it later. The required
 * flag from the settings turns on the checks in validate.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.UtilInputValidation;
import coop.nisc.android.core.util.UtilString;

import java.util.Arrays;
import java.util.List;

public final class AddressControl extends FormControl implements AdapterView.OnItemSelectedListener {

    private FloatingEditText address1;
    private FloatingEditText address2;
    private FloatingEditText address3;
    private FloatingEditText city;
    private Spinner state;
    private FloatingEditText zip;
    private FloatingEditText zip4;
    private View zipDash;
    private TextView requiredError;
    /**
     * Copied from the settings in buildView. When false, validate clears old errors and always
     * returns null.
     */
    private boolean isRequired;
    /**
     * The order here is the field order used by toBundle and setValue: address1, address2,
     * address3, city, state, zip, zip4. All three must change together.
     */
    private List<View> views;

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        isRequired = settings.getRequired();
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.form_control_address, parent, false);
        ((TextView) view.findViewById(R.id.label))
                .setText(settings.getLabel());
        // The label id is removed only after its text is set, because after that findViewById can
        // no longer find it.
        view.findViewById(R.id.label).setId(View.NO_ID);
        address1 = (FloatingEditText) view.findViewById(R.id.address_1);
        address2 = (FloatingEditText) view.findViewById(R.id.address_2);
        address3 = (FloatingEditText) view.findViewById(R.id.address_3);
        city = (FloatingEditText) view.findViewById(R.id.city);
        state = (Spinner) view.findViewById(R.id.state);
        zip = (FloatingEditText) view.findViewById(R.id.zip);
        zip4 = (FloatingEditText) view.findViewById(R.id.zip_4);
        zipDash = view.findViewById(R.id.zip_dash);

        // Every input gives up its layout id, so no two of these views share an id. Their contents
        // travel through toBundle and setValue instead.
        address1.getEditText().setId(View.NO_ID);
        address2.getEditText().setId(View.NO_ID);
        address3.getEditText().setId(View.NO_ID);
        city.getEditText().setId(View.NO_ID);
        state.setId(View.NO_ID);
        zip.getEditText().setId(View.NO_ID);
        zip4.getEditText().setId(View.NO_ID);
        zipDash.setId(View.NO_ID);

        // The states array is shown in spinner order. Position 0 is treated as "no state" by
        // getValue and validate, and clear resets to it.
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(
                context, R.layout.list_simple_item, context.getResources().getStringArray(R.array.states));
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);
        // Each state selection runs onItemSelected, which reconfigures the zip fields for the
        // chosen state.
        state.setOnItemSelectedListener(this);
        
        requiredError = (TextView) view.findViewById(R.id.required_error_message);
        parent.addView(view);
        views = Arrays.asList(address1.getEditText(), address2.getEditText(), address3.getEditText(), 
            city.getEditText(), state, zip.getEditText(), zip4.getEditText());
    }

    @Override
    public String getValue() {
        String address1Value = getTrimmedText(address1.getEditText());
        String address2Value = getTrimmedText(address2.getEditText());
        String address3Value = getTrimmedText(address3.getEditText());
        String cityValue = getTrimmedText(city.getEditText());
        String stateValue = state.getSelectedItem().toString();
        String zipValue = getTrimmedText(zip.getEditText());
        String zip4Value = getTrimmedText(zip4.getEditText());
        // Empty parts are skipped together with their separators. For example, "12 Main St", two
        // blank lines, "Springfield", a state "IL" at a position above 0, "62701" and "1234" give
        // "12 Main St, Springfield, IL 62701-1234". The zip+4 part is dropped whenever the
        // selected state counts as Canadian.
        return (address1Value.length() == 0 ? "" : address1Value + ", ") + 
            (address2Value.length() == 0 ? "" : address2Value + ", ") +
            (address3Value.length() == 0 ? "" : address3Value + ", ") +
            (cityValue.length() == 0 ? "" : cityValue + ", ") +
            (state.getSelectedItemPosition() == 0 ? "" : stateValue + " ") +
            (zipValue.length() == 0 ? "" : zipValue) +
            (zip4Value.length() == 0 || UtilInputValidation.isCanadianZip(stateValue) ? "" : "-" + zip4Value);
    }
    
    @Override
    public void setValue(String value) {
        if (value == null) {
            clear();
        } else {
            // The text is expected in toBundle's format. String.split drops trailing empty
            // strings, so a value ending in blank fields yields fewer items, and the views past
            // the last item keep their current content.
            String []items = value.split("\n");
            for (int i = 0; i < items.length; i++) {
                View view = views.get(i);
                String item = items[i];
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.setText(item);
                } else if(view instanceof Spinner) {
                    // The state is stored as a spinner position, not as text. A non-numeric item
                    // leaves the current selection unchanged.
                    if (item.matches("^\\d+$")) { // if numeric
                        Spinner spinner = (Spinner) view;
                        spinner.setSelection(Integer.parseInt(item));
                    }
                }
            }
        }
    }

    @Override
    public String toBundle() {
        return getTrimmedText(address1.getEditText()) + '\n' + getTrimmedText(address2.getEditText()) + '\n' + 
            getTrimmedText(address3.getEditText()) + '\n' + getTrimmedText(city.getEditText()) + '\n' + 
            state.getSelectedItemPosition() + '\n' + getTrimmedText(zip.getEditText()) + '\n' +
            getTrimmedText(zip4.getEditText());
    }

    @Override
    public String validate(Context context) {
        // Clears the previous errors first so fields that are now valid lose their error,
        // including the state error view.
        requiredError.setVisibility(View.GONE);
        // The address2 and address3 fields are never flagged, so they need no reset.
        address1.setError(null);
        city.setError(null);
        zip.setError(null);
        zip4.setError(null);
        StringBuilder errors = new StringBuilder();
        if (isRequired) {
            if (UtilString.isNullOrEmpty(getTrimmedText(address1.getEditText()))) {
                String error = context.getString(R.string.contact_text_required_field);
                address1.setError(error);
                errors.append('\n').append(error);
            }
            if (UtilString.isNullOrEmpty(getTrimmedText(city.getEditText()))) {
                String error = context.getString(R.string.contact_text_required_field);
                city.setError(error);
                errors.append('\n').append(error);
            }
            // The spinner has no per-field error, so a missing state shows the shared required
            // message instead.
            if (state.getSelectedItemPosition() == 0) {
                requiredError.setVisibility(View.VISIBLE);
                errors.append('\n').append(context.getString(R.string.contact_text_required_field));
            }
            String zipValue = getTrimmedText(zip.getEditText());
            // This state check picks the zip validator below and turns off the zip+4 check for
            // Canadian entries.
            boolean isCanadianZip = UtilInputValidation.isCanadianZip(state.getSelectedItem().toString());
            if (UtilString.isNullOrEmpty(zipValue)) {
                String error = context.getString(R.string.contact_text_required_field);
                zip.setError(error);
                errors.append('\n').append(error);
            } else if (isCanadianZip && !UtilInputValidation.validateCanadianZip(zipValue) ||
                !isCanadianZip && !UtilInputValidation.validateUsZip(zipValue)) {
                String error = context.getString(R.string.bill_pay_msg_validation_error_zip);
                zip.setError(error);
                errors.append('\n').append(error);
            }
            int zip4Length = getTrimmedText(zip4.getEditText()).length();
            // The zip+4 field is optional: empty or exactly four characters passes. For example,
            // "12" fails. Only the length is checked here.
            if (!isCanadianZip && zip4Length != 4 && zip4Length != 0) {
                String error = context.getString(R.string.bill_pay_msg_validation_error_zip);
                zip4.setError(error);
                errors.append('\n').append(error);
            }
        }
        // Each message is added after a newline, and trim removes the leading one. When nothing
        // was added the result is null, which means valid.
        return errors.length() != 0 ? errors.toString().trim() : null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (UtilInputValidation.isCanadianZip(state.getSelectedItem().toString())) {
            // Canadian codes allow capitalised text of up to 6 characters and hide the zip+4 field
            // and its dash. Every other selection allows digits only, up to 5, and shows both
            // again.
            zip.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            zip.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            zip.setHint(R.string.bill_pay_hint_postal_code);
            zipDash.setVisibility(View.GONE);
            zip4.setVisibility(View.GONE);
        } else {
            zip.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            zip.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
            zip.setHint(R.string.bill_pay_hint_zip);
            zipDash.setVisibility(View.VISIBLE);
            zip4.setVisibility(View.VISIBLE);
        }
    }

    private void clear() {
        // Empties every text field and returns the state spinner to position 0, the no-state
        // entry.
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).setText(null);
            } else if(view instanceof Spinner) {
                ((Spinner) view).setSelection(0);
            }
        }
    }

    private static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
