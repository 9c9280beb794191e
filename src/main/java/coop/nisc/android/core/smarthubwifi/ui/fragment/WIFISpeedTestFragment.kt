/*
 * Runs a Wi-Fi speed test screen with two result panels, one for speed to this device and one for
 * speed to the home, each with download and upload figures. onCreateView binds the views and
 * restores the permission flag, configuration and task set, taking them from the saved bundle or
 * else from the launching intent. It asks for location permission once and hides any panel that
 * the CpeConfiguration disables. WIFISpeedTestManager holds the observable results per cpeId:
 * setInitialState copies their current values onto the views, and setupObservers follows later
 * changes. A button press works out the task set, starts the test and re-attaches the observers,
 * and a successful run compares device speed against home speed to decide whether to show the
 * slow-internet hint.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.getSpeedTestTasks
import coop.nisc.android.core.extensions.isConnectedToHomeWifi
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.SpeedTestTask
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFISlowInternetActivity
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPermission
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import javax.inject.Inject

class WIFISpeedTestFragment : BaseFragment() {

    @Inject
    lateinit var speedTestManager: WIFISpeedTestManager

    @Inject
    lateinit var operationManager: WIFIOperationManager

    /**
     * Bundle keys that onSaveInstanceState and onCreateView must share. The configuration uses the
     * literal "cpeConfig" instead, which is the same key as the intent extra.
     */
    private val PERMISSION_REQUESTED = "permissionRequested"
    private val ALLOW_DEVICE_SPEED_TEST = "allowDeviceSpeedTest"
    private val SPEED_TEST_TASKS = "speedTestTasks"
    /**
     * Holds the tasks of the last started test. It is saved across recreation so that
     * showInternetSlowMessage knows which comparisons apply.
     */
    private var speedTestTasks = HashSet<SpeedTestTask>()
    private lateinit var deviceCont: ViewGroup
    private lateinit var deviceDownloadImage: ImageView
    private lateinit var deviceUploadImage: ImageView
    private lateinit var deviceDownloadText: TextView
    private lateinit var deviceUploadText: TextView
    private lateinit var deviceDownloadSpeed: TextView
    private lateinit var deviceUploadSpeed: TextView
    private lateinit var deviceDownloadLoadingView: ContentEmptyProgressView
    private lateinit var deviceUploadLoadingView: ContentEmptyProgressView
    private lateinit var homeDownloadImage: ImageView
    private lateinit var homeUploadImage: ImageView
    private lateinit var homeDownloadText: TextView
    private lateinit var homeUploadText: TextView
    private lateinit var homeDownloadSpeed: TextView
    private lateinit var homeUploadSpeed: TextView
    private lateinit var homeDownloadLoadingView: ContentEmptyProgressView
    private lateinit var homeUploadLoadingView: ContentEmptyProgressView
    private lateinit var speedTestButton: CustomButton
    private lateinit var speedDeviceHeader: TextView
    private lateinit var speedDeviceCard: CardView
    private lateinit var internetSlowView: TextView
    private lateinit var cpeConfiguration: CpeConfiguration
    /**
     * Once this is true, the location request is not repeated, even after the fragment is
     * recreated, because the flag is saved in the bundle.
     */
    private var permissionRequested = false
    /**
     * Decides whether device tasks are included when a test starts and whether the device card
     * stays visible. It stays false until a home Wi-Fi check runs.
     */
    private var allowDeviceSpeedTest = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the fragment framework adds the returned
        // view itself.
        val view: View = inflater.inflate(R.layout.wifi_fragment_speed_test, container, false)

        //binding
        deviceCont = view.findViewById<ViewGroup>(R.id.device_cont)
        // The device and home panels reuse the same child ids, so each id is looked up inside its
        // own container rather than in the whole view.
        deviceDownloadImage = deviceCont.findViewById(R.id.download_image)
        deviceUploadImage = deviceCont.findViewById(R.id.upload_image)
        deviceDownloadText = deviceCont.findViewById(R.id.download_text)
        deviceUploadText = deviceCont.findViewById(R.id.upload_text)
        deviceDownloadSpeed = deviceCont.findViewById(R.id.download_speed)
        deviceUploadSpeed = deviceCont.findViewById(R.id.upload_speed)
        deviceDownloadLoadingView = deviceCont.findViewById(R.id.download_loading_view)
        deviceUploadLoadingView = deviceCont.findViewById(R.id.upload_loading_view)
        // The slow-internet hint exists only inside the device panel. Its visibility also controls
        // whether tapping that panel opens WIFISlowInternetActivity.
        internetSlowView = deviceCont.findViewById(R.id.internet_slow)
        val homeCont = view.findViewById<ViewGroup>(R.id.home_cont)
        homeDownloadImage = homeCont.findViewById(R.id.download_image)
        homeUploadImage = homeCont.findViewById(R.id.upload_image)
        homeDownloadText = homeCont.findViewById(R.id.download_text)
        homeUploadText = homeCont.findViewById(R.id.upload_text)
        homeDownloadSpeed = homeCont.findViewById(R.id.download_speed)
        homeUploadSpeed = homeCont.findViewById(R.id.upload_speed)
        homeDownloadLoadingView = homeCont.findViewById(R.id.download_loading_view)
        homeUploadLoadingView = homeCont.findViewById(R.id.upload_loading_view)
        speedTestButton = view.findViewById(R.id.speed_test_button)
        speedDeviceHeader = view.findViewById(R.id.speed_to_device_header)
        speedDeviceCard = view.findViewById(R.id.speed_to_device_card)

        //init from bundle
        if (savedInstanceState != null) {
            permissionRequested = savedInstanceState.getBoolean(PERMISSION_REQUESTED)
            // Falls back to a default CpeConfiguration when the bundle has no saved configuration.
            cpeConfiguration = savedInstanceState.getParcelable("cpeConfig") ?: CpeConfiguration()
            allowDeviceSpeedTest = savedInstanceState.getBoolean(ALLOW_DEVICE_SPEED_TEST)
            // Restores the task set written by onSaveInstanceState under the same key.
            speedTestTasks =
                savedInstanceState.getSerializable(SPEED_TEST_TASKS) as HashSet<SpeedTestTask>
        } else {
            // On first creation, the configuration comes from the hosting activity's intent under
            // the same "cpeConfig" key, with a default configuration when the extra is absent.
            cpeConfiguration =
                activity?.intent?.getParcelableExtra("cpeConfig") ?: CpeConfiguration()
        }

        //set up device speed test data
        if (!UtilPermission.hasLocationPermission(context) && !permissionRequested) {
            // While the request is pending, allowDeviceSpeedTest keeps its current value and the
            // device card is not hidden. onRequestPermissionsResult then makes the decision.
            requestPermissions(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ),
                RequestCode.REQUEST_LOCATION
            );
            permissionRequested = true;
        } else {
            // With permission held or already asked for, device testing depends only on
            // isConnectedToHomeWifi for this configuration.
            allowDeviceSpeedTest = isConnectedToHomeWifi(cpeConfiguration, context)
            updateDeviceSpeedTestVisibility()
        }

        //Hide home speed test UI parts that are disabled in cpeConfiguration.
        if (!cpeConfiguration.speedTestHomeEnabled()) {
            // Removes the whole home panel. Otherwise, only the disabled upload or download
            // section and its loading view are hidden.
            homeCont.visibility = View.GONE
        } else {
            if (!cpeConfiguration.speedTestUploadEnabled) {
                homeCont.findViewById<ViewGroup>(R.id.upload_cont).visibility = View.GONE
                homeUploadLoadingView.visibility = View.GONE
            }
            if (!cpeConfiguration.speedTestDownloadEnabled) {
                homeCont.findViewById<ViewGroup>(R.id.download_cont).visibility = View.GONE
                homeDownloadLoadingView.visibility = View.GONE
            }
        }

        // These calls rely on the views being bound and cpeConfiguration being set, both of which
        // happen above. setInitialState runs before setupObservers, so the screen shows the
        // current values even before any new change arrives.
        setListeners()
        setColors()
        setInitialState()
        setupObservers()
        return view
    }

    /**
     * Saves the four values that onCreateView reads back when the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PERMISSION_REQUESTED, permissionRequested)
        outState.putParcelable("cpeConfig", cpeConfiguration)
        outState.putBoolean(ALLOW_DEVICE_SPEED_TEST, allowDeviceSpeedTest)
        outState.putSerializable(SPEED_TEST_TASKS, speedTestTasks)
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView(
            "manageDevices",
            "speedTest"
        )
    }

    /**
     * Restores state after activity restart or when re-entering fragment.
     */
    private fun setInitialState() {
        // Each getter may return null when the manager holds nothing for this cpeId, and that part
        // of the view is then left as inflated.
        val status = speedTestManager.getSpeedTestStatus(cpeConfiguration.cpeId)
        val deviceDownSpeed = speedTestManager.getDeviceDownloadSpeed(cpeConfiguration.cpeId)
        val deviceUpSpeed = speedTestManager.getDeviceUploadSpeed(cpeConfiguration.cpeId)
        val homeDownSpeed = speedTestManager.getHomeDownloadSpeed(cpeConfiguration.cpeId)
        val homeUpSpeed = speedTestManager.getHomeUploadSpeed(cpeConfiguration.cpeId)

        if (status != null) {
            // A LOADING status disables the button, and any other status enables it. SUCCESS also
            // re-evaluates the slow-internet hint.
            status.getValue()?.let { event ->
                updateSpeedTestRunning(event.status == LoadableResource.Status.LOADING)
                if (event.status == LoadableResource.Status.SUCCESS) {
                    setSuccessState()
                }
            }
        }

        // Only LOADING and SUCCESS change a panel. An error or empty value leaves the inflated
        // defaults in place. A null result sets null text.
        if (deviceDownSpeed != null) {
            deviceDownSpeed.getValue()?.let { event ->
                if (event.status == LoadableResource.Status.LOADING) {
                    deviceDownloadLoadingView.showProgressView()
                } else if (event.status == LoadableResource.Status.SUCCESS) {
                    deviceDownloadLoadingView.showContentView()
                    deviceDownloadSpeed.text = event.result?.toString()
                }
            }
        }

        if (deviceUpSpeed != null) {
            deviceUpSpeed.getValue()?.let { event ->
                if (event.status == LoadableResource.Status.LOADING) {
                    deviceUploadLoadingView.showProgressView()
                } else if (event.status == LoadableResource.Status.SUCCESS) {
                    deviceUploadLoadingView.showContentView()
                    deviceUploadSpeed.text = event.result?.toString()
                }
            }
        }

        if (homeDownSpeed != null) {
            homeDownSpeed.getValue()?.let { event ->
                if (event.status == LoadableResource.Status.LOADING) {
                    homeDownloadLoadingView.showProgressView()
                } else if (event.status == LoadableResource.Status.SUCCESS) {
                    homeDownloadLoadingView.showContentView()
                    homeDownloadSpeed.text = event.result?.toString()
                }
            }
        }

        if (homeUpSpeed != null) {
            homeUpSpeed.getValue()?.let { event ->
                if (event.status == LoadableResource.Status.LOADING) {
                    homeUploadLoadingView.showProgressView()
                } else if (event.status == LoadableResource.Status.SUCCESS) {
                    homeUploadLoadingView.showContentView()
                    homeUploadSpeed.text = event.result?.toString()
                }
            }
        }
    }

    /**
     * Hides the device speed test card when the device speed test is not allowed.
     */
    private fun updateDeviceSpeedTestVisibility() {
        // Header and card are hidden but never shown again here. If the home panel is also
        // disabled, nothing is left to test, so an error view replaces the screen.
        if (!allowDeviceSpeedTest) {
            speedDeviceHeader.visibility = View.GONE
            speedDeviceCard.visibility = View.GONE
            if (!cpeConfiguration.speedTestHomeEnabled()) {
                showErrorView(getString(R.string.speed_test_not_available))
            }
        }
    }

    private fun setupObservers() {
        // Each holder is observed with the fragment as lifecycle owner. startSpeedTest calls this
        // method again after a successful start.
        val speedTestStatus = speedTestManager.getSpeedTestStatus(cpeConfiguration.cpeId)
        if (speedTestStatus != null) {
            // Status drives the button: disabled on loading and re-enabled on any error. After an
            // error, all four figures are reset, even when the throwable is null.
            speedTestStatus.observe(this, LoadableResourceObserver(
                onSuccess = {
                    setSuccessState()
                },
                onError = { throwable ->
                    throwable?.let {
                        // errorMessage stays null only in the CPE_OFFLINE branch, which shows its
                        // own message with true as the third argument. Every other error shares
                        // the dialog below with false.
                        var errorMessage: String? = null
                        if (throwable is DataProviderException) {
                            when (throwable.resultCode) {
                                ResultCode.NO_CONNECTION -> {
                                    errorMessage =
                                        getString(R.string.speed_test_no_connection_error)
                                }
                                ResultCode.CPE_OFFLINE -> {
                                    // Records the CPE as offline for this cpeId in the operation
                                    // manager before telling the user.
                                    operationManager.setCpeOffline(
                                        cpeConfiguration.cpeId,
                                        true
                                    )
                                    showMessageView(
                                        getString(R.string.generic_dialog_title_error),
                                        getString(R.string.cpe_offline),
                                        true
                                    )
                                }
                                else -> {
                                    errorMessage = getString(R.string.speed_test_generic_error)
                                }
                            }
                        } else if (throwable is PollLimitException) {
                            // A PollLimitException gets its own timeout message. Any other
                            // non-DataProviderException gets the generic one.
                            errorMessage = getString(R.string.wifi_polling_timeout_message)
                        } else {
                            errorMessage = getString(R.string.speed_test_generic_error)
                        }
                        if (errorMessage != null) {
                            showMessageView(
                                getString(R.string.generic_dialog_title_error),
                                errorMessage,
                                false
                            )
                        }
                    }
                    speedTestButton.isEnabled = true
                    resetSpeedTestValues()
                },
                onLoading = {
                    speedTestButton.isEnabled = false
                }
            ))
        }

        val deviceDownSpeed = speedTestManager.getDeviceDownloadSpeed(cpeConfiguration.cpeId)
        if (deviceDownSpeed != null) {
            // Errors on the speed holders are ignored because the status observer above already
            // reports them. Each holder only switches between progress and content and sets the
            // figure.
            deviceDownSpeed.observe(this, LoadableResourceObserver(
                onSuccess = { downloadSpeed ->
                    deviceDownloadSpeed.text = downloadSpeed?.toString()
                    deviceDownloadLoadingView.showContentView()
                },
                onError = {
                    //No special handling. CPE speed test error already handled by other observer.
                },
                onLoading = {
                    deviceDownloadLoadingView.showProgressView()
                }
            ))
        }

        val deviceUpSpeed = speedTestManager.getDeviceUploadSpeed(cpeConfiguration.cpeId)
        if (deviceUpSpeed != null) {
            deviceUpSpeed.observe(this, LoadableResourceObserver(
                onSuccess = { downloadSpeed ->
                    deviceUploadSpeed.text = downloadSpeed?.toString()
                    deviceUploadLoadingView.showContentView()
                },
                onError = {
                    //No special handling. CPE speed test error already handled by other observer.
                },
                onLoading = {
                    deviceUploadLoadingView.showProgressView()
                }
            ))
        }

        val homeDownSpeed = speedTestManager.getHomeDownloadSpeed(cpeConfiguration.cpeId)
        if (homeDownSpeed != null) {
            homeDownSpeed.observe(this, LoadableResourceObserver(
                onSuccess = { downloadSpeed ->
                    homeDownloadSpeed.text = downloadSpeed?.toString()
                    homeDownloadLoadingView.showContentView()
                },
                onError = {
                    //No special handling. CPE speed test error already handled by other observer.
                },
                onLoading = {
                    homeDownloadLoadingView.showProgressView()
                }
            ))
        }

        val homeUpSpeed = speedTestManager.getHomeUploadSpeed(cpeConfiguration.cpeId)
        if (homeUpSpeed != null) {
            homeUpSpeed.observe(this, LoadableResourceObserver(
                onSuccess = { downloadSpeed ->
                    homeUploadSpeed.text = downloadSpeed?.toString()
                    homeUploadLoadingView.showContentView()
                },
                onError = {
                    //No special handling. CPE speed test error already handled by other observer.
                },
                onLoading = {
                    homeUploadLoadingView.showProgressView()
                }
            ))
        }
    }

    /**
     * Change primary color for necessary resources.
     */
    private fun setColors() {
        // Tints all four direction icons and labels in the primary color. Color.parseColor throws
        // IllegalArgumentException if that color string cannot be parsed.
        UtilPrimaryColors.setSVGAsPrimaryColor(deviceDownloadImage)
        UtilPrimaryColors.setSVGAsPrimaryColor(deviceUploadImage)
        deviceDownloadText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        deviceUploadText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        UtilPrimaryColors.setSVGAsPrimaryColor(homeDownloadImage)
        UtilPrimaryColors.setSVGAsPrimaryColor(homeUploadImage)
        homeDownloadText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        homeUploadText.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
    }

    /**
     * Sets click listeners for the speed test button and the device speed container.
     */
    private fun setListeners() {
        speedTestButton.setOnClickListener { v: View ->
            startSpeedTest()
        }
        // Tapping the device panel opens the slow-internet screen only while the hint is visible,
        // which setSuccessState decides.
        deviceCont.setOnClickListener { view ->
            if (internetSlowView.visibility == View.VISIBLE) {
                activity?.startActivity(Intent(context, WIFISlowInternetActivity::class.java))
            }
        }
    }

    private fun startSpeedTest() {
        trackButtonClickWithPageData("Run Speed Test")
        // If device testing was allowed but the phone has since left home Wi-Fi, this branch shows
        // a notice, turns device testing off and hides its card without starting a test, so the
        // user must press again. When device testing is already off, the test runs regardless of
        // the Wi-Fi state.
        if (!isConnectedToHomeWifi(cpeConfiguration, context) && allowDeviceSpeedTest) {
            showMessageView(
                getString(R.string.speed_test_title),
                getString(R.string.speed_test_device_not_available),
                false
            )
            allowDeviceSpeedTest = false
            updateDeviceSpeedTestVisibility()
        } else {
            // The task set depends on the configuration and on allowDeviceSpeedTest. It is stored
            // before starting so that the slow-internet check and the saved bundle see the same
            // tasks.
            speedTestTasks = getSpeedTestTasks(cpeConfiguration, context, allowDeviceSpeedTest)
            // Nothing changes on screen if the manager refuses to start. On success, the button is
            // disabled, observers are re-attached, and the figures go back to "0.0" with content
            // views shown.
            if (speedTestManager.startSpeedTest(cpeConfiguration.cpeId, speedTestTasks)) {
                updateSpeedTestRunning(true)
                setupObservers()
                resetSpeedTestValues()
            }
        }
    }

    private fun updateSpeedTestRunning(running: Boolean) {
        // The button is enabled exactly when no test is running.
        speedTestButton.isEnabled = !running
    }

    /**
     * Resets text fields and loading indicators to reset speed test completion status.
     */
    private fun resetSpeedTestValues() {
        // "0.0" is the placeholder for every figure between runs. This is also the only place the
        // slow-internet hint is hidden again.
        deviceDownloadSpeed.text = "0.0"
        deviceUploadSpeed.text = "0.0"
        homeDownloadSpeed.text = "0.0"
        homeUploadSpeed.text = "0.0"
        internetSlowView.visibility = View.GONE
        deviceDownloadLoadingView.showContentView()
        deviceUploadLoadingView.showContentView()
        homeDownloadLoadingView.showContentView()
        homeUploadLoadingView.showContentView()
    }

    /**
     * Triggered when a speed test completes successfully.
     */
    private fun setSuccessState() {
        // Re-enables the button, then shows the hint only if the phone is still on home Wi-Fi and
        // the comparison below finds the device slow. A false result does not hide a hint that is
        // already visible.
        updateSpeedTestRunning(false)
        if (isConnectedToHomeWifi(cpeConfiguration, context)
            && showInternetSlowMessage(
                speedTestTasks,
                cpeConfiguration.cpeId
            )
        ) {
            internetSlowView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when the device speed is less than half of the home speed.
     */
    private fun showInternetSlowMessage(
        speedTestTasks: HashSet<SpeedTestTask>,
        cpeId: String
    ): Boolean {
        // Download is compared first, and upload only if download did not decide. A missing speed
        // counts as 1.0. For example, device 20 against home 50 gives a ratio of 0.4, which is
        // below 0.5, so the result is true. Device 30 against home 50 gives 0.6 and falls through.
        // If the home download figure is missing, device 20 against 1.0 gives 20, which is not
        // slow.
        if (speedTestTasks.contains(SpeedTestTask.HOME_DOWNLOAD)) {
            val deviceDown = speedTestManager.getDeviceDownloadSpeed(cpeId)?.value?.result ?: 1.0
            val homeDown = speedTestManager.getHomeDownloadSpeed(cpeId)?.value?.result ?: 1.0
            // A zero or negative download speed returns false at once, so upload is not checked in
            // that case.
            if (homeDown <= 0 || deviceDown <= 0) {
                return false
            }
            val ratio = deviceDown / homeDown
            // The test is strict: a ratio of exactly 0.5, such as 25 against 50, does not count as
            // slow.
            if (ratio < 0.5) {
                return true
            }
        }
        if (speedTestTasks.contains(SpeedTestTask.HOME_UPLOAD)) {
            val deviceUp = speedTestManager.getDeviceUploadSpeed(cpeId)?.value?.result ?: 1.0
            val homeUp = speedTestManager.getHomeUploadSpeed(cpeId)?.value?.result ?: 1.0
            // The same rule applies to upload: a non-positive speed ends the check with false, and
            // a ratio below 0.5 returns true.
            if (homeUp <= 0 || deviceUp <= 0) {
                return false
            }
            val ratio = deviceUp / homeUp
            if (ratio < 0.5) {
                return true
            }
        }
        return false
    }

    /**
     * Updates device speed test availability after the location permission request.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the location request code is handled. grantResults is not read; the device-test
        // decision rests on isConnectedToHomeWifi alone, as in onCreateView.
        if (requestCode == RequestCode.REQUEST_LOCATION) {
            allowDeviceSpeedTest = isConnectedToHomeWifi(cpeConfiguration, context)
            updateDeviceSpeedTestVisibility()
        }
    }
}
