/*
 * Shows a map with a bottom sheet listing nearby places to pay in cash. Places can be found by ZIP
 * code, by free-text address, or by the device's current location. Each search goes to
 * PayByCashViewModel, and its LiveData result is stored in stores. bindList shows that list in the
 * RecyclerView and then calls refreshMap, which geocodes stores that lack valid coordinates and
 * rebuilds every marker. Sheet state, map padding, current location and the selected marker
 * position live in fields that round-trip through the saved-instance Bundle. Otto bus events route
 * location results, store clicks and refresh requests back into this fragment.
 */
package coop.nisc.android.core.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.OnTouchListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.event.map.CurrentLocationSearchEvent
import coop.nisc.android.core.event.map.NearbyLocationEvent
import coop.nisc.android.core.event.map.RefreshMapEvent
import coop.nisc.android.core.event.ui.MessageEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.location.NiscLocationManager
import coop.nisc.android.core.location.NiscLocationManager.LocationReceivedListener
import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.pojo.paybycash.NearbyLocationRequest
import coop.nisc.android.core.ui.adapter.MarkerPopupAdapter
import coop.nisc.android.core.ui.adapter.SearchRadiusAdapter
import coop.nisc.android.core.ui.adapter.StoreAdapter
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.util.UtilAnalytics.buildPageView
import coop.nisc.android.core.util.UtilMap.Companion.getCurrentLocationMarker
import coop.nisc.android.core.util.UtilMap.Companion.getGoogleMapsIntent
import coop.nisc.android.core.util.UtilMap.Companion.isValidLatitude
import coop.nisc.android.core.util.UtilMap.Companion.isValidLongitude
import coop.nisc.android.core.util.UtilMap.Companion.updateCameraBounds
import coop.nisc.android.core.util.UtilPermission.hasLocationPermission
import coop.nisc.android.core.util.UtilUI.getDPForValue
import coop.nisc.android.core.util.UtilUI.hideKeyboard
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PayByCashViewModel

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements OnMapReadyCallback so the map arrives later through onMapReady, and
 * LocationReceivedListener so NiscLocationManager can hand back a location fix.
 */
class PayByCashFragment : BaseFragment(), OnMapReadyCallback, LocationReceivedListener {
  private lateinit var payByCashViewModel: PayByCashViewModel

  private lateinit var bottomSheetLoadingView: ContentEmptyProgressView
  private lateinit var mapView: MapView
  private lateinit var bottomSheet: LinearLayout
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
  /**
   * Set to true when the sheet reaches STATE_EXPANDED and to false when it reaches
   * STATE_COLLAPSED; it is saved so onResume can re-expand the sheet after recreation.
   */
  private var bottomSheetUp = false
  private lateinit var peekCont: ViewGroup
  private lateinit var scrollView: NestedScrollView
  private lateinit var barcodeButton: CustomButton
  private lateinit var searchEditText: FloatingEditText
  private lateinit var searchRadiusSpinner: FloatingSpinner
  private lateinit var paymentLocationCont: ViewGroup
  private lateinit var emptyCont: ViewGroup
  private lateinit var emptyText: TextView
  private lateinit var addressRecyclerView: RecyclerView
  private lateinit var searchCont: ViewGroup
  /**
   * Mile radius choices in display order; search casts the selected spinner item to Int, so the
   * entries must stay Ints. Position 0 (5 miles) is selected during setup.
   */
  private val searchRadiuses = arrayListOf(5, 10, 15, 25)
  /**
   * Null until onMapReady runs; every map call goes through map?., so work attempted before then
   * skips the map.
   */
  private var map: GoogleMap? = null
  /**
   * Last bottom padding requested for the map, recorded even while map is null so onMapReady can
   * apply it once the map exists.
   */
  private var mapPadding = 0
  private lateinit var geoCoder: Geocoder
  private var locationManager = NiscLocationManager()
  private var currentLocation: Location? = null
  /**
   * Chooses which one-shot layout listeners setListeners installs; it is set to false right after
   * the first install.
   */
  private var initialLoad = true
  /**
   * Keys for the values this fragment writes to and reads from the saved-instance Bundle.
   */
  private val INITAL_LOAD = "intialLoad"
  private val BOTTOM_SHEET_UP = "bottomSheetUp"
  private val MY_LOCATION = "currentLocation"
  private val INITIAL_LOAD = "initialLoad"
  private val SELECTED_ADDRESS = "selectedAddressLatLng"
  private val MAP_PADDING = "mapPadding"
  /**
   * Position of the marker the user last tapped, or of the store last clicked in the list;
   * refreshMap compares it with exact equality against store coordinates to re-open that marker.
   */
  private var selectedAddressLatLng: LatLng? = null
  /**
   * Rebuilt from scratch by every refreshMap; it includes the current-location marker when one is
   * shown, and onMapRefresh fits the camera to it.
   */
  private var markers = ArrayList<MarkerOptions>()
  /**
   * Replaced by each ViewModel result, with null becoming an empty list, and cleared when a new
   * text search starts. addStoresToMap may overwrite an entry's latitude and longitude in place
   * with geocoded values.
   */
  private var stores = ArrayList<NearbyLocation>()
  /**
   * Starts true and becomes false after any text search; permission results set it to whether fine
   * or coarse location was granted. While it is true, refreshMap asks for a location and adds the
   * current-location marker.
   */
  private var showCurrentLocation = true
  private lateinit var barcodeListener: BarcodeListener

  /**
   * The host context must implement BarcodeListener. The cast is checked here, so a wrong host
   * fails when the fragment is created rather than when the barcode button is tapped.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      barcodeListener = context as BarcodeListener
    } catch (ex: ClassCastException) {
      throw ClassCastException("activity must implement the BarcodeListener")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = layoutInflater.inflate(R.layout.pay_by_cash_fragment, container, false)

    // State is restored before any views are wired. That way setListeners sees the restored
    // initialLoad, and onMapReady applies the restored mapPadding.
    savedInstanceState?.let {
      initialLoad = it.getBoolean(INITAL_LOAD, false)
      bottomSheetUp = it.getBoolean(BOTTOM_SHEET_UP, false)
      currentLocation = it.getParcelable(MY_LOCATION)
      selectedAddressLatLng = it.getParcelable(SELECTED_ADDRESS)
      mapPadding = it.getInt(MAP_PADDING)
    }

    mapView = rootView.findViewById(R.id.map)
    // MapView needs its own onCreate with the same Bundle before getMapAsync, which later calls
    // onMapReady on this fragment.
    mapView.onCreate(savedInstanceState)
    mapView.getMapAsync(this)
    geoCoder = Geocoder(requireContext())

    bottomSheet = rootView.findViewById(R.id.bottom_sheet)
    bottomSheet.visibility = VISIBLE
    searchCont = rootView.findViewById(R.id.peek_search_cont)
    peekCont = rootView.findViewById(R.id.peek_cont)
    scrollView = rootView.findViewById(R.id.scroll_view)
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
    barcodeButton = rootView.findViewById(R.id.barcode_button)
    searchEditText = rootView.findViewById(R.id.search_edit_text)
    searchRadiusSpinner = rootView.findViewById(R.id.search_radius_spinner)
    paymentLocationCont = rootView.findViewById(R.id.payment_location_cont)
    emptyCont = rootView.findViewById(R.id.empty_cont)
    emptyText = rootView.findViewById(R.id.error_card_error_text)
    bottomSheetLoadingView = rootView.findViewById(R.id.bottom_sheet_loading_view)
    addressRecyclerView = rootView.findViewById(R.id.address_list)
    addressRecyclerView.itemAnimator = DefaultItemAnimator()
    addressRecyclerView.addItemDecoration(
        DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
    )

    // Places the search icon in the end drawable slot; the touch listener reads
    // compoundDrawables[2] to find the icon's width and detect taps on it.
    searchEditText.getEditText()
      .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0)

    // setupObservers runs last because its callbacks touch bottomSheetLoadingView and the lists,
    // which must already be bound.
    setUpSearchRadiusSpinner()
    setListeners()
    setupObservers()

    return rootView
  }

  /**
   * This and the following lifecycle callbacks forward to the MapView, which the Maps SDK requires
   * when a MapView is hosted directly.
   */
  override fun onStart() {
    super.onStart()
    mapView.onStart()
  }

  override fun onPause() {
    super.onPause()
    mapView.onPause()
  }

  override fun onResume() {
    super.onResume()
    mapView.onResume()
    // If bottom sheet was up on rotation, keep it up
    if (bottomSheetUp) {
      bottomSheetBehavior.state = STATE_EXPANDED
    }
  }

  override fun onStop() {
    super.onStop()
    mapView.onStop()
  }

  override fun onDestroy() {
    super.onDestroy()
    mapView.onDestroy()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    mapView.onLowMemory()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // MapView writes its own state into the same Bundle before the fragment's fields are added.
    mapView.onSaveInstanceState(outState)

    outState.apply {
      putParcelable(MY_LOCATION, currentLocation)
      putBoolean(INITIAL_LOAD, initialLoad)
      putParcelable(SELECTED_ADDRESS, selectedAddressLatLng)
      putBoolean(BOTTOM_SHEET_UP, bottomSheetUp)
      putInt(MAP_PADDING, mapPadding)
    }
  }

  /**
   * The adapter is set only when a context is attached. setFirstItemIsLabel(false) makes index 0 a
   * real radius, so setSelection(0) picks 5 miles.
   */
  private fun setUpSearchRadiusSpinner() {
    context?.let {
      searchRadiusSpinner.setFloatingText(getString(R.string.pay_by_cash_search_radius))
      searchRadiusSpinner.setAdapter(SearchRadiusAdapter(it, searchRadiuses))
    }
    searchRadiusSpinner.setFirstItemIsLabel(false)
    searchRadiusSpinner.spinner.setSelection(0)
  }

  /**
   * The observer is given three handlers. The first stores the list and binds it, the second hides
   * the spinner and shows an error, and the third shows the progress view. The observer is tied to
   * this fragment's lifecycle.
   */
  private fun setupObservers() {
    payByCashViewModel = ViewModelProviders.of(this).get(PayByCashViewModel::class.java)
    payByCashViewModel.storeLocationsLiveData.observe(this,
      LoadableResourceObserver<ArrayList<NearbyLocation>>(
        { stores ->
          this.stores = stores ?: arrayListOf()
            bindList()
        },
        {
          bottomSheetLoadingView.showContentView()
          showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.pay_by_cash_error_getting_locations),
            false
          )
        },
        {
          bottomSheetLoadingView.showProgressView()
        })
    )
  }

  /**
   * Does nothing when detached. Otherwise it toggles between the results container and the empty
   * message, builds a new StoreAdapter that receives the bus, shows content and redraws the map.
   */
  private fun bindList() {
    context?.let {
      if (stores.isNotEmpty()) {
        paymentLocationCont.visibility = VISIBLE
        emptyCont.visibility = GONE
        addressRecyclerView.adapter = StoreAdapter(it, stores, bus)
      } else {
        paymentLocationCont.visibility = GONE
        emptyCont.visibility = VISIBLE
        emptyText.text = getString(R.string.pay_by_cash_empty_stores)
      }
      bottomSheetLoadingView.showContentView()
      refreshMap()
    }
  }

  private fun setListeners() {
    // Peek height can only be read after layout, so each listener removes itself and runs once. On
    // the first load the peek height is the search row's height plus 20dp; later it is peekCont's
    // full height, and the list scrolls back to the top.
    if (initialLoad) {
      searchCont.viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            searchCont.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Set the height for the collapsed bottom sheet view.
            bottomSheetBehavior.peekHeight =
              searchCont.measuredHeight + getDPForValue(20, context)
            updateMapBottomPadding(bottomSheetBehavior.peekHeight)
          }
        })
      initialLoad = false
    } else {
      peekCont.viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            peekCont.viewTreeObserver.removeOnGlobalLayoutListener(this)
            bottomSheetBehavior.peekHeight = peekCont.measuredHeight
            updateMapBottomPadding(bottomSheetBehavior.peekHeight)
          }
        })
      scrollView.viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            scrollView.scrollTo(0, 0)
          }
        })
    }

    // A tap on the peek area toggles between collapsed and expanded; taps while the sheet is
    // dragging or settling are ignored.
    peekCont.setOnClickListener {
      if (bottomSheetBehavior.state == STATE_COLLAPSED) {
        bottomSheetBehavior.state = STATE_EXPANDED
      } else if (bottomSheetBehavior.state == STATE_EXPANDED) {
        bottomSheetBehavior.state = STATE_COLLAPSED
      }
    }
    // On collapse, peekHeight is re-read from peekCont. While sliding, the map padding follows the
    // sheet: padding = sheet height × slideOffset + peek. For example, an 800px sheet at offset
    // 0.5 with a 200px peek gives 600px.
    bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == STATE_COLLAPSED) {
          bottomSheetUp = false
          bottomSheetBehavior.peekHeight = peekCont.height
        }
        if (newState == STATE_EXPANDED) {
          bottomSheetUp = true
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        bottomSheetBehavior.peekHeight = peekCont.height
        updateMapBottomPadding((bottomSheet.measuredHeight * slideOffset + bottomSheetBehavior.peekHeight).roundToInt())
      }
    })

    // Shows the keyboard for each touch event. On ACTION_UP, a touch whose x is at or beyond right
    // minus the icon width runs search; with right 1000 and a 60px icon, x ≥ 940 searches. Only
    // that case returns true; other touches fall through to the EditText.
    searchEditText.getEditText().setOnTouchListener(object : OnTouchListener {
      @SuppressLint("ClickableViewAccessibility")
      override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        trackButtonClickWithPageData("Clicked Pay By Cash Search Button")
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
          searchEditText,
          InputMethodManager.SHOW_IMPLICIT
        )
        if (event != null && event.action == MotionEvent.ACTION_UP) {
          if (event.x >= (searchEditText.getEditText().right - searchEditText.getEditText().compoundDrawables[2].bounds.width())) {
            search(searchEditText.getEditText().text.toString())
            return true
          }
        }
        return false
      }
    })

    // Any editor action, such as the keyboard's action key, runs the search and is consumed.
    searchEditText.getEditText().setOnEditorActionListener { view, i, keyEvent ->
      search(searchEditText.getEditText().text.toString())
      true
    }

    barcodeButton.setOnClickListener {
      trackButtonClickWithPageData("Clicked Pay By Cash Barcode Button")
      barcodeListener.viewBarcode()
    }

    // Changing the radius re-runs only address searches; a ZIP search keeps its results until the
    // user searches again. Empty text is ignored inside search.
    searchRadiusSpinner.setListener(object : FloatingSpinner.FloatingSpinnerListener {
      override fun onItemSelected(pos: Int) {
        val searchText = searchEditText.getEditText().text.toString()
        if (!isAZipCode(searchText)) {
          search(searchText)
        }
      }
    })
  }

  /**
   * Null or empty text does nothing. Otherwise, currentLocation is cleared and showCurrentLocation
   * turned off, so later refreshes neither request a location nor add its marker. The old results
   * are cleared before the request is sent with the selected radius.
   */
  private fun search(searchText: String?) {
    if (!searchText.isNullOrEmpty()) {
      val nearbyLocationRequest = NearbyLocationRequest()
      if (isAZipCode(searchText)) {
        nearbyLocationRequest.zipCode = searchText
      } else {
        nearbyLocationRequest.address = searchText
      }
      currentLocation = null
      showCurrentLocation = false
      stores.clear()
      addressRecyclerView.adapter?.notifyDataSetChanged()
      nearbyLocationRequest.mileRadius = searchRadiusSpinner.spinner.selectedItem as Int
      payByCashViewModel.getNearbyLocations(nearbyLocationRequest, true)
      hideKeyboard(context, searchEditText)
    }
  }

  /**
   * Five digits, optionally followed by a dash and four digits: "12345" and "12345-6789" match,
   * while "1234" and "12345 6789" do not.
   */
  private fun isAZipCode(search: String) =
    Regex("^[0-9]{5}(-[0-9]{4})?$").matches(search)

  /**
   * Bottom padding keeps the camera and map controls clear of the sheet.
   */
  private fun updateMapBottomPadding(padding: Int) {
    map?.setPadding(0, 0, 0, padding)
    mapPadding = padding
  }

  /**
   * A store without valid coordinates gets the first geocoded match for its address, written back
   * into the store. If geocoding throws or finds nothing (first() on an empty list also throws),
   * the store gets no marker and keeps its old coordinates.
   */
  private fun addStoresToMap() {
    stores.forEach {
      if (!(isValidLatitude(it.latitude) && isValidLongitude(it.longitude))) {
        // Replace the store's coordinates with the geocoded position of its address
        try {
          // Geocoding blocks the calling thread. It runs for every store that lacks valid
          // coordinates, so a long list makes each map refresh slower.
          val addresses = geoCoder.getFromLocationName(it.buildAddress(), 1)
          if (addresses?.first() != null) {
            val address = addresses.first()
            it.latitude = address.latitude
            it.longitude = address.longitude
          } else {
            throw Exception()
          }
        } catch (ex: Exception) {
          // If we cant geocode successfully, then continue to the next address
          return@forEach
        }
      }
      markers.add(
        createMarker(it)
      )
    }
  }

  /**
   * Callers must supply non-null latitude and longitude, or the !! throws NullPointerException.
   * The anchor (0, 1) pins the icon's bottom-left corner to the position.
   */
  private fun createMarker(store: NearbyLocation) = MarkerOptions()
    .anchor(0.0f, 1.0f)
    .position(LatLng(store.latitude!!, store.longitude!!))
    .icon(fromResource(R.drawable.marker_red))
    .title(store.name)
    .snippet(store.buildAddress())

  /**
   * Animates to the marker's position at a fixed zoom level of 10.
   */
  private fun updateCameraBoundsForMarker(marker: MarkerOptions) {
    map?.let {
      val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
        LatLng(marker.position.latitude, marker.position.longitude),
        10.0f
      )
      it.animateCamera(cameraUpdate)
    }
  }

  /**
   * Needs both a map and a context. It clears the map and rebuilds markers, geocoding stores first
   * so the selected-position match below sees updated coordinates. If a store matches
   * selectedAddressLatLng, a second marker for it is added with its info window open, the camera
   * zooms to it, and the method returns before fitting the camera to all markers.
   */
  private fun refreshMap() {
    map?.let { googleMap ->
      context?.let { context ->
        googleMap.clear()

        markers = arrayListOf()

        addStoresToMap()

        setShowCurrentLocation(showCurrentLocation)
        if (showCurrentLocation) {
          getCurrentLocationMarker(currentLocation, context)?.let { markers.add(it) }
        }

        for (markerOptions in markers) {
          googleMap.addMarker(markerOptions)
        }

        selectedAddressLatLng?.let { latLng ->
          stores.forEach {
            if (it.latitude == latLng.latitude && it.longitude == latLng.longitude) {
              val marker = createMarker(it)
              googleMap.addMarker(marker)?.showInfoWindow()
              updateCameraBoundsForMarker(marker)
              return
            }
          }
        }
        updateCameraBounds(googleMap, markers)
      }
    }
  }

  /**
   * The map is stored before refreshMap so the map?.let inside proceeds. The marker click listener
   * records the tapped position and returns false, which keeps the default behaviour of centring
   * the map and opening the info window.
   */
  override fun onMapReady(googleMap: GoogleMap) {
    map = googleMap
    googleMap?.apply {
      setInfoWindowAdapter(MarkerPopupAdapter(activity?.layoutInflater))
      setOnMarkerClickListener { marker ->
        selectedAddressLatLng = marker.position
        false
      }
      setPadding(0, 0, 0, mapPadding)
      refreshMap()
    }
  }

  /**
   * Loops over the shorter of the two arrays. Fine and coarse results are requested in that order,
   * so the later entry decides showCurrentLocation; for example, fine denied and coarse granted
   * leaves it true. setShowCurrentLocation is then re-run after each entry.
   */
  @Deprecated("Deprecated in Java")
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    for (i in 0 until min(permissions.size, grantResults.size)) {
      permissions[i].let { permission ->
        grantResults[i].let { result ->
          val granted = result == PackageManager.PERMISSION_GRANTED
          when {
            ACCESS_FINE_LOCATION == permission -> showCurrentLocation = granted
            ACCESS_COARSE_LOCATION == permission -> showCurrentLocation = granted
          }
          setShowCurrentLocation(showCurrentLocation)
        }
      }
    }
  }

  /**
   * With permission, enabling it requests a location. Without permission, enabling it asks for
   * both location permissions, with the result returning through onRequestPermissionsResult.
   * Passing false does nothing.
   */
  private fun setShowCurrentLocation(enable: Boolean) {
    if (hasLocationPermission(activity)) {
      if (enable) {
        requestLocation()
      }
    } else if (enable) {
      requestPermissions(
        arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
        RequestCode.REQUEST_PERMISSION
      )
    }
  }

  /**
   * Fetches a location only while none is held, so repeated refreshes do not refetch; the progress
   * view stays up until onLocationReceived.
   */
  private fun requestLocation() {
    if (showCurrentLocation && currentLocation == null && locationManager.locationAvailable(activity)) {
      bottomSheetLoadingView.showProgressView()
      locationManager.getLocation(activity, this, 10000L)
    }
  }

  /**
   * The location is stored even if the fragment has gone, but the UI is touched only while it is
   * attached, visible and has a view. The work is posted to the UI thread. A null fix posts a
   * message event; otherwise a CurrentLocationSearchEvent is posted, which currentLocationSearch
   * below handles.
   */
  override fun onLocationReceived(location: Location?) {
    currentLocation = location
    if (isAdded && !isHidden && view != null && activity != null) {
      activity?.runOnUiThread(Runnable {
        bottomSheetLoadingView.showContentView()
        if (currentLocation == null) {
          bus.post(
            MessageEvent(
              R.string.map_toast_unable_to_determine_current_location
            )
          )
        } else {
          bus.post(CurrentLocationSearchEvent())
        }
      })
    }
  }

  /**
   * Even when refreshMap has just zoomed to a selected store, this then fits the camera to all
   * markers.
   */
  @Subscribe
  fun onMapRefresh(refreshMapEvent: RefreshMapEvent) {
    refreshMap()
    map?.let {
      updateCameraBounds(it, markers)
    }
  }

  /**
   * Searches around the held location with a fixed 5-mile radius, regardless of the spinner; it
   * does nothing while no location is held.
   */
  @Subscribe
  fun currentLocationSearch(currentLocationSearchEvent: CurrentLocationSearchEvent) {
    currentLocation?.let {
      val nearbyLocationRequest = NearbyLocationRequest()
      nearbyLocationRequest.latitude = it.latitude
      nearbyLocationRequest.longitude = it.longitude
      nearbyLocationRequest.mileRadius = 5
      payByCashViewModel.getNearbyLocations(nearbyLocationRequest, true)
    }
  }

  /**
   * Collapses the sheet, resets the list scroll and padding, and records the store's position so
   * the next refreshMap re-opens its marker. With directions requested, it launches a maps intent
   * and shows a message if no app can handle it.
   */
  @Subscribe
  fun storeClicked(nearbyLocationEvent: NearbyLocationEvent) {
    bottomSheetBehavior.state = STATE_COLLAPSED
    scrollView.scrollTo(0, 0)
    updateMapBottomPadding(bottomSheetBehavior.peekHeight)

    val store = nearbyLocationEvent.store

    val markerOptions = createMarker(store)
    selectedAddressLatLng =
      LatLng(
        store.latitude ?: 0.0,
        store.longitude ?: 0.0
      )
    updateCameraBoundsForMarker(markerOptions)

    if (nearbyLocationEvent.withDirections) {
      trackButtonClickWithPageData("Clicked Pay By Cash Get Directions Button")
      try {
        this.startActivity(
          getGoogleMapsIntent(
            LatLng(
              store.latitude ?: 0.0,
              store.longitude ?: 0.0
            )
          )
        )
      } catch (ex: ActivityNotFoundException) {
        showMessageView(null, getString(R.string.map_toast_install_map), false)
      }
    }
  }

  /**
   * Page name reported to analytics for this screen.
   */
  override fun getPageName() = buildPageView("billPay", "payByCashLocations")

  /**
   * Implemented by the host context; onCreate enforces this, and the barcode button calls
   * viewBarcode.
   */
  interface BarcodeListener {
    fun viewBarcode()
  }
}
