/*
 * Shows the alerts of one CPE configuration in a swipe-to-refresh list, newest first, and keeps
 * each alert's action status in step with WIFIAlertManager. The configuration comes from saved
 * state or the host activity's intent, and is replaced whenever the view model delivers a fresh
 * one, which rebinds the adapter. A swipe requests new feature sets; their success triggers a
 * forced config reload, so the list refreshes in two steps. Tapping an alert (an Otto
 * DeviceAlertEvent) opens WIFIDeviceAlertActivity for a result. Throughout, an HTTP 406 error or
 * result code is treated as the CPE being offline.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.event.DeviceAlertEvent
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceAlertActivity
import coop.nisc.android.core.smarthubwifi.ui.adapter.DeviceAlertAdapter
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.net.HttpURLConnection

import javax.inject.Inject

class WIFIDeviceAlertListFragment : BaseFragment() {

    @Inject
    lateinit var alertManager: WIFIAlertManager

    @Inject
    lateinit var operationManager: WIFIOperationManager

    /**
     * The configuration on screen; assigned in onCreateView before any other method reads it, and
     * replaced by each non-null liveCpeConfig success.
     */
    private lateinit var cpeConfiguration: CpeConfiguration
    private lateinit var deviceAlertList: RecyclerView
    private lateinit var swipeContainer: SwipeRefreshLayout
    /**
     * Created in setupObservers; the swipe listener and onActivityResult both rely on that having
     * run first.
     */
    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wifi_fragment_device_alert_list, container, false)

        deviceAlertList = view.findViewById(R.id.alert_list)
        swipeContainer = view.findViewById(R.id.swipe_container)

        deviceAlertList.itemAnimator = DefaultItemAnimator()
        deviceAlertList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))

        // Saved state wins over the intent: if a bundle exists, its "cpeConfig" is used, or an
        // empty CpeConfiguration when that key is missing, and the intent is not read at all.
        // Without a bundle the intent extra is used, again falling back to an empty configuration,
        // so the property is always set.
        cpeConfiguration = savedInstanceState?.run {
            getParcelable<CpeConfiguration>("cpeConfig") ?: CpeConfiguration()
        } ?: activity?.intent?.getParcelableExtra<CpeConfiguration>("cpeConfig") ?: CpeConfiguration()

        // These three calls must follow the assignment above because they read cpeConfiguration;
        // setupListeners must also come after setupObservers, which creates the view model.
        bindAdapter()

        setupObservers()
        setupListeners()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("cpeConfig", cpeConfiguration)
    }

    override fun onResume() {
        super.onResume()

        // Copies the latest known statuses onto the alerts each time the fragment resumes, such as
        // on returning from the alert detail screen.
        updateAlertActionStatus(cpeConfiguration)
    }

    private fun bindAdapter() {
        // Sorts a copy by createTime, newest first, leaving the configuration's own list order as
        // it was; for example createTimes 5, 9, 7 are shown as 9, 7, 5.
        val alerts = ArrayList(cpeConfiguration.alerts.sortedByDescending { it.createTime })

        // With no alerts only the empty message is shown and no adapter is set in this call.
        if (alerts.isEmpty()) {
            showErrorView(getString(R.string.device_alert_empty))
        } else {
            val cpeNickname = cpeConfiguration.cpeNickName
            val deviceAlertAdapter = DeviceAlertAdapter(alerts, cpeNickname)
            deviceAlertList.adapter = deviceAlertAdapter
        }
    }

    private fun setupListeners() {
        swipeContainer.setOnRefreshListener {
            // Cached WIFI managers are cleared before new feature sets are requested. The spinner
            // is stopped at once; progress is shown instead through the liveUpdateFeatureSets
            // onLoading callback.
            UtilWifi.clearWifiManagers()
            wifiSetupViewModel.updateFeatureSets(cpeConfiguration.cpeId)
            swipeContainer.isRefreshing = false
        }
    }

    private fun setupObservers() {
        // ViewModelProvider(this) ties the view model to this fragment. Its feature-set success
        // marks the configuration as changed for the caller and forces a config reload, whose
        // success then rebinds the list.
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)

        // Observe local alert status updates
        for (alert in cpeConfiguration.alerts) {
            // One observer per alert present when the view is created; alerts that appear only in
            // a later reloaded configuration get no status observer here. Loading, success and
            // ordinary errors all just recopy statuses; a null error is ignored.
            alertManager.getAlertStatus(alert.id).observe(
                this,
                LoadableResourceObserver(
                    onSuccess = {
                        updateAlertActionStatus(cpeConfiguration)
                    },
                    onError = { error ->
                        error?.let {
                            // A DataProviderException with result code 406 means the CPE is
                            // offline: the activity result is set to 406 so the caller can react,
                            // the CPE is flagged offline in the operation manager, and an offline
                            // message is shown.
                            if (it is DataProviderException && it.resultCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                                // Cpe is offline
                                activity?.setResult(HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                                operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                                showMessageView(
                                    getString(R.string.generic_dialog_title_error),
                                    getString(R.string.cpe_offline),
                                    true
                                )
                            } else {
                                updateAlertActionStatus(cpeConfiguration)
                            }
                        }
                    },
                    onLoading = {
                        updateAlertActionStatus(cpeConfiguration)
                    }
                )
            )
        }

        // Observer to update all alerts for cpe
        wifiSetupViewModel.liveUpdateFeatureSets.observe(
            this,
            LoadableResourceObserver(
                onSuccess = { featureSets ->
                    activity?.setResult(
                        ResultCode.CPE_CONFIGURATION_CHANGED,
                        Intent().putExtra("cpeId", cpeConfiguration.cpeId)
                    )
                    wifiSetupViewModel.getCpeConfig(cpeConfiguration.cpeId, true)
                },
                onError = { error ->
                    removeLoadingView()
                    if (error is DataProviderException && error.resultCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        // Cpe is offline
                        activity?.setResult(HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                        operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.cpe_offline),
                            true
                        )
                    } else {
                        // Any other failure, including a null error, gets the generic error
                        // message; the loading view was already removed above.
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.cpe_error_message),
                            true
                        )
                    }
                },
                onLoading = {
                    showLoadingView()
                }
            )
        )

        // Observe cpe configuration
        wifiSetupViewModel.liveCpeConfig.observe(
            this,
            LoadableResourceObserver(
                onSuccess = { cpeConfiguration ->
                    cpeConfiguration?.let {
                        // Replaces the configuration shown and rebinds the list; a null result
                        // changes nothing and leaves the loading view in place.
                        this.cpeConfiguration = it
                        bindAdapter()
                        removeLoadingView()
                    }
                },
                onError = { error ->
                    error?.let {
                        // A null error is ignored; otherwise 406 is handled as offline and any
                        // other error shows the generic message.
                        if (it is DataProviderException && it.resultCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            // Cpe is offline
                            activity?.setResult(HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                            operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                            showMessageView(
                                getString(R.string.generic_dialog_title_error),
                                getString(R.string.cpe_offline),
                                true
                            )
                        } else {
                            showMessageView(
                                getString(R.string.generic_dialog_title_error),
                                getString(R.string.cpe_error_message),
                                true
                            )
                        }
                    }
                },
                onLoading = {
                    showLoadingView()
                }
            )
        )
    }

    private fun updateAlertActionStatus(cpeConfiguration: CpeConfiguration) {
        for (alert in cpeConfiguration.alerts) {
            // Only alerts the manager tracks are updated; the rest keep their current status. A
            // tracked alert whose LiveData holds no value yet gets a null status.
            if (alertManager.isAlertInManager(alert.id)) {
                val alertStatus = alertManager.getAlertStatus(alert.id).value
                alert.alertActionStatus = alertStatus?.status
            }
            // Runs inside the loop, so the whole list is redrawn once per alert; before an adapter
            // is set this does nothing.
            deviceAlertList.adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun deviceAlertClicked(event: DeviceAlertEvent) {
        // Sends the tapped alert and the whole current configuration; the request code lets
        // onActivityResult recognise the reply.
        val intent = Intent(context, WIFIDeviceAlertActivity::class.java)
            .putExtra("deviceAlert", event.alert)
        intent.putExtra("cpeConfig", cpeConfiguration)
        startActivityForResult(intent, RequestCode.UPDATE_DEVICE_ALERT)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 406 result from any launched activity means the CPE went offline, so the host activity
        // is closed whatever the request code.
        if (resultCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            activity?.finish()
        } else {
            if (requestCode == RequestCode.UPDATE_DEVICE_ALERT) {
                if (resultCode == ResultCode.DEVICE_ALERT_UPDATED) {
                    val cpeId = cpeConfiguration.cpeId
                    // Forces a config reload so the liveCpeConfig observer rebinds the list, and
                    // tells the caller which CPE changed.
                    wifiSetupViewModel.getCpeConfig(cpeId, true)
                    activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeId))
                }
            }
        }
    }

    /**
     * Page name reported to analytics for this screen, built from a section and a page identifier.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView(
            "manageDevices",
            "alertSelection"
        )
    }
}
