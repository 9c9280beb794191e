/*
 * Wraps a platform TimePickerDialog in a support DialogFragment that starts at the hour and minute
 * given to create. The starting time lives in the arguments, so it survives recreation. The
 * listener set through setListener is a plain field that onCreateDialog reads, so it must be set
 * before the dialog is built.
 */
package coop.nisc.android.core.ui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public final class TimePickerDialogFragment extends DialogFragment
{
    private static final String EXTRA_HOUR_OF_DAY = "hourOfDay";
    private static final String EXTRA_MINUTE = "minute";
    public static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    private TimePickerDialog.OnTimeSetListener listener;

    public static TimePickerDialogFragment create(int hourOfDay, int minute)
    {
        // The capacity of 2 matches the two values stored.
        Bundle args = new Bundle(2);
        args.putInt(EXTRA_HOUR_OF_DAY, hourOfDay);
        args.putInt(EXTRA_MINUTE, minute);

        TimePickerDialogFragment view = new TimePickerDialogFragment();
        view.setArguments(args);

        return view;
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        // The false argument puts the picker in 12-hour mode with AM/PM, whatever the device's
        // clock setting. A null listener still builds the dialog, but the chosen time is not
        // delivered anywhere.
        return new TimePickerDialog(getActivity(), listener, args.getInt(EXTRA_HOUR_OF_DAY), args.getInt(EXTRA_MINUTE), false);
    }
}
