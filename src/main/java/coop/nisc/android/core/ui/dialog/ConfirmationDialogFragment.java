package coop.nisc.android.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import coop.nisc.android.core.R;
import coop.nisc.android.core.util.UtilString;

/**
 * Defines a confirmation dialog allowing optional customization of the dialog title and message text
 *
 */
public class ConfirmationDialogFragment extends BaseDialogFragment {
    public static final String TAG = "ConfirmationDialogFragment";

    private static final String CANCELABLE = "cancelable";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String BUTTONS = "buttons";
    private ConfirmationDialogListener listener;

    /**
     * Creates a new instance of a confirmation dialog with Yes and No buttons
     */
    public static ConfirmationDialogFragment newInstance(String title, String message, boolean cancelable) {
        return newInstance(title, message, cancelable, Buttons.YES_NO);
    }
    
    /**
     * Creates a new instance of a confirmation dialog
     */
    public static ConfirmationDialogFragment newInstance(String title, String message, boolean cancelable, Buttons buttons) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putBoolean(CANCELABLE, cancelable);
        // The enum is stored by ordinal, so reordering Buttons changes which buttons existing
        // saved arguments restore.
        args.putInt(BUTTONS, buttons.ordinal());
        fragment.setArguments(args);
        
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check if the activity has implemented the
        // ConfirmationDialogListener interface
        if (listener == null && activity instanceof ConfirmationDialogListener) {
            listener = (ConfirmationDialogListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();

        // The title is only displayed if it is non-null and non-empty
        String title = args.getString(TITLE);
        if (!UtilString.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(args.getString(MESSAGE));
        Buttons buttons = Buttons.values()[args.getInt(BUTTONS)];
        // A zero negative id, as in OK_ONLY, means the dialog shows no negative button.
        if (buttons.negResId > 0) {
            builder.setNegativeButton(buttons.negResId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        // The fragment tag is passed back so one listener can tell several
                        // confirmation dialogs apart.
                        listener.confirmDialogNoClicked(getTag());
                    }
                }
            });
        }
        builder.setPositiveButton(buttons.posResId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.confirmDialogYesClicked(getTag());
                }
            }
        });

        // This builder flag has no effect on the fragment's own cancelable state;
        // onActivityCreated applies it to the fragment as well.
        builder.setCancelable(args.getBoolean(CANCELABLE));

        // Create the AlertDialog object and return it
        return builder.create();
    }

    // The fragment installs its own cancel listener on the dialog, so a cancel is passed on here.
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.confirmDialogCanceled(getTag());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to cancelable when the argument is missing.
        setCancelable(getArguments().getBoolean(CANCELABLE, true));
    }

    /**
     * Attaches a {@link ConfirmationDialogListener} to receive callbacks from this fragment
     * @param confirmationDialogListener A listener to receive callbacks from this fragment
     */
    public void setConfirmationDialogListener(ConfirmationDialogListener confirmationDialogListener) {
        this.listener = confirmationDialogListener;
    }
        
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a listener set with the setter must be set again after the
        // fragment is recreated.
        listener = null;
    }
    
    public enum Buttons {
        YES_NO(R.string.generic_btn_yes, R.string.generic_btn_no),
        OK_CANCEL(R.string.generic_btn_ok, R.string.generic_btn_cancel),
        SAVE_CANCEL(R.string.generic_btn_save, R.string.generic_btn_cancel),
        /**
         * A zero negative resource id marks a single-button dialog.
         */
        OK_ONLY(R.string.generic_btn_ok, 0);
        
        final int posResId;
        final int negResId;
        
        Buttons(int posResId, int negResId) {
            this.posResId = posResId;
            this.negResId = negResId;
        }
    }

    /**
     * A listener implementation to receive callbacks from the {@link ConfirmationDialogFragment}
     */
    public interface ConfirmationDialogListener {
        /**
         * Callback which fires when a user presses "Yes".
         * @param tag The tag associate with this {@code DialogFragment}
         */
        void confirmDialogYesClicked(String tag);

        /**
         * Callback which fires when a user presses "No".
         * @param tag The tag associate with this {@code DialogFragment}
         */
        void confirmDialogNoClicked(String tag);

        /**
         * Callback which fires when a user cancels out of the dialog without explicitly selecting the "Yes" or "No" button.
         * @param tag The tag associate with this {@code DialogFragment}
         */
        void confirmDialogCanceled(String tag);
    }

    @Override
    public String getPageName() {
        // No page view is tracked for confirmation dialogs.
        return null;
    }
}
