/*
 * Shows a full-screen dialog with a switch for paperless billing and sends the user's choice to
 * the server. newInstance packs the prompt, username and cancel flag into the arguments. onCreate
 * restores them, preferring saved state, and takes the profile provider and preferences from the
 * host BaseActivity's injector. Save, and Cancel or a dialog cancel when the flag is set, call
 * setPaperBillChoice. That method updates the profile and then reloads accounts on a background
 * task. Outcomes reach other screens only as Bus events, and a listener set with addListener is
 * told on every dismissal.
 */
package coop.nisc.android.core.ui.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.accounts.AbstractAccountListSubscriber;
import coop.nisc.android.core.accounts.AccountRetrievalModelController;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.paperbills.UpdatePaperBillsSucceededEvent;
import coop.nisc.android.core.event.paperbills.UpdatePaperlessBillsFailedEvent;
import coop.nisc.android.core.listener.DialogListener;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.bill.PaperBillsPrompt;
import coop.nisc.android.core.server.provider.UserProfileProvider;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;

import javax.inject.Inject;

public class PaperlessBillingDialogFragment extends BaseDialogFragment {

	@Inject
    AccountRetrievalModelController accountRetrievalModelController;
    /**
     * When true, leaving through the Cancel button or a dialog cancel still reports to the server,
     * with null as the paper bill choice.
     */
    boolean sendResponseOnCancel;
    SharedPreferences preferences;

	private static final String USERNAME_KEY = "username";
	private static final String PAPER_BILLS_PROMPT_KEY = "paperBillsPrompt";
	private static final String SEND_RESPONSE_ON_CANCEL_KEY = "sendResponseOnCancel";
	
	/**
	 * Only one listener is held; a later addListener call replaces the earlier one.
	 */
	private DialogListener dialogListener; 
	private String username;
	private PaperBillsPrompt paperBillsPrompt;

	/**
	 * Not field-injected; onCreate fetches it from the activity's injector, and the background
	 * task in setPaperBillChoice uses it to send the choice.
	 */
	UserProfileProvider profileProvider; 

	private Switch paperBillSwitch;
	private ImageView backgroundImage;
	private Button cancelButton;
	private Button saveButton;

    @Inject
    Bus bus;

	/**
	 * The values travel in the fragment arguments so that a fragment recreated by the framework
	 * gets the same prompt, username and flag back.
	 */
	public static PaperlessBillingDialogFragment newInstance(PaperBillsPrompt paperBillsPrompt, String username, boolean sendResponseOnCancel) {

		Bundle bundle = new Bundle();
		bundle.putString(USERNAME_KEY, username);
		bundle.putSerializable(PAPER_BILLS_PROMPT_KEY, paperBillsPrompt);
		bundle.putBoolean(SEND_RESPONSE_ON_CANCEL_KEY, sendResponseOnCancel);

		PaperlessBillingDialogFragment dlg = new PaperlessBillingDialogFragment();
		dlg.setArguments(bundle);

		return dlg;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        Injector injector = ((BaseActivity)getActivity()).getInjector();
        profileProvider = injector.getInstance(UserProfileProvider.class);
        preferences = injector.getInstance(SharedPreferences.class);

        // Saved state takes priority, so after recreation the values written by
        // onSaveInstanceState are used instead of the original arguments.
        if(savedInstanceState != null) {
            username = savedInstanceState.getString(USERNAME_KEY);
            paperBillsPrompt = (PaperBillsPrompt)savedInstanceState.getSerializable(PAPER_BILLS_PROMPT_KEY);
            sendResponseOnCancel = savedInstanceState.getBoolean(SEND_RESPONSE_ON_CANCEL_KEY);
        }
        else {
            username = getArguments().getString(USERNAME_KEY);
            paperBillsPrompt = (PaperBillsPrompt)getArguments().getSerializable(PAPER_BILLS_PROMPT_KEY);
            sendResponseOnCancel = getArguments().getBoolean(SEND_RESPONSE_ON_CANCEL_KEY);
        }

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.paperless_billing_layout, container, false);
		
		// The custom message from the activity's settings replaces the layout's description only
		// when it is non-empty; a null or empty message keeps the layout text.
		String paperlessText = ((BaseActivity)getActivity()).getCoopSettings().getPaperBillsCustomMessage();

		if(!UtilString.isNullOrEmpty(paperlessText)) {		
			((TextView)rootView.findViewById(R.id.paperless_description)).setText(paperlessText);
		}
		
		paperBillSwitch = (Switch) rootView.findViewById(R.id.activate_switch);
		
		cancelButton = (Button) rootView.findViewById(R.id.paperless_cancel);
		saveButton = (Button) rootView.findViewById(R.id.paperless_save);

        // Tints the switch thumb on each change: checked uses paperless_bill_color, parsed from
        // the resource's string form, and unchecked uses paperless_bill_gray. The listener is
        // attached before setChecked below so that an initial state change is tinted too.
        paperBillSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    paperBillSwitch.getThumbDrawable().setColorFilter(Color.parseColor(getContext().getResources().getString(R.color.paperless_bill_color)), PorterDuff.Mode.MULTIPLY);
                } else if (isChecked == false) {
                    paperBillSwitch.getThumbDrawable().setColorFilter(getContext().getResources().getColor(R.color.paperless_bill_gray), PorterDuff.Mode.MULTIPLY);
                }
            }
        });
		// The starting position comes from the prompt type, not from any stored user preference.
		paperBillSwitch.setChecked(getDefaultSwitchValue());
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// A cancel with the flag set still reports, sending a null choice rather than the
        		// switch state.
        		if(sendResponseOnCancel){
        			setPaperBillChoice(username, null);	
        		}
        		// The dialog closes right away; the background task started above is not awaited.
        		dismiss();
        	}
        });
        
        saveButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
			// The switch means paperless, so its value is inverted: checked sends paperBillsOn
			// false (no paper bills), and unchecked sends true.
			setPaperBillChoice(username, !paperBillSwitch.isChecked());
        		dismiss();
        	}
        });
		
		return rootView;
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(USERNAME_KEY, username);
        savedInstanceState.putSerializable(PAPER_BILLS_PROMPT_KEY, paperBillsPrompt);
        savedInstanceState.putBoolean(SEND_RESPONSE_ON_CANCEL_KEY, sendResponseOnCancel);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers cancels of the dialog, such as a back press, with the same null report as the
        // Cancel button.
        if(sendResponseOnCancel){
            setPaperBillChoice(username, null);
        }
        super.onCancel(dialog);
    }

    public void addListener(DialogListener dlgListener) {
        this.dialogListener = dlgListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told after the base class finishes its own dismiss handling.
        if (this.dialogListener != null) {
            this.dialogListener.handleClose();
        }
    }

    /**
     * Runs the update off the UI thread. The username and choice pass as task parameters at index
     * 0 and 1, and paperBillsOn may be null when the dialog is cancelled.
     */
    private void setPaperBillChoice(String username, final Boolean paperBillsOn) {
        NiscFragmentAsyncTask<Object, Void, Boolean, PaperlessBillingDialogFragment> task = new NiscFragmentAsyncTask<Object, Void, Boolean, PaperlessBillingDialogFragment>(getActivity(), this) {
            @Override
            protected Boolean doCheckedInBackgroundThread(PaperlessBillingDialogFragment owner, Object... params) throws Exception {
                String usernameParam = (String) params[0];
                Boolean paperBillsParam = (Boolean)params[1];
                // The profile update must finish before the account reload below starts. A thrown
                // exception skips the reload and goes to handleError.
                profileProvider.setPaperBillChoice(usernameParam, paperBillsParam);
                // Reloads accounts with Parameters(true, false, false, null). The success event is
                // posted by AccountListSubscriber only when this load delivers accounts, not by
                // the update itself.
                accountRetrievalModelController.getFlowable(new AccountRetrievalModelController.Parameters(true, false, false, null)).subscribeWith(new AccountListSubscriber());
                return paperBillsParam;
            }

            @Override
            protected void handleError(PaperlessBillingDialogFragment owner, Exception error) {
                // UpdatePaperlessBillsFailedEvent is posted only when a real choice was sent;
                // failures of null cancel reports are only logged.
                if(paperBillsOn != null) {
                    bus.post(new UpdatePaperlessBillsFailedEvent());
                }
                Logger.w(getClass(), "An error occured while setting paper bill preference", error);
            }

            // No UI work is done around the task, and its Boolean result is ignored.
            @Override
            protected void doBeforeOnUiThread(PaperlessBillingDialogFragment owner) {
            }

            @Override
            protected void doAfterOnUiThread(PaperlessBillingDialogFragment owner, Boolean result) {
            }
        };

        task.execute(username, paperBillsOn);
    }

    /**
     * The switch starts checked only for AUTO_OFF, EVERY_LOGIN_OFF or FIRST_LOGIN_OFF. Any other
     * prompt, including null, starts unchecked. For example, FIRST_LOGIN_OFF starts checked, so
     * Save without toggling sends false.
     */
    private boolean getDefaultSwitchValue() {
        return PaperBillsPrompt.AUTO_OFF.equals(paperBillsPrompt) || PaperBillsPrompt.EVERY_LOGIN_OFF.equals(paperBillsPrompt) || PaperBillsPrompt.FIRST_LOGIN_OFF.equals(paperBillsPrompt);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Receives the reloaded accounts and posts them in UpdatePaperBillsSucceededEvent; a load
     * error is only logged, and no failure event is posted.
     */
    public class AccountListSubscriber extends AbstractAccountListSubscriber {
        @Override
        protected void accountsReceived(ArrayList<Account> accounts) {
            bus.post(new UpdatePaperBillsSucceededEvent(accounts));
        }

        @Override
        public void onError(Throwable t) {
            Logger.w(getClass(), "Encountered error while loading accounts.", t);
        }
    }

}
