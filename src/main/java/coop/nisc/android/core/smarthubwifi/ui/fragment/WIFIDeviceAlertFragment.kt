/*
 * Shows one device alert passed in through the host activity's intent and lets the user open a
 * help link or run a fix action. onCreateView binds the views, reads the intent extras, wires the
 * listeners and then fills text and buttons from the alert's self-care action. Progress of a
 * started action is held in the shared WIFIAlertManager, keyed by alert id. The fragment observes
 * that status and switches between loading, success and error states, so reopening the screen
 * picks up an action already under way. After success, tapping the action button returns the cpe
 * id to the caller and closes the activity.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.Alert
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.net.HttpURLConnection

import javax.inject.Inject

class WIFIDeviceAlertFragment : BaseFragment() {

    /**
     * Both stay empty unless the alert carries a self-care action; an empty value hides the
     * matching button.
     */
    private var alertScript = ""
    private var solutionLink = ""
    /**
     * Decides how a CPE-offline error is handled in setErrorState.
     */
    private var isOfflineAlert = false

    @Inject
    lateinit var alertManager: WIFIAlertManager
    @Inject
    lateinit var operationManager: WIFIOperationManager

    private lateinit var alertTitle: TextView
    private lateinit var alertLoading: ContentEmptyProgressView
    private lateinit var severityImage: ImageView
    private lateinit var alertDescriptionView: TextView
    private lateinit var solutionStatementView: TextView
    private lateinit var solutionActionButton: CustomButton
    private lateinit var solutionLinkButton: CustomButton
    private lateinit var buttonCont: ViewGroup

    private lateinit var alert: Alert
    private lateinit var cpeConfiguration: CpeConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wifi_fragment_device_alert, container, false)

        alertTitle = view.findViewById(R.id.alert_title)
        alertLoading = view.findViewById(R.id.alert_loading)
        severityImage = view.findViewById(R.id.severity_image)
        alertDescriptionView = view.findViewById(R.id.alert_description)
        solutionStatementView = view.findViewById(R.id.solution_statemnt)
        solutionActionButton = view.findViewById(R.id.solution_action_button)
        solutionLinkButton = view.findViewById(R.id.solution_link_button)
        buttonCont = view.findViewById(R.id.button_cont)

        // Missing extras fall back to default objects rather than null, so later code reads
        // alert.id and cpeConfiguration.cpeId without checks.
        alert = activity?.intent?.getParcelableExtra<Alert>("deviceAlert") ?: Alert()
        cpeConfiguration = activity?.intent?.getParcelableExtra<CpeConfiguration>("cpeConfig") ?: CpeConfiguration()
        isOfflineAlert = activity?.intent?.getBooleanExtra("isOfflineAlert", false) ?: false

        // The extras must be read before these calls, since both use alert, cpeConfiguration and
        // isOfflineAlert.
        setupListeners()
        setupInitialLayout()

        return view
    }

    private fun setupInitialLayout() {
        // With no self-care action this block is skipped and the views keep their layout defaults;
        // severity and status below still apply.
        alert.selfCareAlertAction?.apply {
            val alertDescription = alertDescription ?: ""
            val solutionStatement = solutionStatement ?: ""
            val solutionLinkText = solutionLinkLabel ?: ""
            // The action object has its own solutionLink, which shadows the fragment field inside
            // apply, hence the qualified receiver.
            this@WIFIDeviceAlertFragment.solutionLink = this.solutionLink ?: ""
            val solutionActionText = solutionActionLabel ?: ""
            alertScript = solutionActionGroovyScriptName ?: ""
            val hasLink = this@WIFIDeviceAlertFragment.solutionLink.isNotEmpty()
            val hasScript = alertScript.isNotEmpty()

            // The left side is the fragment's TextView; the right side is the action's title,
            // again because of shadowing.
            this@WIFIDeviceAlertFragment.alertTitle.text = alertTitle
            if (alertDescription.isEmpty()) {
                alertDescriptionView.visibility = View.GONE
            } else {
                alertDescriptionView.visibility = View.VISIBLE
                alertDescriptionView.text = alertDescription
            }

            if (solutionStatement.isNotEmpty()) {
                solutionStatementView.visibility = View.VISIBLE
                solutionStatementView.text = solutionStatement
            } else {
                solutionStatementView.visibility = View.GONE
            }

            // The container is hidden only when both are missing; with a link but an empty script
            // it shows with just the link button.
            if (!hasScript && !hasLink) {
                buttonCont.visibility = View.GONE
            } else {
                buttonCont.visibility = View.VISIBLE
            }
            if (hasLink) {
                solutionLinkButton.visibility = View.VISIBLE
                // A present link with an empty label falls back to the default "learn more" text.
                solutionLinkButton.text =
                    if (solutionLinkText.isEmpty()) getString(R.string.device_alert_learn_more) else solutionLinkText
            } else {
                solutionLinkButton.visibility = View.GONE
            }
            if (hasScript) {
                solutionActionButton.visibility = View.VISIBLE
                // A present script with an empty label falls back to the default "fix it" text.
                solutionActionButton.text =
                    if (solutionActionText.isEmpty()) getString(R.string.device_alert_fix_it) else solutionActionText
            } else {
                solutionActionButton.visibility = View.GONE
            }
        }

        setSeverityImage(alert.severity)

        // Only alerts whose action was started earlier are tracked; their current status is
        // applied at once and later changes arrive through the observer.
        if (alertManager.isAlertInManager(alert.id)) {
            setupObservers()
            // A null value, with no status posted yet, changes nothing here.
            alertManager.getAlertStatus(alert.id).value?.let { status ->
                when (status.status) {
                    LoadableResource.Status.ERROR ->
                        setErrorState(status.throwable)
                    LoadableResource.Status.SUCCESS ->
                        setSuccessState()
                    LoadableResource.Status.LOADING ->
                        setLoadingState()
                }
            }
        }
    }

    /**
     * The color filter is set for every severity, but the icon changes only for 1 to 4; any other
     * value keeps the layout's image.
     */
    private fun setSeverityImage(severity: Int) {
        context?.apply {
            severityImage.setColorFilter(ContextCompat.getColor(this, UtilWifi.getAlertSeverityColor(severity)))
            when (severity) {
                1 -> severityImage.setImageResource(R.drawable.ic_critical)
                2, 3 -> severityImage.setImageResource(R.drawable.ic_exclamation)
                4 -> severityImage.setImageResource(R.drawable.ic_info_wifi)
            }
        }
    }

    private fun setupObservers() {
        // Observed with the fragment as lifecycle owner; the three lambdas handle success, error
        // and loading in that order.
        alertManager.getAlertStatus(alert.id).observe(
            this,
            LoadableResourceObserver<Unit>(
                { setSuccessState() },
                {
                    //show message view for polling
                    if (it is PollLimitException) {
                        // A PollLimitException shows a timeout message on top of the normal error
                        // state applied below.
                        val messageTitle = getString(R.string.generic_dialog_title_error)
                        val message = getString(R.string.wifi_polling_timeout_message)
                        showMessageView(messageTitle, message, false)
                    }
                    setErrorState(it)
                },
                { setLoadingState() }
            )
        )
    }

    private fun setupListeners() {
        // One button, two roles: after the manager reports success the tap clears the manager,
        // returns DEVICE_ALERT_UPDATED with the cpe id and finishes; otherwise it starts or
        // retries the script.
        solutionActionButton.setOnClickListener {
            if (alertManager.isAlertSuccessful(alert.id)) {
                alertManager.clear()
                activity?.apply {
                    val intent = Intent()
                    setResult(ResultCode.DEVICE_ALERT_UPDATED, intent.putExtra("cpeId", cpeConfiguration.cpeId))
                }
                activity?.finish()
            } else {
                // Only an accepted start disables the button and begins observing; a false return
                // leaves the screen unchanged.
                val success = alertManager.startAlertAction(alertScript, cpeConfiguration.cpeId, alert.id)
                if (success) {
                    trackButtonClickWithPageData("Action Tapped")
                    solutionActionButton.isEnabled = false
                    setupObservers()
                }
            }
        }

        solutionLinkButton.setOnClickListener {
            trackButtonClickWithPageData("Link Tapped")
            // The link button is visible only when solutionLink is non-empty, so the parsed Uri is
            // not built from an empty string.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(solutionLink))
            startActivity(browserIntent)
        }
    }

    /**
     * Shows a checkmark in the primary color, replaces the description with the fixed message and
     * relabels the button Done. It also re-enables the button so the next tap takes the finish
     * branch.
     */
    private fun setSuccessState() {
        UtilPrimaryColors.setSVGAsPrimaryColor(severityImage)
        severityImage.setImageResource(R.drawable.ic_checkmark)
        alertLoading.showContentView()
        alertDescriptionView.visibility = View.VISIBLE
        alertDescriptionView.text = getString(R.string.device_alert_fixed)
        solutionStatementView.visibility = View.GONE
        solutionActionButton.text = getString(R.string.generic_btn_done)
        solutionActionButton.isEnabled = true
    }

    private fun setErrorState(error: Throwable?) {
        // Only a CPE_OFFLINE result gets special handling; every other failure falls to the retry
        // layout below.
        if (error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE) {
            // An alert opened because the device is offline stays on screen with the button
            // enabled.
            if (isOfflineAlert) {
                alertLoading.showContentView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), false)
                solutionActionButton.isEnabled = true
            } else {
                //show message view for offline cpe
                activity?.setResult(HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
            }
        } else {
            // The button is labeled Retry and re-enabled, so the next tap goes back through
            // startAlertAction unless the manager reports success.
            alertLoading.showContentView()
            solutionActionButton.text = getString(R.string.generic_btn_retry)
            solutionStatementView.text = getString(R.string.device_alert_error)
            solutionActionButton.isEnabled = true
        }
    }

    private fun setLoadingState() {
        alertLoading.showProgressView()
        // Disabled so the action can't be started again while it is loading.
        solutionActionButton.isEnabled = false
    }

    override fun getPageName(): String? {
        // Read from the intent rather than the field, so the page name does not depend on
        // onCreateView having run.
        val isOfflineAlert = activity?.intent?.getBooleanExtra("isOfflineAlert", false) ?: false
        return UtilAnalytics.buildPageView("manageDevices", if (isOfflineAlert) "alertOffline" else "alert")
    }

}
