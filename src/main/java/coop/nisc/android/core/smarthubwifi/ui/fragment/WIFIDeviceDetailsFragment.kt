/*
 * Shows one Wi-Fi connected device's details and lets the user pause or unpause it, hide or show
 * it, open its parental controls, or edit its icon and nickname. onCreateView takes the device and
 * its router configuration from saved state or the activity intent. It then fills the text fields,
 * sets the button images, attaches click listeners and subscribes to the manager's pause and hide
 * LiveData, in that order. Listeners send requests through WIFIUpdateConnectedDevicesManager, and
 * observers update connectedDevice and the buttons on results, errors or loading. Each change is
 * reported to the calling activity through setResult(), which onResume repeats once the flag is
 * set.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.WIFIDeviceType
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceImageSelectorActivity
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIParentalControlActivity
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.net.NetworkInterface
import java.util.Collections

import javax.inject.Inject

class WIFIDeviceDetailsFragment : BaseFragment() {


    /**
     * Router settings for the device. cpeId keys the requests and the hide LiveData, and its
     * feature flags decide whether the parental control and pause buttons appear.
     */
    private lateinit var cpeConfiguration: CpeConfiguration

    private lateinit var deviceIconImage: CircleBackgroundImageView
    private lateinit var pauseDeviceImage: CircleBackgroundImageView
    private lateinit var parentalControlImage: CircleBackgroundImageView
    private lateinit var hideDeviceImage: CircleBackgroundImageView
    private lateinit var nameContainer: View
    private lateinit var name: TextView
    private lateinit var hostname: TextView
    private lateinit var ipv4: TextView
    private lateinit var macAddress: TextView

    /**
     * Working copy of the device. The pause and hide handlers change its flags in place, and it is
     * sent back to the caller in every result.
     */
    private lateinit var connectedDevice: ConnectedDevice

    /**
     * Set once any result has been published. It is saved across recreation so onResume can
     * publish the result again on the new activity.
     */
    private var setResult: Boolean = false
    /**
     * Bedtime parental-control data returned from WIFIParentalControlActivity. It stays null until
     * such a result arrives and is passed back as it is, possibly null, in each result.
     */
    private var updatedBedtimePc: BedtimePCListItem? = null
    /**
     * True while a hide request sent from this screen has not yet returned.
     */
    private var hideRequested: Boolean = false

    @Inject
    lateinit var updateConnectedDeviceManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var operationManager: WIFIOperationManager

    /**
     * Bundle key for the setResult flag. The other keys are written inline and must match between
     * onSaveInstanceState and onCreateView.
     */
    private val SET_RESULT = "setResult"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.wifi_fragment_device_details, container, false)
        deviceIconImage = v.findViewById(R.id.device_icon)
        pauseDeviceImage = v.findViewById(R.id.pause_device)
        parentalControlImage = v.findViewById(R.id.parental_control)
        hideDeviceImage = v.findViewById(R.id.hide_device)
        nameContainer = v.findViewById(R.id.nickname_container)
        name = v.findViewById(R.id.nickname)
        hostname = v.findViewById(R.id.hostname)
        ipv4 = v.findViewById(R.id.ipv4)
        macAddress = v.findViewById(R.id.mac_address)

        // Saved state takes precedence over the intent, so changes made on this screen survive
        // recreation. A missing parcel falls back to an empty object.
        if (savedInstanceState != null) {
            connectedDevice =
                savedInstanceState.getParcelable(
                    "connectedDevice"
                ) ?: ConnectedDevice()
            cpeConfiguration =
                savedInstanceState.getParcelable(
                    "cpeConfig"
                ) ?: CpeConfiguration()
            setResult = savedInstanceState.getBoolean(SET_RESULT, false)
            hideRequested = savedInstanceState.getBoolean("hideRequested", false)
            updatedBedtimePc = savedInstanceState.getParcelable("updateBedtimePc")
        } else {
            activity?.intent?.let {
                connectedDevice =
                    it.getParcelableExtra("connectedDevice") ?: ConnectedDevice()
                cpeConfiguration = it.getParcelableExtra("cpeConfig")
                    ?: CpeConfiguration()
            }
        }

        activity?.title = UtilWifi.getDeviceDisplayName(connectedDevice)

        // Both fields must be assigned before these calls, which all read connectedDevice and
        // cpeConfiguration. setupObservers also uses the device's MAC address and cpeId as
        // LiveData keys.
        setFields()

        setupImages()

        setupListeners()

        setupObservers()

        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("connectedDevice", connectedDevice)
        outState.putParcelable("cpeConfig", cpeConfiguration)
        outState.putBoolean(SET_RESULT, setResult)
        outState.putBoolean("hideRequested", hideRequested)
        outState.putParcelable("updateBedtimePc", updatedBedtimePc)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.prepay_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the icon and nickname editor. Its answer comes back in onActivityResult under
        // WIFI_DEVICE_IMAGE.
        if (item.itemId == R.id.settings) {
            var intent = Intent(activity, WIFIDeviceImageSelectorActivity::class.java)
                .putExtra("connectedDevice", connectedDevice)
                .putExtra("cpeId", cpeConfiguration.cpeId)
            startActivityForResult(
                intent,
                RequestCode.WIFI_DEVICE_IMAGE
            )
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // A recreated activity starts with no result, so a result published before recreation is
        // set again here.
        if (setResult) {
            setResult()
        }
    }

    private fun setupObservers() {
        // Pause status is keyed by this device's MAC address. A non-null value is the new paused
        // state: true shows the unpause image and false shows the pause image.
        updateConnectedDeviceManager.getLiveDevicePausedStatus(connectedDevice.macAddr)
            .observe(this, LoadableResourceObserver({
                if (it != null) {
                    setResult()
                    if (it) {
                        setUnpauseDeviceImage()
                    } else {
                        setPauseDeviceImage()
                    }
                    connectedDevice.isPaused = it
                    pauseDeviceImage.isEnabled = true
                }
            }, { e ->
                if (e is DataProviderException && e.resultCode == ResultCode.CPE_OFFLINE) {
                    // An offline router reports CPE_OFFLINE to the activity instead of an update,
                    // and the CPE is marked offline in the operation manager.
                    activity?.setResult(ResultCode.CPE_OFFLINE)
                    operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.cpe_offline),
                        true
                    )
                } else {
                    // On a poll limit the manager stopped waiting for an answer, so the spinner is
                    // removed and a timeout message is shown.
                    if (e is PollLimitException) {
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.wifi_polling_timeout_message), false
                        )
                        pauseDeviceImage.removeLoading()
                    } else {
                        // Any other failure re-enables the button and shows a generic pause error.
                        // connectedDevice.isPaused is left unchanged.
                        pauseDeviceImage.isEnabled = true
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.wifi_connected_devices_pause_error), false
                        )
                        pauseDeviceImage.removeLoading()
                    }
                }
            }, {
                // The third callback shows the spinner while a pause request is loading.
                pauseDeviceImage.showLoading()
            }))

        // Hide results are keyed by cpeId, not by device, so hideRequested tells whether a failure
        // belongs to a request sent from this screen.
        updateConnectedDeviceManager.getHideConnectedDevice(cpeConfiguration.cpeId).observe(
            this, LoadableResourceObserver({
                // Clearing the flag on success means a later error for this CPE will not flip the
                // device back.
                hideRequested = false
                setResult()
                // The image follows the local flag, which the click listener already flipped, not
                // a value from the response.
                if (connectedDevice.hideDevice) {
                    setUnhideDeviceImage()
                } else {
                    setHideDeviceImage()
                }
                hideDeviceImage.isEnabled = true

            }, { e ->
                if (e is DataProviderException && e.resultCode == ResultCode.CPE_OFFLINE) {
                    activity?.setResult(ResultCode.CPE_OFFLINE)
                    operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.cpe_offline),
                        true
                    )
                } else {
                    // The click listener flipped the flag before the request was sent, so a
                    // failure of that request flips it back.
                    if (hideRequested) {
                        connectedDevice.hideDevice = !connectedDevice.hideDevice
                    }
                    hideRequested = false
                    hideDeviceImage.isEnabled = true
                    hideDeviceImage.removeLoading()
                }
            }, {
                hideDeviceImage.showLoading()

            })
        )

    }

    private fun setupListeners() {
        pauseDeviceImage.setOnClickListener {
            if (connectedDevice.isPaused) {
                trackButtonClickWithPageData("Unpause Device Button Clicked")
            } else {
                trackButtonClickWithPageData("Pause Device Button Clicked")
            }
            // Sends the opposite of the current state. connectedDevice.isPaused changes only when
            // the observer reports the result.
            updateConnectedDeviceManager.updateDevicePaused(
                cpeConfiguration.cpeId,
                connectedDevice.macAddr,
                !connectedDevice.isPaused
            )
            // The result is published before the request finishes, so one is already set if the
            // user leaves before the answer arrives.
            setResult()
            // Stays disabled until the observer's success path or generic-error path re-enables
            // it.
            pauseDeviceImage.isEnabled = false
        }
        hideDeviceImage.setOnClickListener {
            if (connectedDevice.hideDevice) {
                trackButtonClickWithPageData("Show Device Button Clicked")
            } else {
                trackButtonClickWithPageData("Hide Device Button Clicked")
            }
            // The flag is flipped before sending, and the one-element list carries the already
            // changed device.
            connectedDevice.hideDevice = !connectedDevice.hideDevice
            hideRequested = true
            updateConnectedDeviceManager.updateHideConnectedDevices(
                cpeConfiguration.cpeId,
                arrayListOf(connectedDevice)
            )
            hideDeviceImage.isEnabled = false
        }
        parentalControlImage.setOnClickListener {
            // The whole device and configuration are passed along. A bedtime change comes back as
            // WIFI_BEDTIME_PC_UPDATED.
            val intent = Intent(activity, WIFIParentalControlActivity::class.java)
                .putExtra("connectedDevice", connectedDevice)
                .putExtra("cpeConfig", cpeConfiguration)
            startActivityForResult(
                intent,
                RequestCode.WIFI_PARENTAL_CONTROLS
            )
        }
    }

    private fun setupImages() {
        // Each button shows the action opposite to the current state; for example, a paused device
        // gets the unpause image.
        if (connectedDevice.hideDevice) {
            setUnhideDeviceImage()
        } else {
            setHideDeviceImage()
        }
        if (connectedDevice.isPaused) {
            setUnpauseDeviceImage()
        } else {
            setPauseDeviceImage()
        }

        // Parental controls and pause are hidden when the router disables them, or when the listed
        // device's MAC equals this phone's wlan0 MAC. The match is an exact string comparison
        // against the uppercase, colon-separated form.
        if (!cpeConfiguration.parentalControlsEnabled ||
            connectedDevice.macAddr == deviceMacAddress
        ) {
            parentalControlImage.visibility = View.GONE
        }
        if (!cpeConfiguration.pauseDeviceEnabled || connectedDevice.macAddr == deviceMacAddress) {
            pauseDeviceImage.visibility = View.GONE
        }

        setupDeviceImage()


        parentalControlImage.setImage(R.drawable.ic_device_parental_control)
        parentalControlImage.setLabelText(getString(R.string.device_details_parental_control))

        // Restores the spinner and disabled state when a pause request for this MAC is still
        // running in the manager, for example after recreation.
        val isLoading =
            updateConnectedDeviceManager.isDevicePausedStatusLoading(connectedDevice.macAddr)
        if (isLoading) {
            pauseDeviceImage.showLoading()
            pauseDeviceImage.isEnabled = false
        }

        // The hide LiveData's current value is read directly, and only a LOADING status changes
        // the button.
        updateConnectedDeviceManager.getHideConnectedDevice(cpeConfiguration.cpeId).value?.also {
            if (it.status == LoadableResource.Status.LOADING) {
                hideDeviceImage.showLoading()
                hideDeviceImage.isEnabled = false
            }
        }
    }

    private fun setupDeviceImage() {
        // The device type code selects both the icon and the label string resource.
        val deviceType =
            WIFIDeviceType.getType(connectedDevice.deviceType)

        deviceIconImage.setImage(deviceType.getIcon())
        deviceIconImage.setSize(resources.getDimensionPixelOffset(R.dimen.wifi_big_device_image_size))
        deviceIconImage.setLabelText(context?.getString(deviceType.getTypeName()))
        deviceIconImage.setLabelTextSize(16f)
        deviceIconImage.setLabelPrimaryColor()
        deviceIconImage.setLabelPadding(0, 20, 0, 0)
    }

    private fun setFields() {
        setNickNameField()
        hostname.text = connectedDevice.hostName
        ipv4.text = connectedDevice.ipAddr
        macAddress.text = connectedDevice.macAddr
    }

    private fun setNickNameField() {
        // A null or empty nickname hides the whole nickname row.
        if (connectedDevice.nickName.isNullOrEmpty()) {
            nameContainer.visibility = View.GONE
        } else {
            nameContainer.visibility = View.VISIBLE
            name.text = connectedDevice.nickName
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CPE_OFFLINE from any child screen is passed up and this screen closes, whatever the
        // request code.
        if (resultCode == ResultCode.CPE_OFFLINE) {
            activity?.setResult(ResultCode.CPE_OFFLINE)
            activity?.finish()
        } else {
            if (requestCode == RequestCode.WIFI_PARENTAL_CONTROLS
                && resultCode == ResultCode.WIFI_BEDTIME_PC_UPDATED
            ) {
                // Kept in its own field as well as on the device, so it is saved in instance state
                // and included in later results.
                updatedBedtimePc =
                    data?.getParcelableExtra("bedtimePcResponseList")
                connectedDevice.bedTimePc = updatedBedtimePc
                setResult()
            } else if (requestCode == RequestCode.WIFI_DEVICE_IMAGE
                && resultCode == ResultCode.WIFI_DEVICE_DETAILS_UPDATED
            ) {
                // The returned device replaces the working copy entirely, and the icon, nickname
                // and title are refreshed from it.
                data?.getParcelableExtra<ConnectedDevice>("connectedDevice")
                    ?.let {
                        connectedDevice = it
                        setupDeviceImage()
                        setNickNameField()
                        activity?.title = UtilWifi.getDeviceDisplayName(connectedDevice)
                        setResult()
                    }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    private fun setResult() {
        // Each call overwrites the activity result with the latest device and bedtime data, so the
        // caller gets the final state rather than the first change.
        activity?.setResult(
            ResultCode.WIFI_DEVICE_DETAILS_UPDATED,
            Intent()
                .putExtra(
                    "bedtimePcResponseList",
                    updatedBedtimePc
                )
                .putExtra(
                    "connectedDevice",
                    connectedDevice
                )
        )
        setResult = true
    }

    /**
     * Each image setter also clears the spinner, so choosing an image ends any loading state on
     * that button.
     */
    private fun setHideDeviceImage() {
        hideDeviceImage.setImage(R.drawable.ic_device_hide)
        hideDeviceImage.setLabelText(getString(R.string.device_details_hide_device))
        hideDeviceImage.removeLoading()
    }

    private fun setUnhideDeviceImage() {
        hideDeviceImage.setImage(R.drawable.ic_device_show)
        hideDeviceImage.setLabelText(getString(R.string.device_details_unhide_device))
        hideDeviceImage.removeLoading()
    }

    private fun setPauseDeviceImage() {
        pauseDeviceImage.setImage(R.drawable.ic_device_pause)
        pauseDeviceImage.setLabelText(getString(R.string.device_details_pause_device))
        pauseDeviceImage.removeLoading()
    }

    private fun setUnpauseDeviceImage() {
        pauseDeviceImage.setImage(R.drawable.ic_device_unpause)
        pauseDeviceImage.setLabelText(getString(R.string.device_details_unpause_device))
        pauseDeviceImage.removeLoading()
    }

    /**
     * Returns the MAC address of this device's wlan0 interface.
     * @return  mac address or empty string
     */
    private val deviceMacAddress: String
        get() {
            // Walks all network interfaces looking for one named wlan0, ignoring case, and formats
            // its hardware address. No such interface, no hardware address or any exception gives
            // an empty string.
            try {
                val allInterfaces: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())

                for (intf in allInterfaces) {
                    if (intf.name.equals("wlan0", ignoreCase = true)) {
                        val mac = intf.hardwareAddress ?: return ""
                        val buf = StringBuilder()
                        // Each byte becomes two uppercase hex digits and a colon; for example,
                        // bytes 0x02 and 0x1A give "02:1A:", and the next line drops the final
                        // colon to give "02:1A".
                        for (aMac in mac) buf.append(String.format("%02X:", aMac))

                        if (buf.isNotEmpty()) buf.deleteCharAt(buf.length - 1)
                        return buf.toString()
                    }
                }
            } catch (ex: Exception) {
                Log.e(ex.toString(), "Cannot get MAC address")
            }

            return ""
        }

    /**
     * Analytics page name for this screen, built from the section and screen identifiers.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView(
            "manageDevices",
            "connectedDevice"
        )
    }

}
