/*
 * Shows an alert with a message, an optional title, a positive button and an optional Cancel
 * button. Builder collects the options, and newInstance stores them in the fragment arguments,
 * which every callback reads back. A positive click, and a dismissal when treatDismissAsAcceptance
 * is set, both go through the private onClick. mHandled makes that onClick act once, notify an
 * activity that implements MessageDialogListener, and finish the activity when the finish flag is
 * set. Cancelling can also finish the activity when that flag is set.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilString;

public class MessageDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

	public static final String TAG = MessageDialogFragment.class.getName();
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String FINISH = "finish";
	private static final String CANCEL_BUTTON = "cancelButton";
	private static final String POSITIVE_BUTTON_TEXT = "positiveButtonText";
	private static final String TREAT_DISMISS_AS_ACCEPTANCE = "treatDismissAsAcceptance";

	private MessageDialogListener mListener;
	/**
	 * Set once the dialog has been answered, by the positive button or by Cancel. Later clicks and
	 * the dismissal that follows are then not treated as a new acceptance.
	 */
	private boolean mHandled;

	public interface MessageDialogListener {
		public void messageDialogDismissed(String tag);
	}

	/**
	 * Package-private. Builder.build calls it and then applies setCancelable, which is not stored
	 * in these arguments.
	 */
	static MessageDialogFragment newInstance(String title, String message, boolean shouldFinishOnDismiss, boolean showCancelButton, String positiveButtonText, boolean treatDismissAsAcceptance) {
		final MessageDialogFragment fragment = new MessageDialogFragment();
		Bundle args = new Bundle();

		args.putString(TITLE, title);
		args.putString(MESSAGE, message);
		args.putBoolean(FINISH, shouldFinishOnDismiss);
		args.putBoolean(CANCEL_BUTTON, showCancelButton);
		args.putString(POSITIVE_BUTTON_TEXT, positiveButtonText);
		args.putBoolean(TREAT_DISMISS_AS_ACCEPTANCE, treatDismissAsAcceptance);
		fragment.setArguments(args);

		return fragment;
	}

	public MessageDialogFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The listener is optional. A host that doesn't implement the interface leaves it
			// null, and the dialog still works without callbacks.
			mListener = (MessageDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, we wont be using the callback
			mListener = null;
		}
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String title = getArguments().getString(TITLE);
		String message = getArguments().getString(MESSAGE);

		// A null or empty title leaves the dialog without a title bar text.
		if (!UtilString.isNullOrEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);

		// Uses the custom positive label when one is given, otherwise the generic OK string.
		if (getArguments() != null && !UtilString.isNullOrEmpty(getArguments().getString(POSITIVE_BUTTON_TEXT))) {
			builder.setPositiveButton(getArguments().getString(POSITIVE_BUTTON_TEXT), this);
		} else {
			builder.setPositiveButton(R.string.generic_btn_ok, this);
		}

		if (getArguments() != null && getArguments().getBoolean(CANCEL_BUTTON)) {
			// Cancel marks the dialog handled before it closes, so onDismiss won't count it as
			// acceptance. Cancel never calls the listener.
			builder.setNeutralButton("Cancel", (dialog, which) -> {
                mHandled = true;
                if (getActivity() != null && getArguments().getBoolean(FINISH)) {
					getActivity().finish();
				}
            });
		}

		return builder.create();

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Triggered by cancelling the dialog, such as a back press when it is cancelable. Only the
		// finish flag is honoured, and the listener is not told.
		if (getArguments().getBoolean(FINISH)) {
			getActivity().finish();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Acceptance on dismiss is skipped while the activity is changing configuration or
		// destroyed, so a dialog torn down by rotation is not taken as accepted.
		if (getArguments() != null && getArguments().getBoolean(TREAT_DISMISS_AS_ACCEPTANCE) && getActivity() != null
				&& !getActivity().isChangingConfigurations() && !getActivity().isDestroyed() && !mHandled) {
			onClick(dialog);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		onClick(dialog);
	}

	@Override
	public void onDetach() {
		mListener = null;
		super.onDetach();
	}

	private void onClick(DialogInterface dialog) {

		if (mHandled) {
			return;
		}
		mHandled = true;
		// Dismissing here triggers onDismiss, which sees mHandled already set and does nothing
		// more.
		dialog.dismiss();
		if (mListener != null) {
			mListener.messageDialogDismissed(getTag());
		}

		if (getArguments().getBoolean(FINISH)) {
			getActivity().finish();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	public static class Builder {

		/**
		 * Defaults to true, letting back presses and outside touches cancel. build applies it with
		 * setCancelable.
		 */
		boolean cancelable = true;
		boolean finishOnDismiss;
		boolean showCancelButton = false;
		boolean treatDismissAsAcceptance = false;
		String positiveButtonText;
		String title, message;

		public Builder(String title, String message) {
			this.title = title;
			this.message = message;
		}

		public Builder cancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder finishActivityOnDismiss(boolean finish) {
			this.finishOnDismiss = finish;
			return this;
		}

		public Builder showCancelButton(boolean showCancelButton) {
			this.showCancelButton = showCancelButton;
			return this;
		}

		public Builder treatDismissAsAcceptance(boolean treatDismissAsAcceptance) {
			this.treatDismissAsAcceptance = treatDismissAsAcceptance;
			return this;
		}

		public Builder positiveButtonText(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		public MessageDialogFragment build() {
			// All collected options go through newInstance into the arguments, except cancelable,
			// which is set on the fragment directly.
			MessageDialogFragment fragment = newInstance(title, message, finishOnDismiss, showCancelButton, positiveButtonText, treatDismissAsAcceptance);
			fragment.setCancelable(cancelable);
			return fragment;
		}

	}
}
