/*
 * Shows the router reboot screen for one CPE and keeps it in step with the reboot manager's
 * per-cpeId status. onCreateView binds the views, reads the CpeConfiguration from the hosting
 * activity's intent and subscribes to the manager's live reboot data. onViewCreated tints the
 * image, wires the button and paints the current status once. Each of the four setReboot methods
 * puts the image, text, button and progress view into one state, and both the observer and the
 * click handler choose among them. Reboot requests and resets go through the manager, which holds
 * the status beyond this view.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRebootManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

/**
 * Fragment displaying info for rebooting Wireless Router
 */
class WIFIRebootFragment : BaseFragment() {

    private lateinit var rebootImage: ImageView

    private lateinit var rebootText: TextView

    private lateinit var rebootButton: CustomButton

    private lateinit var rebootLoading: ContentEmptyProgressView

    /**
     * Its cpeId keys every manager call here, so it must be set before setupObserver or updateUI
     * runs.
     */
    private lateinit var cpeConfiguration: CpeConfiguration

    @Inject
    lateinit var wifiRebootManager: WIFIRebootManager

    @Inject
    lateinit var operationManager: WIFIOperationManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wifi_fragment_reboot, container, false)

        rebootImage = view.findViewById(R.id.reboot_image)
        rebootText = view.findViewById(R.id.reboot_text)
        rebootButton = view.findViewById(R.id.reboot_button)
        rebootLoading = view.findViewById(R.id.reboot_loading)

        // If the activity or the extra is missing, a default CpeConfiguration is used, and the
        // manager is queried with whatever cpeId that default holds.
        cpeConfiguration = activity?.intent?.getParcelableExtra("cpeConfig") ?: CpeConfiguration()

        // The observer must be registered after cpeConfiguration is set, because it looks up live
        // data by cpeId; it is bound to the view lifecycle, not the fragment.
        setupObserver()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UtilPrimaryColors.setSVGAsPrimaryColor(rebootImage)
        setListeners()
        // Paints the status the manager already holds, so a screen reopened mid-reboot or after a
        // finished reboot shows that state rather than the start state.
        updateUI()
    }

    private fun updateUI() {
        // Null means the manager has no reboot status for this cpeId.
        when (wifiRebootManager.getStatus(cpeConfiguration.cpeId)) {
            null -> setRebootNotStarted()
            LoadableResource.Status.SUCCESS -> setRebootSuccess()
            LoadableResource.Status.LOADING -> setRebootInProgress()
            LoadableResource.Status.ERROR -> setRebootError()
        }
    }

    private fun reboot() {
        wifiRebootManager.reboot(cpeConfiguration.cpeId)
    }

    private fun setListeners() {
        rebootButton.setOnClickListener {
            trackButtonClickWithPageData("Reboot Router")
            // After SUCCESS (label DONE), a press resets the screen and clears the stored status,
            // so the next press starts a new reboot. While LOADING, a press only re-shows
            // progress. After ERROR (RETRY), or with no status, a press requests a reboot.
            when (wifiRebootManager.getStatus(cpeConfiguration.cpeId)) {
                LoadableResource.Status.SUCCESS -> {
                    setRebootNotStarted()
                    wifiRebootManager.clearCpe(cpeConfiguration.cpeId)
                }
                LoadableResource.Status.LOADING -> setRebootInProgress()
                LoadableResource.Status.ERROR,
                null -> reboot()
            }
        }
    }

    private fun setupObserver() {
        wifiRebootManager.getLiveRebootData(cpeConfiguration.cpeId).observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
                onSuccess = { setRebootSuccess() },
                onError = { error ->
                    when {
                        // An offline router is flagged in the operation manager and reported in a
                        // message. The reboot widgets are left as they were, unlike the other
                        // error branches, which switch to the retry state.
                        error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE -> {
                            operationManager.setCpeOffline(cpeConfiguration.cpeId, offline = true)
                            showMessageView(
                                getString(R.string.generic_dialog_title_error),
                                getString(R.string.cpe_offline),
                                true
                            )
                        }
                        // Polling stopped before a result, so the timeout message is shown and the
                        // button offers a retry.
                        error is PollLimitException -> {
                            showMessageView(
                                getString(R.string.generic_dialog_title_error),
                                getString(R.string.wifi_polling_timeout_message),
                                false
                            )
                            setRebootError()
                        }
                        else -> setRebootError()
                    }
                },
                onLoading = { setRebootInProgress() }
            )
        )
    }

    /**
     * Shows the reboot option before a reboot has been started
     */
    private fun setRebootNotStarted() {
        rebootLoading.showContentView()
        rebootButton.isEnabled = true
        // Labels are the enum constant names, so the button reads REBOOT, DONE or RETRY exactly.
        rebootButton.text = RebootStatus.REBOOT.name
        rebootImage.setImageResource(R.drawable.ic_exclamation)
        rebootText.text = getString(R.string.reboot_info)
    }

    /**
     * The image is not changed here, so it keeps the icon set by the previous state.
     */
    private fun setRebootInProgress() {
        rebootLoading.showProgressView()
        rebootButton.isEnabled = false
        rebootButton.text = RebootStatus.REBOOT.name
        rebootText.text = getString(R.string.reboot_info)
    }

    private fun setRebootSuccess() {
        rebootLoading.showContentView()
        rebootButton.isEnabled = true
        rebootButton.text = RebootStatus.DONE.name
        rebootImage.setImageResource(R.drawable.ic_checkmark)
        rebootText.text = getString(R.string.reboot_success)
    }

    private fun setRebootError() {
        rebootLoading.showContentView()
        rebootButton.isEnabled = true
        rebootButton.text = RebootStatus.RETRY.name
        rebootImage.setImageResource(R.drawable.ic_exclamation)
        rebootText.text = getString(R.string.reboot_error)
    }

    /**
     * Analytics page name made from the manageDevices section and the rebootRouter page.
     */
    override fun getPageName(): String = UtilAnalytics.buildPageView("manageDevices",
        "rebootRouter"
    )

    /**
     * Indicates the step of the reboot process the user is on. This is mapped to the reboot button
     */
    enum class RebootStatus {
        REBOOT, DONE, RETRY
    }
}
