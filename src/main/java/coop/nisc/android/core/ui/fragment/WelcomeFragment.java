/*
 * Welcome dialog that offers search by location, search by name and, when a domain is already set,
 * a way back to sign-in. Each button is passed to the host activity through ButtonListener.
 * onAttach records the cloud provider in effect at attach time so that resetCloudProvider can
 * restore it, and in dev mode a spinner lets the user change the selected cloud address. The
 * dialog's back key either dismisses the dialog or reports a back press, depending on the stored
 * domain and email. The host must be a BaseActivity for its injector.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;
import coop.nisc.android.core.smarthubwifi.ui.adapter.CloudAdapter;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilLocation;
import coop.nisc.android.core.util.UtilString;

public class WelcomeFragment extends BaseDialogFragment {

    public static final String TAG = "welcomeFragment";

    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    ButtonListener buttonListener;
    SelectedCloudProvider selectedCloudProvider;
    /**
     * Cloud address in effect when the fragment attached; resetCloudProvider writes it back.
     */
    String startingCloudProvider;

    private ServiceProviderContext serviceProviderContext;
    private Injector injector;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injector supplies the service provider context that onCreateView uses to decide
        // whether the back-to-sign-in link is shown.
        injector = ((BaseActivity) getActivity()).getInjector();
        serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails with a clear message when the host does not implement ButtonListener.
            buttonListener = (WelcomeFragment.ButtonListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ButtonListener");
        }

        selectedCloudProvider = ((BaseActivity) getActivity()).getInjector().getInstance(SelectedCloudProvider.class);
        // This snapshot is taken before any dev-mode spinner change, so it is the value
        // resetCloudProvider restores.
        startingCloudProvider = selectedCloudProvider.get();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        Button byLocationBtn = view.findViewById(R.id.by_location_btn);

        // The location button is hidden only when the device has neither a location sensor nor a
        // geocoder; having either one keeps it visible.
        if (!UtilLocation.hasLocationSensor(getActivity()) && !Geocoder.isPresent()) {
            byLocationBtn.setVisibility(View.GONE);
        } else {
            byLocationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked for analytics before the host is told.
                    trackButtonClickWithPageData("Search By Location");
                    buttonListener.automaticSearchBtnPressed();
                }
            });
        }

        Button manualSearchBtn = view.findViewById(R.id.manual_search_btn);
        manualSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Search By Name");
                buttonListener.manualSearchBtnPressed();
            }
        });


        TextView backToSignInText = view.findViewById(R.id.back_to_sign_in_text);
        // The back-to-sign-in link is shown only when a current domain is set; with a null or
        // empty domain it is removed from the layout.
        if (!UtilString.isNullOrEmpty(serviceProviderContext.getCurrentDomain()))
        {
            backToSignInText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonListener.backBtnPressed();
                }
            });
        }
        else
        {
            backToSignInText.setVisibility(View.GONE);
        }

        NiscMobileApplication.Mode mode = NiscMobileApplication.getMode();
        // The cloud environment picker appears only in dev mode.
        if (NiscMobileApplication.Mode.dev.equals(mode))
        {
            Spinner domainSelection = (Spinner) view.findViewById(R.id.domain_selection);
            domainSelection.setVisibility(View.VISIBLE);
            domainSelection.setAdapter(new CloudAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, CloudEnvironment.values()));
            domainSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CloudEnvironment selectedCloudEnvironment = (CloudEnvironment) parent.getAdapter().getItem(position);
                    // Selecting an environment changes the selected cloud address immediately;
                    // resetCloudProvider can undo it.
                    selectedCloudProvider.setSelectedCloudAddress(selectedCloudEnvironment.getAddress());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //do nothing
                }
            });

            // Preselects the entry whose string form equals the current provider. If several
            // entries match, the last one wins; if none match, the spinner keeps its default
            // position.
            final String currentProvider = selectedCloudProvider.get();
            for (int i = 0; i < domainSelection.getAdapter().getCount(); i++) {
                if (UtilString.equals(currentProvider, domainSelection.getAdapter().getItem(i).toString())) {
                    domainSelection.setSelection(i);
                }
            }
        }

        // No dialog exists when the fragment is not shown as a dialog, and then the back key is
        // not intercepted here.
        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // The injector, preferences and domain are fetched again at key time, so the
                    // check uses the current values rather than those from creation.
                    injector = ((BaseActivity)getActivity()).getInjector();
                    SharedPreferences sharedPreferences = injector.getInstance(SharedPreferences.class);
                    serviceProviderContext = injector.getInstance(ServiceProviderContext.class);

                    final String currentDomain = serviceProviderContext.getCurrentDomain();
                    final String email = sharedPreferences.getString("email", null);

                    // Only the back key is handled. onKey is called for both the key-down and the
                    // key-up events, so the action runs on key-up only.
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        // Dismissal needs both a non-empty domain and a null or empty stored
                        // email. Any other combination, such as no domain yet, goes to the host's
                        // backBtnPressed.
                        if (!UtilString.isNullOrEmpty(currentDomain) && UtilString.isNullOrEmpty(email)) {
                            // The user has logged in at least once and has
                            // backed away from logging in again.
                            WelcomeFragment.this.dismiss();
                        } else {
                            buttonListener.backBtnPressed();
                        }
                    }
                    // The back key is consumed; other keys are left to default dialog handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        // The four provider images and the header are tinted with the primary color using
        // SRC_ATOP, which keeps each image's shape and replaces its colors.
        int color = getContext().getResources().getColor(R.color.primary_color);
        ImageView paymentsImage = view.findViewById(R.id.provider_payments_image);
        ImageView usageImage = view.findViewById(R.id.provider_usage_image);
        ImageView issueImage = view.findViewById(R.id.provider_issue_image);
        ImageView customerServiceImage = view.findViewById(R.id.provider_customer_service_image);
        ImageView headerImage = view.findViewById(R.id.header);
        paymentsImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        usageImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        issueImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        customerServiceImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        headerImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // The tint set above also applies to this drawable, because the color filter belongs to
        // the ImageView.
        headerImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.image_unavailable));
        return view;
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment keeps no reference to the activity it was detached from.
        buttonListener = null;
        super.onDetach();
    }

    @Override
    public String getPageName() {
        return "welcome";
    }

    public void resetCloudProvider() {
        // Restores the address captured in onAttach, discarding any dev-mode spinner choice made
        // since then.
        selectedCloudProvider.setSelectedCloudAddress(startingCloudProvider);
    }

    public interface ButtonListener {
        void automaticSearchBtnPressed();
        void manualSearchBtnPressed();
        void backBtnPressed();
    }

}
