/*
 * Shows a home-screen card for the user's WIFI router: a status icon and text, and a count of
 * connected devices, or a prompt to choose a router when there is not exactly one. Data moves
 * through WIFISetupViewModel in a chain. getSubscribers feeds liveSubscribers, whose observer
 * collects the CPEs and, for exactly one, calls getCpeConfig. liveCpeConfig then sets the status
 * and may start updateFeatureSets, whose observer asks for a fresh config. Offline state lives in
 * WIFIOperationManager, and forceRefresh is shared by the observers to decide whether to show
 * content now or wait for the live update.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.Alert
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIManageDevicesHomeActivity
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import javax.inject.Inject

class WIFICpeOverviewFragment : BaseFragment() {

    @Inject
    lateinit var operationManager: WIFIOperationManager

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Set only when exactly one CPE is found. While it is null, both liveUpdateFeatureSets
     * handlers do nothing.
     */
    private var cpeId: String? = null
    private var cpeList: ArrayList<Cpe> = ArrayList()
    private var alerts: ArrayList<Alert> = ArrayList()
    /**
     * Both counts are taken from the latest configuration and read by the status and device-count
     * views.
     */
    private var alertCount: Int = 0
    private var connectedDeviceCount: Int = 0
    private var multipleCpes: Boolean = false
    /**
     * Set to true by initializeSmarthubHome and kept across recreation. When true, an offline
     * configuration still installs the click listener.
     */
    private var isOnHomeScreen: Boolean = false
    private val IS_ON_HOME_SCREEN = "isOnHomeScreen"

    private lateinit var singleContainer: View
    private lateinit var multiContainer: View
    private lateinit var root: View
    private lateinit var statusImage: ImageView
    private lateinit var statusText: TextView
    private lateinit var deviceCountTextView: TextView
    private lateinit var deviceCountImage: ImageView
    private lateinit var loadingView: ContentEmptyProgressView
    private lateinit var wifiSetupViewModel: WIFISetupViewModel
    /**
     * While true, the config observer keeps the progress view up and starts a live update instead
     * of showing content.
     */
    private var forceRefresh = false
    /**
     * Latest configuration, read by setNotWorkingProperly for the alert colour and by the click
     * listener for the cpeId extra.
     */
    private var cpeConfiguration: CpeConfiguration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.wifi_cpe_overview, container, false)

        singleContainer = root.findViewById(R.id.single_container)
        multiContainer = root.findViewById(R.id.multi_container)
        loadingView = root.findViewById(R.id.wifi_loading_indicator)
        statusImage = root.findViewById(R.id.device_overview_status_image)
        statusText = root.findViewById(R.id.device_overview_status_text)
        deviceCountTextView = root.findViewById(R.id.connect_devices_count)
        deviceCountImage = root.findViewById(R.id.connect_devices_background)

        return root
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state exists only when the fragment is being recreated; a fresh start keeps the
        // default false.
        if(savedInstanceState != null) {
            isOnHomeScreen = savedInstanceState.getBoolean(IS_ON_HOME_SCREEN)
        }

        // Creates wifiSetupViewModel, so both initialize methods must not be called before
        // onViewCreated.
        setupObservers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_ON_HOME_SCREEN, isOnHomeScreen)
    }

    /**
     * Entry point from the home screen: clears any error and starts the subscribers → config →
     * feature-set chain.
     */
    fun initializeSmarthubHome(forceRefresh: Boolean) {
        hideError()
        this.forceRefresh = forceRefresh
        this.isOnHomeScreen = true
        wifiSetupViewModel.getSubscribers(forceRefresh)
    }

    /**
     * With a configuration, the card is drawn at once with no request. With null, it falls back to
     * loading subscribers without forcing a refresh.
     */
    fun initializeWifiHome(cpeConfiguration: CpeConfiguration?) {
        hideError()

        root.findViewById<TextView>(R.id.device_status_header).text = cpeConfiguration?.cpeNickName ?: getString(R.string.wifi_overview_my_home_network)

        if(cpeConfiguration == null) {
            wifiSetupViewModel.getSubscribers(false)
        } else {
            this.cpeConfiguration = cpeConfiguration

            alertCount = cpeConfiguration.alerts.size
            // Only active, non-hidden devices are counted, from a copy of the list.
            connectedDeviceCount = UtilWifi.getActiveNonHiddenConnectedDevices(ArrayList(cpeConfiguration.connectedDevices)).size

            handleSingle()

            // Offline is checked before alerts, so an offline router shows offline even when it
            // has alerts.
            if(operationManager.isCpeOffline(cpeConfiguration.cpeId)) {
                showCpeOffline()
            } else if(alertCount == 0) {
                setWorkingProperly()
            } else {
                setNotWorkingProperly(alertCount)
            }

            updateDeviceCountUI()

            loadingView.showContentView()
        }
    }

    private fun setupObservers() {
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)

        wifiSetupViewModel.liveSubscribers.observe(viewLifecycleOwner, LoadableResourceObserver(
                {
                    result ->
                        if(result != null) {
                            // No subscribers hides the whole card. A null result changes nothing.
                            if(result.isEmpty()) {
                                root.visibility = View.GONE
                            } else {
                                cpeList.clear()
                                // Flattens the CPEs of every customer into one list, cleared first
                                // so repeated loads do not pile up.
                                for(customer in result) {
                                    if(customer.cpes.isNotEmpty()) {
                                        cpeList.addAll(customer.cpes)
                                    }
                                }

                                // Exactly one CPE gives the single view. Zero or several gives the
                                // multiple view with the selection screen.
                                if(cpeList.size == 1) { // not multiple CpeRecords
                                    cpeId = cpeList.first().cpeId
                                    handleSingle()

                                    cpeId?.let {
                                        wifiSetupViewModel.getCpeConfig(it, forceRefresh)
                                    }
                                } else { // Multiple CpeRecords.
                                    handleMultiple()
                                }
                            }
                        }
                },
                {
                        showError()
                },
                {
                    loadingView.showProgressView()
                }
        ))

        wifiSetupViewModel.liveUpdateFeatureSets.observe(viewLifecycleOwner, LoadableResourceObserver(
                {
                    // A finished live update forces a new config fetch and clears forceRefresh, so
                    // the next config result shows content instead of starting another update.
                    _ ->
                        cpeId?.let {
                            wifiSetupViewModel.getCpeConfig(it, true)
                            forceRefresh = false
                        }
                },
                {
                    cpeId?.let { cpeId ->
                        if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
                            operationManager.setCpeOffline(cpeId, true)
                            showCpeOffline()
                            updateClickListener()
                        } else {
                            showError()
                        }

                        updateDeviceCountUI()
                        loadingView.showContentView()
                    }
                },
                { }
        ))

        wifiSetupViewModel.liveCpeConfig.observe(viewLifecycleOwner,LoadableResourceObserver(
                {
                    result ->
                        result?.let {
                            this.cpeConfiguration = it

                            alertCount = it.alerts.size
                            connectedDeviceCount = UtilWifi.getActiveNonHiddenConnectedDevices(ArrayList(it.connectedDevices)).size

                            // Offline branch: the device count and status are updated, but no live
                            // update is started.
                            if(operationManager.isCpeOffline(it.cpeId)) {
                                updateDeviceCountUI()

                                if(isOnHomeScreen) {
                                    updateClickListener()
                                }

                                showCpeOffline()
                            } else {
                                if(alertCount == 0) {
                                    setWorkingProperly()
                                } else {
                                    setNotWorkingProperly(alertCount)
                                }

                                // Avoids starting a second update while one is running. The
                                // one-shot wifiForceLiveUpdate preference is cleared after each
                                // check, whether or not it was used.
                                if (!wifiSetupViewModel.liveUpdateInProgress()){
                                    val wifiForceLiveUpdate = preferenceManager.providerPreferences.getBoolean("wifiForceLiveUpdate", false)
                                    // Example: called with forceRefresh true, this starts
                                    // updateFeatureSets. Its observer then calls
                                    // getCpeConfig(true) and sets forceRefresh to false, so the
                                    // next result reaches the block below and shows content.
                                    if (forceRefresh || wifiForceLiveUpdate) {
                                        wifiSetupViewModel.updateFeatureSets(it.cpeId)
                                    }
                                    preferenceManager.providerPreferences.edit().putBoolean("wifiForceLiveUpdate", false).apply()
                                }

                                // With forceRefresh still true, the progress view stays up until
                                // the refreshed config arrives.
                                if(!forceRefresh) {
                                    updateClickListener()
                                    updateDeviceCountUI()
                                    loadingView.showContentView()
                                }
                            }
                        }
                },
                {
                    showError()
                },
                { }
        ))
    }

    private fun handleSingle(){
        singleContainer.visibility = View.VISIBLE
        multiContainer.visibility = View.GONE
    }

    private fun setWorkingProperly(){
        UtilPrimaryColors.setSVGAsPrimaryColor(statusImage)
        statusImage.setImageDrawable(resources.getDrawable(R.drawable.wifi_checkmark, null))
        statusText.text = getString(R.string.wifi_overview_working_properly)
    }

    private fun setNotWorkingProperly(alertsCount: Int){
        statusImage.setImageDrawable(resources.getDrawable(R.drawable.wifi_exclamation, null))

        // The tint is skipped when the fragment has no context or no configuration is stored yet;
        // the icon keeps its drawable tint.
        context?.let { context ->
            cpeConfiguration?.let { cpeConfiguration ->
                cpeConfiguration.alerts?.let { alerts ->
                    statusImage.setColorFilter(ContextCompat.getColor(context, getMostSevereColor(alerts)))
                }
            }
        }

        // One alert gets the single-problem text; any other count gets the multiple-problems text.
        if(alertsCount == 1){
            statusText.text = getString(R.string.wifi_overview_problem_with_internet)
        } else {
            statusText.text = getString(R.string.wifi_overview_multiple_problems_with_internet)
        }
    }

    /**
     * A lower number means more severe. Starting at 4, an empty list or severities all at 4 or
     * above give the colour for 4. Example: [3, 1, 2] gives 1.
     */
    private fun getMostSevereColor(alerts: List<Alert>): Int {
        var severity = 4

        for(alert in alerts) {
            if(alert.severity < severity) {
                severity = alert.severity
            }
        }

        return UtilWifi.getAlertSeverityColor(severity)
    }

    private fun updateDeviceCountUI() {
        UtilPrimaryColors.setSVGAsPrimaryColor(deviceCountImage)
        deviceCountTextView.text = "$connectedDeviceCount"
        deviceCountTextView.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))

        // Text shrinks by digit count. Example: 150 uses the three-digit size, and counts of 9 or
        // less keep the size set in the layout.
        if(connectedDeviceCount > 999) {
            deviceCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.wifi_device_count_four_digit_size))
        } else if(connectedDeviceCount > 99) {
            deviceCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.wifi_device_count_three_digit_size))
        } else if(connectedDeviceCount > 9) {
            deviceCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.wifi_device_count_two_digit_size))
        }
    }

    /**
     * Public so callers can mark the card offline. It uses the error_message colour and always
     * reveals the content.
     */
    fun showCpeOffline() {
        statusImage.setImageDrawable(resources.getDrawable(R.drawable.wifi_exclamation, null))

        context?.let { context ->
            statusImage.setColorFilter(ContextCompat.getColor(context, R.color.error_message))
        }

        statusText.text = getString(R.string.wifi_overview_router_offline)

        loadingView.showContentView()
    }

    /**
     * Hides both containers so only the error text shows, and stops the progress view.
     */
    private fun showError() {
        multiContainer.visibility = View.GONE
        singleContainer.visibility = View.GONE

        root.findViewById<TextView>(R.id.wifi_overview_error_retrieving_data).visibility = View.VISIBLE

        loadingView.showContentView()
    }

    private fun hideError() {
        root.findViewById<TextView>(R.id.wifi_overview_error_retrieving_data).visibility = View.GONE
    }

    /**
     * Opens the manage-devices screen for the stored configuration's cpeId. Until a configuration
     * is stored, a click does nothing.
     */
    private fun updateClickListener() {
        root.findViewById<View>(R.id.wifi_overview_container).setOnClickListener { _ ->
            cpeConfiguration?.let {
                val selectIntent = Intent(activity, WIFIManageDevicesHomeActivity::class.java).apply {
                    putExtra("cpeId", it.cpeId)
                }

                activity?.startActivityForResult(selectIntent, 0)
            }
        }
    }

    private fun handleMultiple(){
        singleContainer.visibility = View.GONE
        multiContainer.visibility = View.VISIBLE
        loadingView.showContentView()

        // In multi mode the whole card opens the router selection screen.
        root.setOnClickListener{ _ ->
            val selectIntent = Intent(activity, WIFICpeSelectActivity::class.java)
            activity?.startActivityForResult(selectIntent, 0)
        }
    }
}
