/*
 * Shows and edits one connected device's bedtime rule, which turns that device's internet off
 * between a start time and an end time. The device and the router configuration come from the
 * activity intent or, after recreation, from saved state. The fragment keeps an original copy of
 * the rule alongside pending edits, and the save button is enabled only while they differ. Saving
 * sends a new rule through the connected-devices manager, whose per-device status LiveData drives
 * the loading, success and error handling, while the view model reloads the router configuration
 * whenever the original state must be rebuilt.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.HourAndMinute
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.dialog.TimePickerDialogFragment
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.Calendar

import javax.inject.Inject

class WIFIParentalControlFragment : BaseFragment() {
    private lateinit var disableInternetSwitch: CustomSwitch
    private lateinit var fromCont: ViewGroup
    private lateinit var fromTextView: TextView
    private lateinit var toCont: ViewGroup
    private lateinit var toTextView: TextView
    private lateinit var saveButton: CustomButton

    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    @Inject
    lateinit var connectedDevicesManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var operationManager: WIFIOperationManager

    /**
     * This is the device being edited. Its MAC address keys the save-status and save-in-progress
     * checks, and its bedTimePc holds the stored rule.
     */
    private lateinit var connectedDevice: ConnectedDevice
    /**
     * These give a fallback window of 20:00 to 06:00, used when the device has no bedtime rule
     * yet.
     */
    private val DEFAULT_FROM_HOUR = 20
    private var DEFAULT_FROM_MINUTE = 0
    private val DEFAULT_TO_HOUR = 6
    private var DEFAULT_TO_MINUTE = 0
    private val DATE_FORMAT = UtilDate.getDefaultTimeInstance()
    /**
     * The original* values mirror the stored rule. The new* values hold unsaved edits, and null
     * means no edit has been seeded or chosen.
     */
    private var originalFromTime = HourAndMinute(DEFAULT_FROM_HOUR, DEFAULT_FROM_MINUTE)
    private var originalToTime = HourAndMinute(DEFAULT_TO_HOUR, DEFAULT_TO_MINUTE)
    private var originalBedtimePC: BedtimePCListItem? = null
    private var originalEnabled:Boolean = false
    private var newFromTime: HourAndMinute? = null
    private var newToTime: HourAndMinute? = null
    private var newEnabled:Boolean = false
    private lateinit var cpeConfiguration: CpeConfiguration
    private lateinit var fromListener: TimePickerDialog.OnTimeSetListener
    private lateinit var toListener: TimePickerDialog.OnTimeSetListener

    private val NEW_FROM_TIME = "newFromTime"
    private val NEW_TO_TIME = "newToTime"
    private val NEW_ENABLED = "newEnabled"
    private val SET_RESULT = "setResult"

    /**
     * Set once a save succeeds, so that onResume can set the updated result again, including after
     * recreation.
     */
    private var setResult = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wifi_parental_control_fragment, container, false)

        disableInternetSwitch = view.findViewById(R.id.disable_internet_switch)
        fromCont = view.findViewById(R.id.from_cont)
        fromTextView = view.findViewById(R.id.from)
        toCont = view.findViewById(R.id.to_cont)
        toTextView = view.findViewById(R.id.to)
        saveButton = view.findViewById(R.id.save_button)

        // This must run before the restore branch below, because reattachment uses fromListener
        // and toListener, which are lateinit and would throw if still unset.
        setupListeners()

        if (savedInstanceState != null) {
            newFromTime = savedInstanceState.getParcelable<HourAndMinute>(NEW_FROM_TIME)
            newToTime = savedInstanceState.getParcelable<HourAndMinute>(NEW_TO_TIME)
            newEnabled = savedInstanceState.getBoolean(NEW_ENABLED)
            // A missing extra falls back to an empty default object instead of failing.
            cpeConfiguration = savedInstanceState.getParcelable<CpeConfiguration>("cpeConfig")
                ?: CpeConfiguration()
            setResult = savedInstanceState.getBoolean(SET_RESULT, false)
            connectedDevice = savedInstanceState.getParcelable<ConnectedDevice>("connectedDevice")
                ?: ConnectedDevice()

            // Reattach listeners to time pickers that survived a configuration change
            val toTimePickerFragment = childFragmentManager.findFragmentByTag(FragmentTags.TO_TIME_PICKER) as? TimePickerDialogFragment
            // The as? casts yield null when no picker with that tag is open, so these calls are
            // skipped.
            toTimePickerFragment?.setListener(toListener)
            val fromTimePickerFragment = childFragmentManager.findFragmentByTag(FragmentTags.FROM_TIME_PICKER) as? TimePickerDialogFragment
            fromTimePickerFragment?.setListener(fromListener)
        } else {
            // On first creation both objects are read from the host activity's intent, under the
            // same keys that saved state uses.
            cpeConfiguration = activity?.intent?.getParcelableExtra<CpeConfiguration>("cpeConfig")
                ?: CpeConfiguration()
            connectedDevice = activity?.intent?.getParcelableExtra<ConnectedDevice>("connectedDevice")
                ?: ConnectedDevice()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()

        // If a save for this MAC address is still running, the fields are not filled now; the
        // bedtimeSaveStatus observer takes over when the result arrives.
        if (connectedDevicesManager.bedtimeSaving(connectedDevice.macAddr)) {
            showLoadingView()
        } else {
            getOriginalState()
            updateUI()
            setTextFieldColors()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(NEW_FROM_TIME, newFromTime)
        outState.putParcelable(NEW_TO_TIME, newToTime)
        outState.putBoolean(NEW_ENABLED, newEnabled)
        outState.putParcelable("cpeConfig", cpeConfiguration)
        outState.putParcelable("connectedDevice", connectedDevice)
        outState.putBoolean(SET_RESULT, setResult)
    }

    override fun onResume() {
        super.onResume()

        // After a successful save, this sets the updated result with the device's latest rule each
        // time the fragment resumes.
        if (setResult) {
            activity?.setResult(
                ResultCode.WIFI_BEDTIME_PC_UPDATED,
                Intent().putExtra("bedtimePcResponseList", connectedDevice.bedTimePc)
            )
        }
    }

    private fun setupObservers() {
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)
        // A loaded configuration replaces cpeConfiguration and rebuilds both the original state
        // and the UI; a null payload is ignored.
        wifiSetupViewModel.liveCpeConfig.observe(this, LoadableResourceObserver(
            onSuccess = {
                it?.let {
                    cpeConfiguration = it
                    removeLoadingView()
                    getOriginalState()
                    updateUI()
                    setTextFieldColors()
                }
            },
            onError = { error ->
                // 406 means the router is offline
                if (error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE) {
                    // Marks this router offline in the operation manager and reports CPE_OFFLINE
                    // to the caller; any other error shows a load-failure view instead.
                    operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                    activity?.setResult(ResultCode.CPE_OFFLINE)
                    showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
                } else {
                    removeLoadingView()
                    showErrorView(getString(R.string.parental_control_error_loading))
                }
            },
            onLoading = { showLoadingView() }
        ))

        // Save status is looked up per MAC address, so a save started before recreation is still
        // observed here. On success, the device's rule is replaced by the response, the result is
        // set, and the pending values become the originals. The status value is cleared so that a
        // later observer does not receive the same outcome again.
        connectedDevicesManager.bedtimeSaveStatus(connectedDevice.macAddr).observe(this, LoadableResourceObserver(
            onSuccess = { response ->
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_success), getString(R.string.parental_control_save_successful), false)
                connectedDevicesManager.bedtimeSaveStatus(connectedDevice.macAddr).value=null
                connectedDevice.bedTimePc = response
                activity?.setResult(ResultCode.WIFI_BEDTIME_PC_UPDATED, Intent().putExtra("bedtimePcResponseList", response))
                setResult = true
                handleSuccess()
            },
            onError = { error ->
                removeLoadingView()
                if (error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE) {
                    // A router that goes offline during a save is handled the same way as on load,
                    // after the loading view has been removed.
                    operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                    activity?.setResult(ResultCode.CPE_OFFLINE)
                    showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
                } else if (error is PollLimitException){
                    // A polling timeout clears the pending times but, unlike the generic error
                    // below, does not reload the router configuration.
                    showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_polling_timeout_message), false)
                    connectedDevicesManager.bedtimeSaveStatus(connectedDevice.macAddr).value=null
                    resetState()
                } else {
                    showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.parental_control_error_saving), false)
                    connectedDevicesManager.bedtimeSaveStatus(connectedDevice.macAddr).value=null
                    // A generic failure clears the pending times and reloads the configuration,
                    // whose success path rebuilds the originals and the UI.
                    handleError()
                }
            },
            onLoading = {
                activity?.setResult(ResultCode.WIFI_BEDTIME_PC_UPDATED)
                showLoadingView()
            }
        ))
    }

    /**
     * Copies the stored rule into the original values, falling back to the defaults field by
     * field. For example, a device with no rule gives 20:00 to 06:00, disabled.
     */
    private fun getOriginalState() {
        originalBedtimePC = connectedDevice.bedTimePc
        originalFromTime = HourAndMinute(originalBedtimePC?.sleepHour ?: DEFAULT_FROM_HOUR, originalBedtimePC?.sleepMin ?: DEFAULT_FROM_MINUTE)
        originalToTime = HourAndMinute(originalBedtimePC?.wakeHour ?: DEFAULT_TO_HOUR, originalBedtimePC?.wakeMin ?: DEFAULT_TO_MINUTE)
        originalEnabled = originalBedtimePC?.enabled ?: false

        // Pending edits are seeded only when a time is missing, so edits restored from saved state
        // survive a reload of the configuration.
        if (newToTime == null || newFromTime == null) {
            newFromTime = originalFromTime
            newToTime = originalToTime
            newEnabled = originalEnabled
        }
    }

    private fun updateUI() {
        // Shows the pending times when present, and the originals otherwise.
        fromTextView.text = if (newFromTime != null) getFormattedTimeFromHourAndMinute(newFromTime) else getFormattedTimeFromHourAndMinute(originalFromTime)
        toTextView.text = if (newToTime != null) getFormattedTimeFromHourAndMinute(newToTime) else getFormattedTimeFromHourAndMinute(originalToTime)
        disableInternetSwitch.isChecked = newEnabled
        saveButton.isEnabled = stateHasChanged()
    }

    private fun setupListeners() {
        // Each picker callback stores the chosen time as a pending edit, displays it and rechecks
        // whether saving is allowed.
        fromListener = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
                newFromTime = HourAndMinute(hour, minute)
                fromTextView.text = getFormattedTimeFromHourAndMinute(newFromTime)
                saveButton.isEnabled = stateHasChanged()
            }
        }

        toListener = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
                newToTime = HourAndMinute(hour, minute)
                toTextView.text = getFormattedTimeFromHourAndMinute(newToTime)
                saveButton.isEnabled = stateHasChanged()
            }
        }

        fromCont.setOnClickListener { view: View? ->
            if (disableInternetSwitch.isChecked) {
                // A picker opens only while the switch is on, preset to the pending time or, if
                // there is none, to the original.
                val fromPicker = if (newFromTime != null)
                    TimePickerDialogFragment.create(newFromTime!!.hourOfDay, newFromTime!!.minute)
                else
                    TimePickerDialogFragment.create(originalFromTime.hourOfDay, originalFromTime.minute)
                fromPicker.setListener(fromListener)
                fromPicker.show(childFragmentManager, FragmentTags.FROM_TIME_PICKER)
            }
        }

        toCont.setOnClickListener { view: View? ->
            if (disableInternetSwitch.isChecked) {
                val toPicker = if (newToTime != null)
                    TimePickerDialogFragment.create(newToTime!!.hourOfDay, newToTime!!.minute)
                else
                    TimePickerDialogFragment.create(originalToTime.hourOfDay, originalToTime.minute)
                toPicker.setListener(toListener)
                toPicker.show(childFragmentManager, FragmentTags.TO_TIME_PICKER)
            }
        }

        // Toggling the switch recolors the time fields, records the new enabled flag and rechecks
        // the save button.
        disableInternetSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                setTextFieldColors()
                newEnabled = disableInternetSwitch.isChecked
                saveButton.isEnabled = stateHasChanged()
            }
        })

        saveButton.setOnClickListener { view: View? ->
            trackButtonClickWithPageData("Save Button Clicked")

            // Builds the full rule from the pending values, falling back to the originals field by
            // field.
            val newState = BedtimePCListItem()
            newState.sleepHour = newFromTime?.hourOfDay ?: originalFromTime.hourOfDay
            newState.sleepMin = newFromTime?.minute ?: originalFromTime.minute
            newState.wakeHour = newToTime?.hourOfDay ?: originalToTime.hourOfDay
            newState.wakeMin = newToTime?.minute ?: originalToTime.minute
            newState.enabled = disableInternetSwitch.isChecked
            newState.macAddr = connectedDevice.macAddr

            // Copying instanceId and id from the stored rule makes the update refer to that
            // existing entry. With no stored rule, they keep the defaults of a new
            // BedtimePCListItem.
            originalBedtimePC?.let { newState.instanceId = it.instanceId }
            originalBedtimePC?.let { newState.id = it.id }

            val endTime = newToTime ?: originalToTime
            val startTime = newFromTime ?: originalFromTime

            // Nothing is sent when either minute is off the router's allowed step; in that case
            // isValidInterval shows the message.
            if (isValidInterval(startTime, endTime, cpeConfiguration.parentalControlMinuteInterval)) {
                connectedDevicesManager.updateBedtimePC(cpeConfiguration.cpeId, connectedDevice.macAddr, newState)
            }
        }
    }

    private fun getFormattedTimeFromHourAndMinute(hourAndMinute: HourAndMinute?): String {
        // Null renders as empty text. The hour and minute are set on the current Calendar, so only
        // the time part affects the formatted string.
        if (hourAndMinute == null) return ""
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = hourAndMinute.hourOfDay
        cal[Calendar.MINUTE] = hourAndMinute.minute
        return DATE_FORMAT.format(cal.time)
    }

    /**
     * A change to the enabled flag always counts, while time changes count only while the rule is
     * enabled. Example: original 20:00 disabled and pending 21:00 with the switch still off gives
     * false.
     */
    private fun stateHasChanged(): Boolean {
        if (newEnabled != originalEnabled) return true
        if (newFromTime != null) {
            if (newFromTime != originalFromTime && newEnabled) return true
        }
        if (newToTime != null) {
            if (newToTime != originalToTime && newEnabled) return true
        }
        return false
    }

    private fun setTextFieldColors() {
        context?.let {
            // The times use the default text color while the rule is on and the subtitle color
            // while it is off. Nothing happens when the fragment is detached from a context.
            if (disableInternetSwitch.isChecked) {
                fromTextView.setTextColor(ContextCompat.getColor(it, R.color.default_text))
                toTextView.setTextColor(ContextCompat.getColor(it, R.color.default_text))
            } else {
                fromTextView.setTextColor(ContextCompat.getColor(it, R.color.subtitle_text))
                toTextView.setTextColor(ContextCompat.getColor(it, R.color.subtitle_text))
            }
        }
    }

    /**
     * Both minutes must be multiples of minuteInterval, which must be nonzero because % by zero
     * throws. Example with 15: 20:30 to 06:45 passes, but 06:40 gives 40 % 15 = 10 and fails. On
     * failure, the error message is shown only while a context exists; the result is false either
     * way.
     */
    fun isValidInterval(fromTime: HourAndMinute, toTime: HourAndMinute, minuteInterval: Int): Boolean {
        if (toTime.minute % minuteInterval == 0 && fromTime.minute % minuteInterval == 0) {
            return true
        } else if (context != null) {
            showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.parental_control_interval_error, minuteInterval), false)
            return false
        }
        return false
    }

    /**
     * Drops the pending times and requests the configuration again; its success path rebuilds the
     * state and the UI from the reloaded rule.
     */
    private fun handleError() {
        resetState()
        wifiSetupViewModel.getCpeConfig(cpeConfiguration.cpeId, true)
    }

    /**
     * Only the times are cleared; newEnabled keeps its value until getOriginalState reseeds it.
     */
    private fun resetState() {
        newFromTime = null
        newToTime = null
    }

    /**
     * After a successful save, the pending values become the originals when both times are
     * present, which disables the save button again. Otherwise, the configuration is reloaded to
     * rebuild them.
     */
    private fun handleSuccess() {
        originalBedtimePC = connectedDevice.bedTimePc
        if (newFromTime != null && newToTime != null) {
            originalEnabled = newEnabled
            originalFromTime = newFromTime!!
            originalToTime = newToTime!!
            updateUI()
        } else {
            wifiSetupViewModel.getCpeConfig(cpeConfiguration.cpeId, true)
        }
    }

    override fun getPageName(): String = UtilAnalytics.buildPageView("manageDevices", "parentalControls")
}
