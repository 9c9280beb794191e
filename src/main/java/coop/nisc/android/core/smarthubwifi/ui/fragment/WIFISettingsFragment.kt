/*
 * Shows and edits the Wi-Fi settings of one device, named by the "cpeId" extra of the host
 * activity's intent, with one row per band. onViewCreated reads the id, registers observers on two
 * LiveData streams from WIFISettingsManager and then calls init. Each batch of loaded data
 * rebuilds the rows. Edits in a row are written back through updateData, and the save button is
 * enabled only while stateHasChanged reports a difference. A save click validates every row and
 * asks the host activity, which must implement WIFISettingsListener, to prompt; the save outcome
 * arrives on the live-update stream.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.WifiBand
import coop.nisc.android.core.smarthubwifi.pojo.WifiSecurityType
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.PassphraseFloatingEditText
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class WIFISettingsFragment : BaseFragment() {
    /**
     * The host activity, set in onAttach; a save click that passes validation is handed to it
     * through promptSave.
     */
    private lateinit var wifiSettingsListener: WIFISettingsListener
    private lateinit var wifiTypeContainer: LinearLayout
    @Inject
    lateinit var wifiSettingsManager: WIFISettingsManager
    @Inject
    lateinit var operationManager: WIFIOperationManager
    private lateinit var loadingIndicator: ContentEmptyProgressView
    private lateinit var saveButton: CustomButton
    /**
     * Stays empty when the intent has no "cpeId" extra; every manager call passes this value.
     */
    private var cpeId: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown with a message that states the required interface.
            wifiSettingsListener = activity as WIFISettingsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("activity must implement the wifi settings listener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wifi_fragment_settings, container, false)
        loadingIndicator = view.findViewById(R.id.loading_indicator)
        wifiTypeContainer = view.findViewById(R.id.wifi_settings_type_container)
        saveButton = view.findViewById(R.id.save_button)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the observers and init run, because both pass this id to the manager.
        cpeId = activity?.intent?.getStringExtra("cpeId") ?: ""
        // When a save is already running for this device, the headline shows the saving text
        // before any data arrives.
        if (wifiSettingsManager.saveInProgress(cpeId)) {
            loadingIndicator.setHeadlineText(getString(R.string.generic_dialog_msg_saving))
        }
        // Observers are registered before init, so they are already attached when the manager
        // starts loading.
        setupObserver()
        wifiSettingsManager.init(cpeId)
    }

    /**
     * Both streams are observed with viewLifecycleOwner and take three lambdas: the first handles
     * data, the second errors and the third the loading state.
     */
    private fun setupObserver() {
        wifiSettingsManager.getNewData(cpeId).observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
                {
                    // Null data is ignored and the indicator keeps its current state.
                    it?.let {
                        // Rows are rebuilt even while a save is running; the progress view then
                        // stays on top with the saving headline.
                        if(wifiSettingsManager.saveInProgress(cpeId)) {
                            loadingIndicator.setHeadlineText(getString(R.string.generic_dialog_msg_saving))
                            loadingIndicator.showProgressView()
                        } else {
                            loadingIndicator.showContentView()
                        }
                        updateUI(it)
                    }
                },
                {
                    loadingIndicator.showContentView()
                    // An offline device is marked offline in the operation manager and gets a
                    // message; any other load failure shows the error view.
                    if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
                        operationManager.setCpeOffline(cpeId, true)
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
                    } else {
                        showErrorView(getString(R.string.wifi_settings_error_loading_settings))
                    }
                },
                {
                    loadingIndicator.showProgressView()
                }
            )
        )
        // This stream reports the progress and outcome of a save started through saveSettings.
        wifiSettingsManager.getLiveUpdateData(cpeId).observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
                {
                    // Disabled after a successful save; the next edit re-enables it if
                    // stateHasChanged returns true.
                    saveButton.setEnabled(false)
                    loadingIndicator.showContentView()
                    showMessageView(
                        getString(R.string.generic_dialog_title_success),
                        getString(R.string.wifi_settings_save_success),
                        false
                    )
                    // The result code and cpeId tell the caller that this device's configuration
                    // changed.
                    activity?.setResult(
                        ResultCode.CPE_CONFIGURATION_CHANGED,
                        Intent().putExtra("cpeId", cpeId)
                    )
                },
                {
                    loadingIndicator.showContentView()
                    if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
                        operationManager.setCpeOffline(cpeId, true)
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
                    } else if(it is PollLimitException) {
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_polling_timeout_message), false)
                    } else {
                        showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_settings_error_saving_settings), false)
                    }
                },
                {
                    // Loading on this stream means a save is underway, so the headline is switched
                    // to the saving text.
                    loadingIndicator.setHeadlineText(getString(R.string.generic_dialog_msg_saving))
                    loadingIndicator.showProgressView()
                }
            )
        )
    }

    /**
     * Adds one row per band, in the map's insertion order. Existing rows are cleared first, so a
     * repeated load replaces them.
     */
    private fun updateUI(wifiSettingsMap: LinkedHashMap<WifiBand, WifiSettingsData>) {
        // Without this, a second load would add a duplicate set of rows.
        wifiTypeContainer.removeAllViews()
        for(band in wifiSettingsMap) {
            // Inflated with no parent, so the row's root layout parameters are not applied.
            val wifiSetting = LayoutInflater.from(context).inflate(R.layout.wifi_settings_field_container, null) as LinearLayout
            // With mesh enabled, getHeader gives combined names: a WIFI_24G row shows
            // WIFI_24G_AND_50G.value, and bands other than the two 2.4G ones show an empty header.
            wifiSetting.findViewById<TextView>(R.id.wifi_container_header).text =
                    if (wifiSettingsManager.meshEnabled(cpeId)) getHeader(band.key) else band.key.value
            wifiSetting.findViewById<CustomSwitch>(R.id.enable_switch).isChecked = band.value.ssidEnabled
            wifiSetting.findViewById<FloatingEditText>(R.id.ssid_edit_text).setText(band.value.ssid)
            val passphraseField = wifiSetting.findViewById<PassphraseFloatingEditText>(R.id.passphrase_edit_text)
            // For an unknown passphrase, the field becomes plain text, the visibility toggle is
            // turned off and the hint says the passphrase is unknown. The focus listener shows the
            // normal hint while focused and restores the unknown hint if the field is left empty.
            if (band.value.passphraseUnknown) {
                passphraseField.setInputType(InputType.TYPE_CLASS_TEXT)
                passphraseField.passphraseUnknown = true
                passphraseField.setHint(R.string.wifi_settings_unknown_passphrase)
                passphraseField.passwordVisibilityToggleEnabled(false)
                passphraseField.getEditText().onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        passphraseField.setHint(R.string.wifi_settings_passphrase)
                    } else {
                        if (passphraseField.getText().isNullOrEmpty()) {
                            passphraseField.setHint(R.string.wifi_settings_unknown_passphrase)
                        }
                    }
                }
                // The comparison is case-sensitive. Any stored value other than the UNKNOWN code
                // is shown with the normal hint.
                if (!band.value.passphrase.equals(WifiSecurityType.UNKNOWN.code, false)) {
                    passphraseField.setText(band.value.passphrase)
                    passphraseField.setHint(R.string.wifi_settings_passphrase)
                }
            } else {
                passphraseField.setText(band.value.passphrase)
            }
            // Listeners are attached after the fields are filled, so filling them does not call
            // updateData.
            setupListeners(band.key, wifiSetting)
            wifiTypeContainer.addView(wifiSetting as View)
        }
        // The button reflects whether the manager's state differs from what was loaded.
        saveButton.setEnabled(wifiSettingsManager.stateHasChanged(cpeId))
    }

    /**
     * Only the two 2.4G bands have combined headers; every other band maps to an empty string.
     */
    private fun getHeader(wifiBand: WifiBand) : String {
        return when(wifiBand) {
            WifiBand.WIFI_24G -> WifiBand.WIFI_24G_AND_50G.value
            WifiBand.WIFI_24G_GUEST -> WifiBand.WIFI_24G_AND_50G_GUEST.value
            else -> ""
        }
    }

    private fun setupListeners(wifiBand: WifiBand, view: View) {
        val enableSwitch = view.findViewById<CustomSwitch>(R.id.enable_switch)
        val ssidField = view.findViewById<FloatingEditText>(R.id.ssid_edit_text)
        val passwordField = view.findViewById<PassphraseFloatingEditText>(R.id.passphrase_edit_text)

        // Both text fields of the row share one watcher, and each change writes the whole row back
        // to the manager before the save button is re-evaluated.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateData(wifiBand, view)
                saveButton.setEnabled(wifiSettingsManager.stateHasChanged(cpeId))
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        enableSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                updateData(wifiBand, view)
                saveButton.setEnabled(wifiSettingsManager.stateHasChanged(cpeId))
            }
        })
        ssidField.getEditText().addTextChangedListener(textWatcher)
        passwordField.getEditText().addTextChangedListener(textWatcher)
        // This runs once per row and replaces the click listener each time; every version does the
        // same thing.
        saveButton.setOnClickListener {
            trackButtonClickWithPageData("Save Button Clicked")
            // Saving itself happens in saveSettings, not in this listener.
            if (validateEntries()) {
                wifiSettingsListener.promptSave()
            }
        }
    }

    private fun updateData(wifiBand: WifiBand, view: View) {
        val enabled = view.findViewById<CustomSwitch>(R.id.enable_switch).isChecked
        val ssid = view.findViewById<FloatingEditText>(R.id.ssid_edit_text).text
        val textInputField = view.findViewById<PassphraseFloatingEditText>(R.id.passphrase_edit_text)
        // An empty field that started as unknown sends the UNKNOWN code, so leaving it blank keeps
        // the passphrase unknown; otherwise the typed text is sent.
        val passphrase: String =
            if (textInputField.passphraseUnknown && textInputField.getEditText().text?.isEmpty()!!) {
            WifiSecurityType.UNKNOWN.code
        } else {
                textInputField.getText()
            }
        wifiSettingsManager.updateData(cpeId, wifiBand, enabled, ssid, passphrase)
    }

    /**
     * Checks every row. An empty SSID marks that field and the loop continues, so all empty SSIDs
     * get flagged. The first bad passphrase shows a dialog and returns false at once.
     */
    private fun validateEntries(): Boolean {
        var isValid = true
        for (i in 0 until wifiTypeContainer.childCount) {
            val passwordField = wifiTypeContainer.getChildAt(i).findViewById<PassphraseFloatingEditText>(R.id.passphrase_edit_text)
            val ssidField = wifiTypeContainer.getChildAt(i).findViewById<FloatingEditText>(R.id.ssid_edit_text)
            if (ssidField.text.isNullOrEmpty()) {
                ssidField.setError(getString(R.string.wifi_settings_ssid_validation_error))
                isValid = false
            }
            // The passphrase check is skipped for an unknown, still-empty field; otherwise its
            // length must be 8 to 63, so 7 or 64 characters fail and 8 or 63 pass.
            if (!(passwordField.passphraseUnknown && passwordField.getEditText().text?.isEmpty()!!)
                && (passwordField.getEditText().text?.isEmpty()!!
                        || passwordField.getEditText().text?.length!! < 8
                        || passwordField.getEditText().text?.length!! > 63)
                ) {
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_settings_passphrase_validation_error), false)
                return false
            }
        }
        return isValid
    }

    /**
     * Delegates to the manager; the progress and result come back through the live-update
     * observer.
     */
    fun saveSettings() {
        wifiSettingsManager.saveSettings(cpeId)
    }

    /**
     * The page name is passed to UtilAnalytics and combines the manageDevices section with
     * wifiSettings.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView(
            "manageDevices",
            "wifiSettings"
        )
    }

    /**
     * The host activity must implement this, as onAttach enforces; promptSave is called only after
     * validateEntries succeeds.
     */
    interface WIFISettingsListener {
        fun promptSave()
    }
}
