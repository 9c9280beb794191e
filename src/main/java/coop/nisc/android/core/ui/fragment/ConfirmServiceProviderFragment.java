/*
 * Dialog that shows one service provider's CoopDetail (name, address, phone and logo) and lets the
 * user confirm or cancel. onAttach binds the host activity as the listener, onCreateView finds the
 * views, and onActivityCreated loads coopDetail from the arguments or saved state and then binds
 * the views. The logo is fetched off the UI thread through the injected image provider. Confirming
 * reports the detail to the host activity, and cancelling finishes that activity.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.utility.CoopAddress;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.DefaultImageProvider;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.ui.formatter.URLSpanNoUnderline;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilString;

import java.util.List;

import javax.inject.Inject;

public class ConfirmServiceProviderFragment extends BaseDialogFragment {
    public static final String TAG = "confirmServiceProviderFragment";
    /**
     * Key used only for saved instance state. The arguments and the intent use the
     * "coop.nisc.android.core.CoopDetail" key instead.
     */
    private static final String COOP_DETAIL = "coopDetail";

    @Inject
    DefaultImageProvider imageProvider;

    @Inject
    ServiceProviderContext serviceProviderContext;

    @Inject
    PreferenceManager preferenceManager;

    private Button confirmBtn;
    private TextView coopName;
    private TextView address1;
    private TextView cityStateZip;
    private TextView phoneNumber;
    /**
     * Written both by the logo task's completion callback and by setDefaultLogo.
     */
    ImageView coopLogo;
    private ContentEmptyProgressView logoLoadingIndicator;

    Injector injector;
    /**
     * Set provisionally in onCreate and replaced in onActivityCreated. The confirm click and
     * bindData read it without null checks.
     */
    CoopDetail coopDetail;
    /**
     * The host activity, cast in onAttach and cleared in onDetach, so it is null while the
     * fragment is detached.
     */
    ServiceProviderConfirmedListener serviceProviderConfirmedListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casts getActivity() rather than the parameter. A host that does not implement the
            // interface fails here with a message naming the activity.
            serviceProviderConfirmedListener = (ServiceProviderConfirmedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ServiceProviderConfirmedListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injector = SmartHubToothpick.getInjector();
        // No-title style with the platform dialog theme. It sits in onCreate so the style is in
        // place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);

        final FragmentActivity activity = getActivity();

        // With no activity or no intent, no check runs and coopDetail stays null until
        // onActivityCreated.
        if (activity != null) {
            final Intent intent = activity.getIntent();
            if (intent != null) {
                // This intent value is provisional: onActivityCreated overwrites coopDetail from
                // the arguments or saved state, and a missing extra falls back to the arguments.
                coopDetail = intent.getParcelableExtra("coop.nisc.android.core.CoopDetail");
                if (coopDetail == null && getArguments() != null) {
                    coopDetail = getArguments().getParcelable("coop.nisc.android.core.CoopDetail");
                }

                if (coopDetail == null) {
                    // Thrown only when an intent exists but neither its extra nor the arguments
                    // hold a CoopDetail.
                    throw new IllegalStateException("parameter configuration must not be null");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_confirm_coop, container, false);

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than only dismissing the dialog.
                getActivity().finish();
            }
        });

        confirmBtn = view.findViewById(R.id.coop_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event carrying the provider's domain before handing the detail
                // to the host activity.
                trackEventWithPageData("providerConfirmed", coopDetail.getDomain());
                serviceProviderConfirmedListener.onServiceProviderConfirmed(coopDetail);
            }
        });

        coopName = view.findViewById(R.id.coop_confirm_name);
        address1 = view.findViewById(R.id.coop_confirm_address_1);
        cityStateZip = view.findViewById(R.id.coop_confirm_city_state_zip);
        phoneNumber = view.findViewById(R.id.coop_confirm_phone_number);
        coopLogo = view.findViewById(R.id.coop_confirm_coop_logo);
        logoLoadingIndicator = view.findViewById(R.id.logo_loading_indicator);

        ImageView headerImage = view.findViewById(R.id.header);
        // The header always shows the image_unavailable drawable.
        headerImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.image_unavailable));
        return view;
    }

    @Override
    public String getPageName() {
        // Analytics page view name built from "welcome" and "confirmProvider".
        return UtilAnalytics.INSTANCE.buildPageView("welcome", "confirmProvider");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads from the arguments. A recreated fragment restores the value that
        // onSaveInstanceState wrote under COOP_DETAIL.
        if (savedInstanceState == null) {
            coopDetail = getArguments().getParcelable("coop.nisc.android.core.CoopDetail");
        } else {
            coopDetail = (CoopDetail) savedInstanceState.getParcelable(COOP_DETAIL);
        }
        confirmBtn.setVisibility(View.INVISIBLE);
        updateViewWithConfiguration();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated fragment can rebuild its views from the same detail.
        outState.putParcelable(COOP_DETAIL, coopDetail);
        super.onSaveInstanceState(outState);
    }

    private void updateViewWithConfiguration() {
        confirmBtn.setVisibility(View.VISIBLE);
        bindData();
    }

    /**
     * Requires coopDetail and all views to be set. Only the first non-null address whose type is 2
     * is shown; if there is none, the address views keep their layout text.
     */
    private void bindData() {
        coopName.setText(coopDetail.getName());
        List<CoopAddress> addressList = coopDetail.getAddressList();
        if (addressList != null) {
            for (CoopAddress coopAddress : addressList) {
                if (coopAddress != null && 2 == coopAddress.getAddressType()) {
                    address1.setText(coopAddress.getAddressLine1());
                    StringBuilder cityStateZipSb = new StringBuilder();
                    String state = UtilString.emptyIfNull(coopAddress.getState());
                    // The space test runs after the state is appended. For example, "Springfield",
                    // "IL" and "62701" give "Springfield, IL 62701". With an empty state the text
                    // "Springfield, " already ends in a space, so none is added, giving
                    // "Springfield, 62701".
                    cityStateZipSb.append(coopAddress.getCity())
                            .append(", ")
                            .append(state)
                            .append(cityStateZipSb.charAt(cityStateZipSb.length() - 1) == ' ' ? "" : " ")
                            .append(UtilString.emptyIfNull(coopAddress.getZip()));
                    // Trim trailing separators left by missing state or zip
                    while (cityStateZipSb.length() > 0 && (cityStateZipSb.charAt(cityStateZipSb.length() - 1) == ',' || cityStateZipSb.charAt(cityStateZipSb.length() - 1) == ' ')) {
                        // For example, an empty state and an empty zip leave "Springfield, ",
                        // which this loop trims to "Springfield".
                        cityStateZipSb.deleteCharAt(cityStateZipSb.length() - 1);
                    }
                    cityStateZip.setText(cityStateZipSb.toString());
                    break;
                }
            }
        }
        if (!UtilString.isNullOrEmpty(coopDetail.getPhoneNumber())) {
            phoneNumber.setText(UtilString.formatPhoneNumber(coopDetail.getPhoneNumber()));
        } else {
            // INVISIBLE keeps the view's space in the layout.
            phoneNumber.setVisibility(View.INVISIBLE);
        }
        // Linkify makes the number tappable. The URLSpanNoUnderline then covers the whole text
        // whenever the text is Spannable.
        Linkify.addLinks(phoneNumber, Linkify.PHONE_NUMBERS);
        URLSpanNoUnderline switchWeb = new URLSpanNoUnderline();
        if (phoneNumber.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) phoneNumber.getText();
            spannable.setSpan(switchWeb, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!(UtilString.isNullOrEmpty(coopDetail.getImageResource()))) {
            // Shows a progress view, fetches the bitmap in the background, then shows either the
            // logo or the placeholder.
            new NiscFragmentAsyncTask<String, Void, Bitmap, ConfirmServiceProviderFragment>(getActivity(), this, false) {

                @Override
                protected void doBeforeOnUiThread(ConfirmServiceProviderFragment fragment) {
                    logoLoadingIndicator.showProgressView();
                }

                @Override
                protected Bitmap doCheckedInBackgroundThread(ConfirmServiceProviderFragment fragment, String... params) throws Exception {
                    // Runs off the UI thread. params[0] is the image resource passed to execute.
                    return imageProvider.getImage(getApplicationContext(), params[0]);
                }

                @Override
                protected void doAfterOnUiThread(ConfirmServiceProviderFragment fragment, Bitmap bitmap) {
                    logoLoadingIndicator.showContentView();
                    if (bitmap != null) {
                        coopLogo.setImageBitmap(bitmap);
                    } else {
                        // A null bitmap falls back to the placeholder image.
                        setDefaultLogo();
                    }
                }

                @Override
                protected void handleError(ConfirmServiceProviderFragment fragment, Exception e) {

                }

            }.execute(coopDetail.getImageResource());
        } else {
            // With no image resource, the placeholder is shown at once and no task is started.
            logoLoadingIndicator.showContentView();
            setDefaultLogo();
        }
    }

    private void setDefaultLogo() {
        // Skips the update when the fragment has no context, which can happen when the logo task
        // finishes after detach.
        if(getContext() != null) {
            coopLogo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.image_unavailable));
        }
    }

    @Override
    public void onDetach() {
        // Drops the reference to the detached activity.
        serviceProviderConfirmedListener = null;
        super.onDetach();
    }

    /**
     * Must be implemented by the host activity. It receives the confirmed CoopDetail when the user
     * taps confirm.
     */
    public interface ServiceProviderConfirmedListener {
        void onServiceProviderConfirmed(CoopDetail coopDetail);
    }
}
