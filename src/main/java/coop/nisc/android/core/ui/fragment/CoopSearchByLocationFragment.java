/*
 * Dialog fragment that finds service providers (coops) near either the device's current location
 * or an address the user picks from geocoder suggestions. Both paths store a Location in the
 * location field and call findServiceProviders, which asks the view model for page 1. The observer
 * registered in setupObservers receives success, error and loading results, collects the pages
 * into serviceProviders and rebuilds the button list through bindServiceProviders. The hosting
 * activity must implement ButtonListener and CoopDetailSelectedListener, which receive the user's
 * choices. Results, paging state and location are kept in fields, so onActivityCreated can rebind
 * or search again when the view is rebuilt.
 */
package coop.nisc.android.core.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.event.location.PromptEnableLocationEvent;
import coop.nisc.android.core.listener.CoopDetailSelectedListener;
import coop.nisc.android.core.location.NiscLocationManager;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.provider.CoopDetailProvider;
import coop.nisc.android.core.ui.adapter.AddressAdapter;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.ui.formatter.AddressFormatter;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.ui.widget.ListButtonContainer;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilLocation;
import coop.nisc.android.core.util.UtilPermission;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilUI;
import coop.nisc.android.core.viewmodel.CoopSearchByLocationViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Receives location fixes from NiscLocationManager and clicks on entries in the address suggestion
 * dropdown.
 */
public class CoopSearchByLocationFragment extends BaseDialogFragment implements NiscLocationManager.LocationReceivedListener,
        AdapterView.OnItemClickListener {
    /**
     * Serves as both the autocomplete threshold and the minimum text length before Enter starts a
     * geocoder search; "Oslo" (4 characters) searches, "NYC" (3) does not.
     */
    static final int MIN_ADDRESS_LENGTH = 4;
    /**
     * Upper limit on the number of addresses requested from getFromLocationName.
     */
    static final int MAX_ADDRESS_RESULTS = 50;
    /**
     * Request code sent with the location permission request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 115;

    public static final String TAG = "automaticCoopSearchFragment";
    /**
     * Set from the hosting activity in onAttach and cleared in onDetach.
     */
    CoopDetailSelectedListener coopDetailSelectedListener;
    ButtonListener buttonListener;
    private NiscLocationManager locationManager;
    private CoopDetailProvider coopProvider;
    /**
     * Last chosen search point, from a location callback or a selected address; it must be
     * non-null before findServiceProviders or getMoreServiceProviders runs, because both read its
     * coordinates.
     */
    Location location;
    Geocoder geocoder;
    /**
     * Results of the most recent manual address search, replaced on each qualifying Enter press.
     */
    List<Address> addressList;
    AutoCompleteTextView addressSearchTV;
    @Inject
    Bus bus;
    private ListButtonContainer serviceProvidersCont;
    /**
     * All providers loaded so far; page 1 replaces this list and later pages append to it.
     */
    private ArrayList<CoopDetail> serviceProviders;
    /**
     * Controls whether the More button is appended after the provider buttons.
     */
    private boolean showMore;
    /**
     * Created once in onActivityCreated and reused on every rebind, so its loading state has to be
     * reset in bindServiceProviders.
     */
    private ListButton moreButton;
    /**
     * Page counter starting at 1; the loading and success callbacks compare it with 1 to choose
     * between replacing the list and appending to it.
     */
    private int providerPage;
    private View searchResultsContainer;
    private CoopSearchByLocationViewModel coopSearchByLocationViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coopProvider = SmartHubToothpick.getInjector().getInstance(CoopDetailProvider.class);

        locationManager = new NiscLocationManager();
        // The same geocoder serves both the reverse lookup of the current location and the forward
        // lookup of typed addresses.
        geocoder = new Geocoder(getActivity());

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);

        // The view model comes from this fragment's ViewModelProviders, so it must exist before
        // setupObservers subscribes to its live data on the next line.
        coopSearchByLocationViewModel = ViewModelProviders.of(this).get(CoopSearchByLocationViewModel.class);
        setupObservers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both listener interfaces are cast from the same activity; a failing cast is rethrown
        // with a message naming the activity and the required interfaces.
        try {
            buttonListener = (ButtonListener) getActivity();
            coopDetailSelectedListener = (CoopDetailSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ButtonListener and CoopDetailSelectedListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here before any binding, because bindServiceProviders and the loading callback
        // both use this button.
        moreButton = new ListButton(getActivity());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoreServiceProviders();
            }
        });

        // reuse existing results, search again for a known location, or determine the
        // location when no geocoder is available
        if (serviceProviders != null) {
            bindServiceProviders(serviceProviders, showMore);
        } else if (location != null) {
            findServiceProviders();
        } else if (!Geocoder.isPresent()) {
            determineLocation();
        }
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("welcome", "locationSearch");
    }

    void determineLocation() {
        // Shows a finding-location message in the results container while the request is pending.
        serviceProvidersCont.displayMessage(getString(R.string.welcome_btn_finding_location), true, true);
        // If getLocation returns false, no callback is awaited and the retry and search-by-name
        // options are shown right away.
        if (!locationManager.getLocation(getActivity(),
                this,
                10000)) {
            unableToDetermineLocation();
        }
    }

    /**
     * Replaces the container's contents with two buttons: one calls determineLocation again, the
     * other hands off to the activity's name search.
     */
    void unableToDetermineLocation() {
        final ListButton locateBtn = new ListButton(getActivity());
        locateBtn.setLeftText(R.string.welcome_btn_unable_to_determine_location);
        locateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                determineLocation();
            }
        });

        final ListButton searchInsteadBtn = new ListButton(getActivity());
        searchInsteadBtn.setLeftText(R.string.welcome_btn_search_by_name_instead);
        searchInsteadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.searchByNameInsteadPressed();
            }
        });

        serviceProvidersCont.removeAllViews();
        serviceProvidersCont.addListButtons(true, new ListButton[]{locateBtn, searchInsteadBtn});
    }

    @Override
    public void onLocationReceived(final Location location) {
        // The callback can arrive after the fragment has detached; without this check, getActivity
        // would be null below.
        if (getActivity() == null) {
            return;
        }

        // Field and view updates are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CoopSearchByLocationFragment.this.location = location;

                // if location comes back null, offer to retry or to search by name instead
                if (CoopSearchByLocationFragment.this.location == null) {
                    unableToDetermineLocation();
                } else if (Geocoder.isPresent()) {
                    // The activity is captured now so the worker thread can post back to it; the
                    // inner runnable checks getActivity again before touching views.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Address> addresses = null;
                            try {
                                // look up the location name off the main thread
                                addresses = geocoder.
                                        getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            } catch (IOException e) {
                                Logger.d(this.getClass(), "Cannot retrieve location name from user location: "
                                        + location.getLatitude() + ", " +
                                        location.getLongitude(), e);
                            }
                            // A final copy is needed because addresses is reassigned and cannot be
                            // captured by the inner runnable.
                            final List<Address> found = addresses;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have detached while the reverse lookup was
                                    // running.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (found != null && !found.isEmpty()) {
                                        // use the first address found
                                        Address address = found.get(0);
                                        addressSearchTV.setText(AddressFormatter.getCityStateString(address));
                                    }
                                    // The provider search runs whether or not an address name was
                                    // found; the name only fills the search field.
                                    findServiceProviders();
                                }
                            });
                        }
                    }).start();
                } else {
                    findServiceProviders();
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the cursor to the start of the chosen suggestion's text.
        addressSearchTV.setSelection(0);

        UtilUI.hideKeyboard(getActivity(), addressSearchTV);

        Address address = ((Address) parent.getItemAtPosition(position));

        // A Location needs a provider string; the geocoder's class name is used as that label for
        // a location built from an address.
        Location location = new Location(geocoder.getClass().getCanonicalName());
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        // Stored so that later More requests use the same coordinates.
        this.location = location;

        findServiceProviders();
    }

    private void showResultList() {
        searchResultsContainer.setVisibility(View.VISIBLE);
        searchResultsContainer.requestFocus();
    }

    void findServiceProviders() {
        // Resetting to page 1 makes the success callback replace serviceProviders instead of
        // appending to it.
        providerPage = 1;
        coopSearchByLocationViewModel.getCoops(
                location.getLatitude(),
                location.getLongitude(),
                providerPage
        );
        showResultList();
    }

    void getMoreServiceProviders() {
        // The page is incremented before the request, so the loading callback sees a page above 1
        // and shows progress on the More button instead of clearing the list.
        ++providerPage;

        coopSearchByLocationViewModel.getCoops(
                location.getLatitude(),
                location.getLongitude(),
                providerPage
        );
    }

    /**
     * Rebuilds the container from scratch each time; it returns early when detached, because
     * getString and ListButton both need the activity.
     */
    private void bindServiceProviders(List<CoopDetail> coops, boolean showMore) {
        if (getActivity() == null) {
            return;
        }

        serviceProvidersCont.removeAllViews();

        // A null or empty list shows the no-providers message, with no More button.
        if (coops == null || coops.isEmpty()) {
            serviceProvidersCont.displayMessage(getString(R.string.welcome_btn_no_service_providers));
        } else {
            List<ListButton> listBtns = new ArrayList<>();

            for (final CoopDetail coop : coops) {
                ListButton providerBtn = new ListButton(getActivity());
                providerBtn.setLeftText(coop.getName());
                providerBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the selection with the coop's domain for analytics, then passes
                        // the coop to the host activity.
                        trackEventWithPageData("providerSelected", coop.getDomain());
                        coopDetailSelectedListener.coopDetailSelected(coop);
                    }
                });

                listBtns.add(providerBtn);
            }

            // The reused More button may still show progress from an earlier page load, so its
            // spinner and label are reset before it is added again.
            if (showMore) {
                moreButton.setProgressVisible(false);
                moreButton.setLeftText(R.string.welcome_btn_more);

                listBtns.add(moreButton);
            }

            serviceProvidersCont.addListButtons(listBtns, true);
            serviceProvidersCont.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_automatic_coop_search, container, false);

        Button coopNotFoundBtn = (Button) view.findViewById(R.id.utility_not_found_btn);
        coopNotFoundBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //Track Provider Not Found Button
                trackButtonClickWithPageData("Provider Not Found");
                buttonListener.utilityNotFoundButtonPressed();
            }
        });

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the host activity, not just this dialog.
                getActivity().finish();
            }
        });

        searchResultsContainer = view.findViewById(R.id.search_result_container);

        serviceProvidersCont = (ListButtonContainer) view.findViewById(R.id.nearby_utility_btn_container);

        // set the minimum length before an auto-complete search is executed
        addressSearchTV = (AutoCompleteTextView) view.findViewById(R.id.address_search_text);
        addressSearchTV.setThreshold(MIN_ADDRESS_LENGTH);

        addressSearchTV.setOnItemClickListener(this);

        // if enter is pressed, hide the keyboard and search for addresses matching the input
        addressSearchTV.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events are handled; editor actions with a null event return false
                // and keep their default behavior.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    UtilUI.hideKeyboard(CoopSearchByLocationFragment.this.getContext(), CoopSearchByLocationFragment.this.getView());

                    String searchText = v.getText().toString();
                    // Text shorter than MIN_ADDRESS_LENGTH still hides the keyboard and consumes
                    // Enter, but no lookup is made.
                    if (searchText.length() >= MIN_ADDRESS_LENGTH) {
                        //Track Manual Search
                        trackButtonClickWithPageData("Manual Location Search");
                        addressList = new ArrayList<>();
                        try {
                            // If the lookup throws or returns null, the adapter is built from an
                            // empty list.
                            List<Address> found = geocoder.getFromLocationName(searchText, MAX_ADDRESS_RESULTS);
                            if (found != null) {
                                addressList = found;
                            }
                        } catch (IOException e) {
                            Logger.v(getClass(), "Unable to retrieve any addresses for location: " + searchText, e);
                        }

                        // The adapter is rebuilt on every search, so the dropdown shows only the
                        // latest results.
                        AddressAdapter adapter = new AddressAdapter(
                                getActivity(), R.layout.list_simple_item_2, addressList);
                        addressSearchTV.setAdapter(adapter);
                        addressSearchTV.setText(addressSearchTV.getText()); // force update to appear in list
                        addressSearchTV.setSelection(addressSearchTV.length()); // move cursor to end
                    }
                    // Returning true consumes Enter, so the widget does no further handling of it.
                    return true;
                }
                return false;
            }
        });

        // The current-location button goes through onLocationSearchClicked for the
        // location-services and permission checks.
        ImageButton locationSearchBtn = (ImageButton) view.findViewById(R.id.location_search_button);
        locationSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationSearchClicked();
            }
        });

        // if no geo-location is present on the device, hide the address search field
        if (!Geocoder.isPresent()) {
            view.findViewById(R.id.address_search_container).setVisibility(View.GONE);
            // With no address field, the results area has to be shown right away.
            showResultList();
        }

        // if we already have coops, display the results
        if (serviceProviders != null && !serviceProviders.isEmpty()) {
            showResultList();
        }

        // hide keyboard
        UtilUI.hideKeyboard(getActivity(), addressSearchTV);
        // Focus goes to the results area, so the search field does not take focus when the view
        // opens.
        searchResultsContainer.requestFocus();

        ImageView headerImage = (ImageView) view.findViewById(R.id.header);
        Drawable headerImageDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.image_unavailable);
        headerImage.setImageDrawable(headerImageDrawable);

        return view;
    }

    /**
     * Handles three cases: location services off posts PromptEnableLocationEvent on the bus;
     * services on without permission requests it, and onRequestPermissionsResult continues from
     * there; with both in place, the location lookup starts at once.
     */
    void onLocationSearchClicked() {
        // Track Location Search Button
        trackButtonClickWithPageData("Use Current Location");

        if (UtilLocation.isLocationEnabled(getActivity())) {
            if (UtilPermission.hasLocationPermission(getActivity())) {
                showResultList();
                determineLocation();
                return;
            }

            // Fine and coarse location are requested together; a grant of either is enough in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
            return;
        }

        bus.post(new PromptEnableLocationEvent());
    }

    @Override
    public void onDetach() {
        // Listeners are cleared on detach.
        coopDetailSelectedListener = null;
        buttonListener = null;

        // Cancels any pending location request; onLocationReceived also returns early when the
        // activity is gone.
        locationManager.cancel(getActivity());
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

        boolean andGrantedFinePermission = UtilPermission.isPermissionGranted(fineLocationPermission, permissions, grantResults);
        boolean andGrantedCoarsePermission = UtilPermission.isPermissionGranted(coarseLocationPermission, permissions, grantResults);
        // Either precision is enough to start the lookup; if both are denied, nothing changes on
        // screen.
        if (andGrantedFinePermission || andGrantedCoarsePermission) {
            showResultList();
            determineLocation();
        }
    }

    /**
     * Must be implemented by the hosting activity, as onAttach enforces with its cast.
     */
    public interface ButtonListener {
        void utilityNotFoundButtonPressed();

        void searchByNameInsteadPressed();
    }

    private void setupObservers() {
        Function1<? super List<CoopDetail>, Unit> onSuccess = new Function1<List<CoopDetail>, Unit>() {
            @Override
            public Unit invoke(List<CoopDetail> coopDetails) {
                // The result is cast to ArrayList, so it can be stored in serviceProviders and
                // appended to on later pages.
                ArrayList<CoopDetail> coops = (ArrayList<CoopDetail>) coopDetails;

                // A first page always replaces the list and assumes more pages may follow.
                if (providerPage == 1) {
                    serviceProviders = coops;
                    showMore = true;
                } else if (!coops.isEmpty()) {
                    // a page repeating already loaded coops means there are no more results
                    CoopDetail coop = coops.get(0);
                    // Compares the new page's first coop with the coop one page-length back from
                    // the end; for example, with 20 loaded and a 10-item page, index 10 is
                    // checked, and a matching domain means the server repeated the last page, so
                    // nothing is appended.
                    CoopDetail endingCoop = serviceProviders.get(serviceProviders.size() - coops.size());
                    showMore = !UtilString.equals(coop.getDomain(), endingCoop.getDomain());

                    if (showMore) {
                        serviceProviders.addAll(coops);
                    }
                } else {
                    // An empty later page ends paging and removes the More button.
                    showMore = false;
                }

                // Rebinds the whole accumulated list, not just the new page.
                bindServiceProviders(serviceProviders, showMore);
                return null;
            }
        };

        Function1<? super Throwable, Unit> onError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // The error message is clickable, and a click restarts the search from page 1.
                serviceProvidersCont.displayMessage(
                        getString(R.string.welcome_btn_error_loading_service_providers_retry),
                        true,
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                findServiceProviders();
                            }
                        });
                return null;
            }
        };

        Function0<Unit> onLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A first-page load replaces the list with a loading message; later pages only
                // switch the More button to its loading state, so the loaded providers stay
                // visible.
                if (providerPage == 1) {
                    serviceProvidersCont.displayMessage(
                            getString(R.string.welcome_btn_loading_service_providers),
                            true,
                            true);
                } else {
                    moreButton.setProgressVisible(true);
                    moreButton.setLeftText(R.string.welcome_btn_loading_service_providers);
                }

                return null;
            }
        };

        // Observing with this fragment as lifecycle owner limits updates to when the fragment is
        // active and removes the observer when it is destroyed.
        coopSearchByLocationViewModel.getLiveCoopList().observe(this, new LoadableResourceObserver<>(onSuccess, onError, onLoading));
    }
}
