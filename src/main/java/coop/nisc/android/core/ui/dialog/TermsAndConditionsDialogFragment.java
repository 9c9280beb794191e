/*
 * Shows one or more terms-and-conditions documents in a full-screen, non-cancelable dialog with
 * Accept and Decline buttons. newInstance stores the settings list in the arguments.
 * onActivityCreated reads it back, preferring saved state, and bindTermsAndConditions adds one
 * TermsAndConditionsView per entry. Both buttons pass the whole list to an
 * OnTermsAndConditionsButtonClickedListener. That listener lives only in a field, is not part of
 * the saved state, and must be set before either button is pressed, including after recreation.
 */
package coop.nisc.android.core.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.ui.widget.TermsAndConditionsView;
import coop.nisc.android.core.util.UtilCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TermsAndConditionsDialogFragment extends BaseDialogFragment {
	public static final String TAG = "TermsAndConditionsDialogFragment";
	
	private static final String TERMS_AND_CONDITIONS = "termsAndConditions";

	private OnTermsAndConditionsButtonClickedListener buttonListener; 

	private TextView titleView;
	private LinearLayout termsAndConditionsView;

	private ArrayList<TermsAndConditionsSettings> termsAndConditions;
	
	public static TermsAndConditionsDialogFragment newInstance(TermsAndConditionsSettings termsConditionsSettings) {
		// Wraps a single settings object in a one-element list so both factories share one path.
		return TermsAndConditionsDialogFragment.newInstance(Collections.singletonList(termsConditionsSettings));
	}
	
	public static TermsAndConditionsDialogFragment newInstance(Collection<TermsAndConditionsSettings> termsConditionsSettings) {
		TermsAndConditionsDialogFragment dialog = new TermsAndConditionsDialogFragment();

		Bundle args = new Bundle();
		// Bundle stores parcelable lists only as ArrayList, so the collection is converted first.
		args.putParcelableArrayList(TERMS_AND_CONDITIONS, UtilCollection.toArrayList(termsConditionsSettings));
		dialog.setArguments(args);

		return dialog;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Full screen with no title bar; the layout supplies its own title view.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_terms_conditions_dialog, container, false);

		titleView = (TextView)rootView.findViewById(R.id.top_level_terms_title);
		termsAndConditionsView = (LinearLayout)rootView.findViewById(R.id.terms);
		
		Button btnAccept = (Button)rootView.findViewById(R.id.btn_accept);
		
		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doAcceptAction();
			}
			
		});
		
		Button btnDecline = (Button)rootView.findViewById(R.id.btn_decline);
		
		btnDecline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doDeclineAction();
			}
			
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // A back press or outside touch cannot close the dialog; the user must press Accept or
        // Decline.
        setCancelable(false);

		// The list is read here rather than in onCreate because onActivityCreated runs after
		// onCreateView, so the views that bindTermsAndConditions fills already exist.
		if(savedInstanceState != null) {
			this.termsAndConditions = savedInstanceState.getParcelableArrayList(TERMS_AND_CONDITIONS);
		}
		else {
			this.termsAndConditions = getArguments().getParcelableArrayList(TERMS_AND_CONDITIONS);
		}

		bindTermsAndConditions();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelableArrayList(TERMS_AND_CONDITIONS, termsAndConditions);
	}
	
	void doAcceptAction(){
		// Pressing a button with no listener set throws IllegalStateException instead of being
		// ignored.
		if(null == buttonListener){
			throw new IllegalStateException("There is no OnTermsAndConditionsButtonClickedListener available to handle the 'Accept' button click!");
		}
		
		buttonListener.onAcceptBtnClicked(termsAndConditions);
	}
	
	void doDeclineAction(){
		if(null == buttonListener){
			throw new IllegalStateException("There is no OnTermsAndConditionsButtonClickedListener available to handle the 'Decline' button click!");
		}
		
		buttonListener.onDeclineBtnClicked(termsAndConditions);
	}

	public void setOnTermsAndConditionsButtonClickedListener(OnTermsAndConditionsButtonClickedListener listener){
		buttonListener = listener;
	}
	/**
	 * Clears earlier rows first, so binding again does not duplicate entries. With one entry, the
	 * dialog title is that entry's title and the entry is shown without a highlighted title. With
	 * two or more, the title is the generic string and each entry's title is highlighted. An empty
	 * list adds no rows and leaves the title unchanged.
	 */
	private void bindTermsAndConditions() {
		termsAndConditionsView.removeAllViews();
		for(TermsAndConditionsSettings settings : termsAndConditions ) {
			// The result is the same on every pass through the loop, so the title is set to the
			// same text each time.
			boolean shouldHighlightTitle = termsAndConditions.size() > 1;
			if(!shouldHighlightTitle){
				titleView.setText(termsAndConditions.get(0).getTitle());
			} else {
				titleView.setText(R.string.terms_and_conditions_title);
			}

			termsAndConditionsView.addView(new TermsAndConditionsView(settings, shouldHighlightTitle, getContext()));
		}
	}

    @Override
    public String getPageName() {
        return null;
    }

    
    /**
     * Both callbacks receive the full list that was shown, not just one entry.
     */
    public interface OnTermsAndConditionsButtonClickedListener {
		public void onAcceptBtnClicked(List<TermsAndConditionsSettings> termsAndConditionsSettings);
		public void onDeclineBtnClicked(List<TermsAndConditionsSettings> termsAndConditionsSettings);
	}

}
