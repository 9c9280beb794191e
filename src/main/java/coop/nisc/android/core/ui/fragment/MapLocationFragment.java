/*
 * Shows a cooperative's offices and drop boxes as markers on a Google map, with a bottom sheet
 * that lists them and offers the help phone number and email. onCreate sorts the configured
 * addresses by type, onCreateView binds the contact rows, lists, MapView and sheet, and
 * onActivityCreated reads the preference toggles; once the map is ready, refreshMap rebuilds every
 * marker from those toggles. Bus events drive later changes: a RefreshMapEvent rebuilds markers
 * and fits the camera, and a CoopAddressEvent collapses the sheet and zooms to one address. A
 * received device location is stored and answered with a RefreshMapEvent so its marker appears.
 * Location, selected position, sheet state and map padding survive recreation through the saved
 * bundle.
 */
package coop.nisc.android.core.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.map.CoopAddressEvent;
import coop.nisc.android.core.event.map.RefreshMapEvent;
import coop.nisc.android.core.event.ui.MessageEvent;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.location.NiscLocationManager;
import coop.nisc.android.core.pojo.utility.CoopAddress;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.MapLocationAdapter;
import coop.nisc.android.core.ui.adapter.MarkerPopupAdapter;
import coop.nisc.android.core.util.UtilAddress;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilMap;
import coop.nisc.android.core.util.UtilPermission;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapLocationFragment extends BaseFragment implements OnMapReadyCallback, NiscLocationManager.LocationReceivedListener {

    /**
     * Filled by the member injector; passed to both list adapters and used to post refresh and
     * message events.
     */
    @Inject
    Bus bus;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate and onActivityCreated;
     * TAG_ERROR_DIALOG only tags the dialog shown when no app can dial.
     */
    private static final String MY_LOCATION = "currentLocation";
    private static final String INITIAL_LOAD = "initialLoad";
    private static final String COOP_CONFIG = "coopConfig";
    private static final String SELECTED_ADDRESS = "selectedAddressLatLng";
    private static final String BOTTOM_SHEET_UP = "bottomSheetUp";
    private static final String MAP_PADDING = "mapPadding";
    private static final String TAG_ERROR_DIALOG = "errorDialog";

    /**
     * Subsets of addresses split by type in onCreate: type 1 goes to dropboxes, type 2 to offices,
     * and any other type to neither, though addCoopAddresses still draws it on the map.
     */
    private ArrayList<CoopAddress> offices = new ArrayList<>();
    private ArrayList<CoopAddress> dropboxes = new ArrayList<>();
    /**
     * Stays null when getCoopConfiguration returns null, since onCreate assigns it only inside
     * that check.
     */
    private List<CoopAddress> addresses;
    private TextView coopName;
    private TextView coopAddress;
    private TextView phoneNumber;
    private TextView email;
    private TextView officeLabel;
    private TextView dropboxLabel;
    private TextView peekText;
    private NestedScrollView scrollView;
    /**
     * initialLoad is true only until the first onCreateView, which uses it to pick the smaller
     * contact-only peek height; bottomSheetUp tracks whether the sheet was last expanded so
     * onResume can reopen it.
     */
    private Boolean initialLoad = true;
    private Boolean bottomSheetUp = false;
    private CoopConfiguration coopConfig;
    private SharedPreferences prefs;
    /**
     * Set by updateMapOptions from preferences; showCurrentLocation also needs location permission
     * and is cleared when a location permission is denied.
     */
    private boolean showOffices;
    private boolean showDropboxes;
    private boolean showCurrentLocation;
    private Location currentLocation;
    private NiscLocationManager locationManager;
    /**
     * Null until refreshMap runs with a ready map, then replaced with a fresh list on every
     * refresh; it holds exactly the options passed to addMarker.
     */
    private List<MarkerOptions> markers;
    private MapView mapView;
    private GoogleMap map;
    private RecyclerView officeList;
    private RecyclerView dropboxList;
    private Geocoder geocoder;
    private ConstraintLayout peekCont;
    private LinearLayout officeCont;
    private LinearLayout dropboxCont;
    private LinearLayout contactCont;
    private LinearLayout bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Position of the last tapped marker or clicked list address, read by the one-shot camera
     * listener in refreshMap to refocus that address; cleared by onMapRefresh.
     */
    private LatLng selectedAddressLatLng;
    /**
     * Last bottom padding given to the map, kept even while map is null so onMapReady can apply it
     * and so it survives recreation.
     */
    private int mapPadding;

    @Override
    public String getPageName() {
        return "locationMap";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-private preferences, the same file updateMapOptions reads the showOffices,
        // showDropboxes and showCurrentLocation toggles from.
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        if (savedInstanceState != null) {
            // Restoring currentLocation means requestLocation will not ask again after recreation,
            // because it only requests while currentLocation is null.
            currentLocation = savedInstanceState.getParcelable(MY_LOCATION);
            initialLoad = savedInstanceState.getBoolean(INITIAL_LOAD);
            selectedAddressLatLng = savedInstanceState.getParcelable(SELECTED_ADDRESS);
            bottomSheetUp = savedInstanceState.getBoolean(BOTTOM_SHEET_UP);
            mapPadding = savedInstanceState.getInt(MAP_PADDING);
        }
        coopConfig = getCoopConfiguration();
        if (coopConfig != null) {
            addresses = UtilMap.Companion.getCoopAddressesThatHaveLatitudeAndLongitude( coopConfig.getAddressList() );
            for (CoopAddress addr : addresses) {
                // 1 = dropbox, 2 = office
                switch (addr.getAddressType()) {
                    // Example: addresses of types 2, 1 and 3 give one office, one dropbox, and a
                    // third that only appears as a map marker.
                    case 1:
                        dropboxes.add(addr);
                        break;
                    case 2:
                        offices.add(addr);
                        break;
                }
            }
        }
        // Used only by addCoopAddresses to look up coordinates for addresses that lack them.
        geocoder = new Geocoder(getActivity());
        locationManager = new NiscLocationManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            initialLoad = savedInstanceState.getBoolean(INITIAL_LOAD);
        }
        // onActivityCreated runs after onCreateView, so updateMapOptions can toggle officeCont and
        // dropboxCont, which exist only once the view is inflated; markers are left to onMapReady
        // because the map may not be ready yet.
        initializeMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.map_location_fragment, container, false);

        coopName = (TextView) view.findViewById(R.id.coop_name);
        coopAddress = (TextView) view.findViewById(R.id.coop_address);
        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        email = (TextView) view.findViewById(R.id.email);
        officeLabel = (TextView) view.findViewById(R.id.office_label);
        dropboxLabel = (TextView) view.findViewById(R.id.dropbox_label);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);

        // The main office is the first type 2 address in list order; without one the address row
        // is hidden.
        CoopAddress mainOffice = null;
        for (CoopAddress addr : addresses) {
            if (addr.getAddressType() == 2) {
                mainOffice = addr;
                break;
            }
        }

        //Apply the data
        coopName.setText(coopConfig.getName());
        if (mainOffice != null) {
            coopAddress.setText(UtilAddress.Companion.buildAddress(mainOffice));
        } else {
            coopAddress.setVisibility(View.GONE);
        }
        // Phone and email rows are hidden only when the setting is null; an empty value still
        // shows the row, and its click handler treats it as missing.
        if (coopConfig.getSettings().getHelpPhoneNumber() == null) {
            phoneNumber.setVisibility(View.GONE);
        } else {
            phoneNumber.setText(coopConfig.getSettings().getHelpPhoneNumber());
            phoneNumber.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));
        }
        if (coopConfig.getSettings().getHelpEmail() == null) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(coopConfig.getSettings().getHelpEmail());
            email.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));
        }
        officeLabel.setText(getResources().getString(R.string.location_office));
        // The plural form follows the dropbox count, e.g. 1 picks the singular string and 3 the
        // plural; the office label always uses the single form.
        dropboxLabel.setText(getResources().getQuantityString(R.plurals.location_dropboxes, dropboxes.size()));

        // Dial the help number, or explain that the device can't place calls
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the number on each click; a null or empty number makes the tap do
                // nothing.
                String helpNumber = coopConfig.getSettings().getHelpPhoneNumber();
                if (!UtilString.isNullOrEmpty(helpNumber)) {

                    PackageManager packageManager = getActivity().getPackageManager();

                    String callHelpNumber = UtilString.formatPhoneNumber(helpNumber);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callHelpNumber));
                    // Asks which activities can handle ACTION_DIAL; with none, such as a device
                    // with no dialer, the formatted number is shown in an error dialog instead of
                    // opening a call screen.
                    List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(dialIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolvedActivities.size() < 1) {
                        // The cast assumes the host activity is a BaseActivity.
                        BaseActivity activity = (BaseActivity) getActivity();
                        activity.showMessageDialog(getString(R.string.contact_dialog_title_error_phone_not_supported), UtilString.replaceTokensInText(getString(R.string.contact_dialog_msg_error_phone_not_supported), callHelpNumber), false, TAG_ERROR_DIALOG);
                    } else {
                        startActivity(dialIntent);
                    }
                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String helpEmail = coopConfig.getSettings().getHelpEmail();
                if (UtilString.isNullOrEmpty(helpEmail)) {
                    showMessageView(null, getString(R.string.contact_toast_error_no_email), false);
                } else {
                    // Opens a chooser over apps that accept ACTION_SEND, with the help address as
                    // the single recipient.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{helpEmail});
                    startActivity(Intent.createChooser(emailIntent, "Send mail"));
                }
            }
        });

        //Initialize MapView
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its own onCreate with the saved bundle before getMapAsync; onMapReady then
        // arrives asynchronously, so map stays null until then.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Setup list of offices and dropboxes
        officeList = (RecyclerView) view.findViewById(R.id.office_list);
        dropboxList = (RecyclerView) view.findViewById(R.id.dropbox_list);
        // Both lists use the same adapter type with the same config and bus; only the address list
        // and the last flag differ.
        RecyclerView.Adapter officeAdapter = new MapLocationAdapter(getContext(), coopConfig, bus, offices, true);
        RecyclerView.Adapter dropboxAdapter = new MapLocationAdapter(getContext(), coopConfig, bus, dropboxes, false);
        officeList.setItemAnimator(new DefaultItemAnimator());
        dropboxList.setItemAnimator(new DefaultItemAnimator());
        officeList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        dropboxList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        officeList.setAdapter(officeAdapter);
        dropboxList.setAdapter(dropboxAdapter);

        // Setup the "bottom sheet" of the map
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        bottomSheet.setVisibility(View.VISIBLE);
        peekCont = view.findViewById(R.id.peek_cont);
        officeCont = view.findViewById(R.id.office_cont);
        dropboxCont = view.findViewById(R.id.dropbox_cont);
        contactCont = view.findViewById(R.id.peek_contacts_cont);
        // BottomSheetBehavior.from requires the sheet to be a direct child of a CoordinatorLayout
        // that holds this behavior, otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        peekText = (TextView) view.findViewById(R.id.peek_text);

        // On first load we want a very small tab visible, so we change the height of the smaller view
        if (initialLoad) {
            ViewTreeObserver observer = contactCont.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contactCont.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bottomSheetBehavior.setPeekHeight(contactCont.getMeasuredHeight());
                    // Map bottom padding matches the peek height so the map's controls and camera
                    // centre stay above the sheet.
                    updateMapBottomPadding(bottomSheetBehavior.getPeekHeight());
                }
            });
            initialLoad = false;
        } else {
            ViewTreeObserver observer = peekCont.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    peekCont.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bottomSheetBehavior.setPeekHeight(peekCont.getMeasuredHeight());
                    updateMapBottomPadding(bottomSheetBehavior.getPeekHeight());
                }
            });

            ViewTreeObserver scrollViewObserver = scrollView.getViewTreeObserver();
            scrollViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scrollView.scrollTo(0, 0);
                }
            });
        }
        peekCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the collapsed and expanded states toggle; a tap while dragging or settling
                // is ignored.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    peekText.setText(getString(R.string.location_hide_locations));
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    peekText.setText(getString(R.string.location_show_locations));
                }
            }
        });
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On any collapse the peek height becomes the full peek container, and
                // bottomSheetUp records the state for onResume and the saved bundle.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    peekText.setText(getString(R.string.location_show_locations));
                    bottomSheetUp = false;
                    bottomSheetBehavior.setPeekHeight(peekCont.getHeight());
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    peekText.setText(getString(R.string.location_hide_locations));
                    bottomSheetUp = true;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Resetting the peek height here ends the smaller first-display peek as soon as
                // the sheet moves.
                bottomSheetBehavior.setPeekHeight(peekCont.getHeight());
                //slideOffset is 0 when sitting on the peekHeight, 1 when sitting at the very top.
                int paddingAmount = Math.round(bottomSheet.getMeasuredHeight() * slideOffset + bottomSheetBehavior.getPeekHeight());
                // Padding grows with the open fraction: a 1000 px sheet at offset 0.5 with a 200
                // px peek gives 0.5 × 1000 + 200 = 700 px; at offset 0 it equals the peek height.
                updateMapBottomPadding(paddingAmount);
            }
        });

        return view;
    }

    private void updateMapBottomPadding(int paddingAmount) {
       // The value is stored even without a map; onMapReady applies mapPadding once the map
       // arrives.
       if (map != null) {
           map.setPadding(0, 0, 0, paddingAmount);
       }
        mapPadding = paddingAmount;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView requires each lifecycle callback to be forwarded to it; the same holds for the
        // stop, destroy, low memory, resume and pause calls below.
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    //Clean up resources
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Bottom sheet should be open when going back to fragment that had it open
        if (bottomSheetUp && bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            peekText.setText(getString(R.string.location_hide_locations));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending location request; onLocationReceived also checks getView before
        // touching the UI.
        locationManager.cancel(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView stores its own state in the same bundle, which onCreateView passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        outState.putParcelable(MY_LOCATION, currentLocation);
        outState.putBoolean(INITIAL_LOAD, initialLoad);
        outState.putParcelable(SELECTED_ADDRESS, selectedAddressLatLng);
        outState.putBoolean(BOTTOM_SHEET_UP, bottomSheetUp);
        outState.putInt(MAP_PADDING, mapPadding);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The options item only records a tracking click here and is consumed by returning true.
        if (menuItem.getItemId() == R.id.options_menu_map_options) {
            trackButtonClickWithPageData("Options");
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // Marker popups use MarkerPopupAdapter's layouts instead of the default info window.
        this.map.setInfoWindowAdapter(new MarkerPopupAdapter(getActivity().getLayoutInflater()));

        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default marker behaviour of centring and opening
                // the info window, while the position is remembered for the next refresh.
                selectedAddressLatLng = marker.getPosition();
                return false;
            }
        });

        //Re-init
        refreshMap();
        // Reapplies padding set before the map existed, such as the peek height from the layout
        // listener or a restored value.
        map.setPadding(0 ,0 ,0 ,mapPadding);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //loop on len
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Loops over the shorter of the two arrays and runs setShowCurrentLocation after each
            // entry, so a grant can start requestLocation at once.
            String permission = permissions[i];
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            // showCurrentLocation stays true only if every location result seen is granted: fine
            // granted then coarse denied ends false. Other permissions leave it unchanged, and
            // once false it stays so until updateMapOptions reads it again.
            if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                //ours?
                showCurrentLocation = showCurrentLocation && granted;
            }
            //call it so that we refresh our UI upon each permission being processed
            setShowCurrentLocation(showCurrentLocation);
        }
    }

    @Subscribe
    public void onMapRefresh(RefreshMapEvent event) {
        //reset our work data
        selectedAddressLatLng =null;

        // Clearing the selection first makes the camera listener in refreshMap fit all markers
        // rather than refocus one address; toggles and permission are re-read before the markers
        // are rebuilt.
        updateMapOptions();
        refreshMap();
        // Skipped until the map is ready, because markers is still null then.
        if (map != null) {
            UtilMap.Companion.updateCameraBounds( map, markers );
        }
    }

    @Subscribe
    public void locationClicked(CoopAddressEvent event) {
        // The sheet collapses and padding returns to the peek height before the zoom, so the
        // target is framed in the visible part of the map.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        scrollView.scrollTo(0, 0);
        updateMapBottomPadding(bottomSheetBehavior.getPeekHeight());
        CoopAddress address = event.getAddress();

        // The marker options are built only to get a position for the zoom and are not added to
        // the map; the stored selection lets a later refreshMap not started by onMapRefresh
        // refocus this address.
        MarkerOptions marker = createMarker(address);
        selectedAddressLatLng = new LatLng(address.getLatitude(), address.getLongitude());
        updateCameraBoundsForMarker(marker);

        if (event.getWithDirections()) {
            try {
                // Launches an external maps app toward the address; ActivityNotFoundException
                // means no app handles the intent and is answered with a message instead.
                startActivity(UtilMap.Companion.getGoogleMapsIntent(new LatLng(address.getLatitude(), address.getLongitude())));
            } catch (ActivityNotFoundException ex) {
                //no maps app installed
                showMessageView(null, getString(R.string.map_toast_install_map), false);
            }
        }
    }

    //call to clear and reinstantiate our map
    private void refreshMap() {
        // No-op until onMapReady sets map, which then calls this itself.
        if (map != null) {
            // clear removes all markers and shapes, so the list built below is the complete new
            // set.
            map.clear();

            markers = new ArrayList<>();

            //Add markers
            addCoopAddresses();

            //Shows current location if applicable
            setShowCurrentLocation(showCurrentLocation);

            //Add current location too
            if (showCurrentLocation) {
                MarkerOptions marker = UtilMap.Companion.getCurrentLocationMarker(currentLocation, getContext());
                // A null current-location marker is skipped.
                if (marker != null) {
                    markers.add(marker);
                }
            }

            //Now add all of our markers
            for (MarkerOptions markerOptions : markers) {
                map.addMarker(markerOptions);
            }

            //On the next camera change, focus the selected address (or fit all markers), then remove this listener
            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Runs once, on the next camera change after the refresh. A selected position
                    // equal to an address's exact coordinates gets a fresh marker with its info
                    // window open and a zoom to it; otherwise the camera fits all markers. The
                    // positions match because both come from LatLng values built from the same
                    // address coordinates.
                    if (selectedAddressLatLng != null) {
                        CoopAddress foundAddress = null;
                        for (CoopAddress addr : addresses) {
                            if (addr.getLatitude() == selectedAddressLatLng.latitude && addr.getLongitude() == selectedAddressLatLng.longitude) {
                                foundAddress = addr;
                                break;
                            }
                        }
                        if (foundAddress != null) {
                            MarkerOptions marker = createMarker(foundAddress);
                            // A second marker is added because showInfoWindow works on a Marker
                            // returned by addMarker, not on options.
                            Marker mapMarker = map.addMarker(marker);
                            mapMarker.showInfoWindow();

                            updateCameraBoundsForMarker(marker);

                            //updateCameraBoundsForMarker will cause this to trigger back into this code, so remove it so we dont get into a loop
                            map.setOnCameraChangeListener(null);
                            return;
                        }
                    }
                    UtilMap.Companion.updateCameraBounds( map, markers );

                    //updateCameraBounds will cause this to trigger back into this code, so remove it so we dont get into a loop
                    map.setOnCameraChangeListener(null);
                }
            });
        }
    }

    private void initializeMap() {
        updateMapOptions();

        //Shows current location if applicable
        setShowCurrentLocation(showCurrentLocation);
    }

    private void updateMapOptions() {
        // Both toggles default to true when never stored. showCurrentLocation needs the stored
        // toggle and current permission, so without permission it is false and
        // setShowCurrentLocation requests nothing.
        showOffices = prefs.getBoolean("showOffices", true);
        showDropboxes = prefs.getBoolean("showDropboxes", true);

        showCurrentLocation = prefs.getBoolean("showCurrentLocation", true) && UtilPermission.hasLocationPermission(getActivity());
        // Hide the Office/Dropboxes lists if desired
        if (!showOffices || UtilCollection.isNullOrEmpty(offices)) {
            officeCont.setVisibility(View.GONE);
        } else {
            officeCont.setVisibility(View.VISIBLE);
        }
        if (!showDropboxes || UtilCollection.isNullOrEmpty(dropboxes)) {
            dropboxCont.setVisibility(View.GONE);
        } else {
            dropboxCont.setVisibility(View.VISIBLE);
        }
    }

    private void setShowCurrentLocation(boolean show) {

        //Request the location if we have the permission, otherwise ask for it
        if (UtilPermission.hasLocationPermission(getActivity())) {
            // With permission, show true starts requestLocation; without it, show true asks for
            // both location permissions and the answer arrives in onRequestPermissionsResult. show
            // false does nothing either way.
            if (show) {
                requestLocation();
            }
        } else {
            if (show) {
                final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requestPermissions(permissions, RequestCode.REQUEST_PERMISSION);
            }
        }
    }

    private MarkerOptions createMarker(CoopAddress address) {
        MarkerOptions result = null;
        // Returns null for an address whose coordinates fail UtilMap's checks; addCoopAddresses
        // drops such nulls.
        if (UtilMap.Companion.isValidLatitude(address.getLatitude()) && UtilMap.Companion.isValidLongitude(address.getLongitude())) {
            int markerRes;
            // Offices get the red icon; dropboxes and every other type get yellow.
            if (address.getAddressType() == 2) {
                markerRes = R.drawable.marker_red;
            } else {
                markerRes = R.drawable.marker_yellow;
            }
            // Anchor (0, 1) pins the icon's bottom-left corner to the position.
            result = new MarkerOptions()
                    .anchor(0.0f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromResource(markerRes))
                    .title(UtilAddress.Companion.buildAddressName( address, coopConfig.getName() ) )
                    .snippet(UtilAddress.Companion.buildAddress(address))
                    .position(new LatLng(address.getLatitude(), address.getLongitude()));
        }
        return result;
    }

    private void addCoopAddresses() {
        for (CoopAddress addr : addresses) {
            // In this switch, continue skips the whole address through the enclosing for loop,
            // while break only leaves the switch and lets the address go on to get a marker.
            // Example: with showDropboxes false, every type 1 address is skipped.
            switch (addr.getAddressType()) {
                //skip while not listed under proper toggle
                case 2:
                    if (!showOffices) {
                        continue;
                    }
                    break;

                case 1:
                    if (!showDropboxes) {
                        continue;
                    }
                    break;

                default:
                    //other types are always shown
                    break;
            }
            if (addr.getLatitude() == null || addr.getLongitude() == null) {
                try {
                    String query = addr.getAddressLine1() + ", " + addr.getCity() + ", " + addr.getState();
                    List<Address> found = geocoder.getFromLocationName(query, 1);
                    if (found == null || found.isEmpty()) {
                        throw new Exception();
                    }
                    Address foundAddr = found.get(0);
                    addr.setLatitude(foundAddr.getLatitude());
                    addr.setLongitude(foundAddr.getLongitude());
                } catch (Exception e) {
                    continue;
                }
            }
            MarkerOptions marker = createMarker(addr);
            markers.add(marker);
        }
        // Removes the null options createMarker returns for invalid coordinates, so addMarker
        // never sees null.
        UtilCollection.removeNulls(markers);
    }

    void updateCameraBoundsForMarker(MarkerOptions marker) {
        if (map != null) {
            // Centres on the marker at zoom level 10 with animation; this also fires the camera
            // change listener, which is why refreshMap's listener unregisters itself. With no map
            // it does nothing.
            CameraUpdate bounds = CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude,
                    marker.getPosition().longitude), 10.0f);
            map.animateCamera(bounds);
        }
    }

    private void requestLocation() {
        // Requests only while the location is shown, none is known yet and the manager reports
        // location available; once a location is stored, no further request is made by this
        // fragment.
        if (showCurrentLocation && currentLocation == null && locationManager.locationAvailable(getActivity())) {
            locationManager.getLocation(getActivity(), MapLocationFragment.this, 10000L);
        }
    }

    @Override
    public void onLocationReceived(final Location location) {
        // Stored before the attach checks so a later refresh can still use it even when the UI
        // update is skipped.
        currentLocation = location;
        if (isAdded() && !isHidden() && getView() != null && getActivity() != null) {
            // Events are posted from the UI thread. A null location posts an error message;
            // otherwise a RefreshMapEvent goes out, which onMapRefresh subscribes to and whose
            // refreshMap adds the current location marker.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentLocation == null) {
                        bus.post(new MessageEvent(R.string.map_toast_unable_to_determine_current_location));
                    } else {
                        bus.post(new RefreshMapEvent());
                    }
                }
            });
        }
    }
}
