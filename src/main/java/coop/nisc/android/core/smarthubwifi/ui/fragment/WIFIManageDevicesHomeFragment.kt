/*
 * Shows the manage-devices home screen for one gateway configuration and hands each feature tap to
 * the hosting activity through FeatureSetListener, passing the current configuration. The
 * configuration arrives by one of three paths: the saved instance state, the view model's
 * liveCpeConfig when a cpeId is known, or a one-off background fetch of the first configuration
 * when it is not. Pull-to-refresh asks the view model to update feature sets, and success there
 * triggers a forced configuration reload. Each loaded configuration re-initializes the child
 * overview fragment and re-runs updateVisibleFields, which picks between the feature list and the
 * gateway-offline panel using the offline flag held by operationManager.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.getSpeedTestTasks
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFIManageDevicesHomeFragment : BaseFragment() {
    /**
     * Implemented by the host activity; every method receives the configuration currently shown,
     * and the click listeners call them only once a configuration has loaded.
     */
    interface FeatureSetListener {
        fun showAlerts(cpeConfiguration: CpeConfiguration)
        fun showConnectedDevices(cpeConfiguration: CpeConfiguration)
        fun showGatewayOffline(cpeConfiguration: CpeConfiguration)
        fun rebootRouter(cpeConfiguration: CpeConfiguration)
        fun speedTest(cpeConfiguration: CpeConfiguration)
        fun wifiSettings(cpeConfiguration: CpeConfiguration)
    }

    @Inject
    lateinit var cpeConfigurationRetrievalModel: CpeConfigurationRetrievalModel

    @Inject
    lateinit var operationManager: WIFIOperationManager

    private lateinit var featureSetListener: FeatureSetListener
    private lateinit var wifiSetupViewModel: WIFISetupViewModel
    /**
     * Null until a configuration loads; while null, every feature tap is ignored; saved under
     * "cpeConfig" so recreation can skip the fetch.
     */
    private var cpeConfiguration: CpeConfiguration? = null
    /**
     * Taken from the intent extra or from the first configuration fetched; while null, fetchCpe
     * falls back to getFirstCpeConfig and swipe refresh does nothing.
     */
    private var cpeId: String? = null

    /**
     * Set by a swipe refresh and cleared when the feature-set update succeeds or fails; while set,
     * a configuration result leaves the loading view in place.
     */
    private var isRefreshing = false
    private val IS_REFRESHING = "isRefreshing"

    private lateinit var featureContainer: View
    private lateinit var gatewayOfflineContainer: ViewGroup

    private lateinit var gatewayOfflineButton: CustomButton
    private lateinit var alerts: TextView
    private lateinit var connectedDevices: View
    private lateinit var rebootRouter: View
    private lateinit var speedTest: View
    private lateinit var speedTestCont: View
    private lateinit var wifiSettings: View
    private lateinit var swipeContainer: androidx.swiperefreshlayout.widget.SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Casting here makes a host without the listener fail as soon as the fragment is
            // created rather than at the first tap.
            featureSetListener = context as FeatureSetListener
        } catch (e: ClassCastException) {
            throw ClassCastException("activity must implement the FeatureSetListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wifi_manage_devices, container, false)
        featureContainer = view.findViewById(R.id.feature_container)
        alerts = view.findViewById(R.id.wifi_alerts)
        connectedDevices = view.findViewById(R.id.wifi_connected_devices)
        rebootRouter = view.findViewById(R.id.wifi_reboot_router)
        speedTest = view.findViewById(R.id.wifi_speed_test)
        speedTestCont = view.findViewById(R.id.wifi_speed_test_container)
        wifiSettings = view.findViewById(R.id.wifi_settings)
        gatewayOfflineContainer = view.findViewById(R.id.gateway_offline_container)
        gatewayOfflineButton = view.findViewById(R.id.gateway_offline_button)
        swipeContainer = view.findViewById(R.id.swipe_container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // Must run before fetchCpe, because setupObservers is what assigns wifiSetupViewModel,
        // which fetchCpe uses.
        setupObservers()

        // On recreation the saved configuration is reused with no fetch; a null saved
        // configuration leaves the feature container hidden.
        if(null != savedInstanceState) {
            cpeConfiguration = savedInstanceState.getParcelable("cpeConfig")
            cpeId = savedInstanceState.getString("cpeId")
            isRefreshing = savedInstanceState.getBoolean(IS_REFRESHING)

            initializeCpeOverviewFragment()
            updateVisibleFields()
        } else {
            cpeId = activity?.intent?.getStringExtra("cpeId")
            fetchCpe()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cpeConfig", cpeConfiguration)
        outState.putString("cpeId", cpeId)
        outState.putBoolean(IS_REFRESHING, isRefreshing)
    }

    /**
     * Re-applies the offline flag and visibility each time the screen returns, but only once a
     * configuration exists.
     */
    override fun onResume() {
        super.onResume()
        cpeConfiguration?.let {
            updateVisibleFields()
            initializeCpeOverviewFragment()
        }
    }

    /**
     * Forces a reload for the given id; a null id is ignored, and onViewCreated must already have
     * run or the view model is not yet assigned.
     */
    fun updateCpeConfig(cpeId: String?) {
        cpeId?.let { wifiSetupViewModel.getCpeConfig(cpeId, true) }
    }

    /**
     * With an id, the request goes through the view model and its result arrives through the
     * liveCpeConfig observer; without one, getFirstCpeConfig runs on the IO dispatcher, and
     * forceRefresh has no effect on that path.
     */
    private fun fetchCpe(forceRefresh: Boolean = false) {
        cpeId?.let {
            wifiSetupViewModel.getCpeConfig(it, forceRefresh)
        } ?: lifecycleScope.launch(Dispatchers.IO) {
            getFirstCpeConfig()
        }
    }

    /**
     * Runs off the main thread and switches to Main for every view change; a null result is thrown
     * into the catch, so null and a failed request show the same error.
     */
    private suspend fun getFirstCpeConfig() {
        withContext(Dispatchers.Main) {
            showLoadingView()
        }

        try {
            cpeConfiguration = cpeConfigurationRetrievalModel.getFirstCpeConfiguration()
            // Adopting the id here means later refreshes and reloads go through the view model
            // instead of fetching the first configuration again.
            cpeId = cpeConfiguration?.cpeId

            if (cpeConfiguration == null) {
                throw Exception("Get first cpe config failed")
            } else {
                withContext(Dispatchers.Main) {
                    initializeCpeOverviewFragment()
                    updateVisibleFields()
                    removeLoadingView()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_error_message), true)
            }
        }
    }

    /**
     * Passes the current configuration to the embedded overview fragment; when none is attached
     * under that id, nothing happens.
     */
    internal fun initializeCpeOverviewFragment() {
        val fragment =
            childFragmentManager.findFragmentById(R.id.wifi_overview_fragment) as WIFICpeOverviewFragment?
        fragment?.initializeWifiHome(cpeConfiguration)
    }

    private fun setupObservers() {
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)
        // Success does not update the screen directly; it chains a forced configuration reload
        // whose result the liveCpeConfig observer handles.
        wifiSetupViewModel.liveUpdateFeatureSets.observe(this, LoadableResourceObserver(
            onSuccess = {
                isRefreshing = false
                cpeId?.let { wifiSetupViewModel.getCpeConfig(it, true) }
            },
            onError = { e ->
                isRefreshing = false
                removeLoadingView()
                cpeId?.let {
                    // A 406 response marks the gateway as offline
                    if(e is DataProviderException && e.resultCode == ResultCode.CPE_OFFLINE) {
                        // Recording the offline flag first lets updateVisibleFields switch to the
                        // offline panel; when cpeId is null, no error is shown at all.
                        operationManager.setCpeOffline(it, true)
                        updateVisibleFields()
                    } else if (e is PollLimitException) {
                        // A polling timeout gets its own message; both messages in this observer
                        // pass false as the last argument, where the configuration errors pass
                        // true.
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_polling_timeout_message), false)
                    } else {
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_error_message), false)
                    }
                }
            },
            onLoading = {
                showLoadingView()
            }
        ))

        wifiSetupViewModel.liveCpeConfig.observe(this, LoadableResourceObserver(
            onSuccess = {
                it?.let {
                    // A null success value is skipped, so the previous configuration stays on
                    // screen.
                    cpeConfiguration = it
                    initializeCpeOverviewFragment()
                    updateVisibleFields()

                    // Keeps the loading view up while a swipe-triggered update is still pending.
                    if (!isRefreshing) {
                        removeLoadingView()
                    }
                }
            },
            onError = {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_error_message), true)
            },
            onLoading = {
                showLoadingView()
            }
        ))
    }

    private fun setupListeners() {
        gatewayOfflineButton.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.showGatewayOffline(it)
            }
        }
        alerts.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.showAlerts(it)
            }
        }

        connectedDevices.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.showConnectedDevices(it)
            }
        }

        rebootRouter.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.rebootRouter(it)
            }
        }

        speedTest.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.speedTest(it)
            }
        }

        wifiSettings.setOnClickListener {
            cpeConfiguration?.let {
                featureSetListener.wifiSettings(it)
            }
        }

        // Ignored without a cpeId; the cached Wi-Fi managers are cleared before the update, and
        // the swipe spinner stops at once, leaving progress to the loading view shown by
        // onLoading.
        swipeContainer.setOnRefreshListener {
            cpeId?.let {
                isRefreshing = true
                UtilWifi.clearWifiManagers()
                wifiSetupViewModel.updateFeatureSets(it)
                swipeContainer.setRefreshing(false)
            }
        }
    }

    /**
     * With the gateway offline, the feature list is hidden and the offline panel shown, in this
     * fragment and the overview child; otherwise the list is shown and each feature hidden when
     * the configuration does not support it; with no configuration, the feature list is hidden.
     */
    internal fun updateVisibleFields() {
        cpeConfiguration?.let {
            if (operationManager.isCpeOffline(it.cpeId)) {
                showCpeOffline()

                val fragment = childFragmentManager.findFragmentById(R.id.wifi_overview_fragment) as WIFICpeOverviewFragment?
                fragment?.showCpeOffline()
            } else {
                hideCpeOffline()
                // The alert count fills the string's format argument, so a configuration with 3
                // alerts shows 3.
                alerts.text = getString(R.string.wifi_manage_devices_alerts, it.alerts.size)

                if (it.wifiSettingsMap.size == 0) {
                    wifiSettings.visibility = View.GONE
                }

                if (it.rebootEnabled.not()) {
                    rebootRouter.visibility = View.GONE
                }

                // A null task set counts as empty, so the speed test row is hidden both when no
                // tasks exist and when none are returned.
                val testTasks = getSpeedTestTasks(it, context, true)
                if((testTasks ?: hashSetOf()).isEmpty()) {
                    speedTestCont.visibility = View.GONE
                } else {
                    speedTestCont.visibility = View.VISIBLE
                }
            }
        } ?: kotlin.run {
            featureContainer.visibility = View.GONE
        }
    }

    private fun showCpeOffline() {
        featureContainer.visibility = View.GONE
        gatewayOfflineContainer.visibility = View.VISIBLE
    }

    private fun hideCpeOffline() {
        featureContainer.visibility = View.VISIBLE
        gatewayOfflineContainer.visibility = View.GONE
    }

    override fun getPageName() = "manageDevices"
}
