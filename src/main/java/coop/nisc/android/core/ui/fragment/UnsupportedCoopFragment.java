/*
 * Shows an untitled dialog that tells the user the provider is unsupported, with a back button.
 * The host activity must implement ButtonListener: onAttach stores it, onDetach clears it, and a
 * back press notifies the host and then finishes the activity.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilAnalytics;

public class UnsupportedCoopFragment extends BaseDialogFragment {

    public static final String TAG = "unsupportedCoop";

    private ButtonListener backButtonListener;
    private TextView backBtn;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails fast, with a message naming the activity, when the host does not
        // implement ButtonListener.
        try {
            backButtonListener = (ButtonListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ButtonListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unsupported_coop, container, false);
        backBtn = view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified first, while the activity is still running, and only then
                // is the activity finished.
                backButtonListener.backBtnPressed();
                getActivity().finish();
            }
        });

        ImageView headerImage = view.findViewById(R.id.header);
        headerImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.image_unavailable));
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to the activity it was detached from.
        backButtonListener = null;
        super.onDetach();
    }

    @Override
    public String getPageName() {
        // Analytics page name built from the welcome section and the unsupported provider page.
        return UtilAnalytics.INSTANCE.buildPageView("welcome", "unsupportedProvider");
    }

    public interface ButtonListener {
        void backBtnPressed();
    }

}
