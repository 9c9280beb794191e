/*
 * Builds a trouble-ticket form for the current account from two dependent spinners: a
 * communication service type, then a problem code for that service. Loading runs as a chain.
 * getSubscriberReportCds fetches report codes keyed by provider id in the background. When that
 * succeeds, it fetches the account's service types, and only then calls bindData to fill the
 * spinners. Picking a service type rebuilds the problem list from the cached map. Submitting packs
 * the selections and comment text into a TmsTroubleTicketRequest and opens the contact-preferences
 * fragment; cancelling follows an internal link from the intent or finishes the activity.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NiscAsyncTask
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.trouble.TmsComments
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType
import coop.nisc.android.core.pojo.trouble.TmsServiceDetails
import coop.nisc.android.core.pojo.trouble.TmsSubscriberReportCd
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicketRequest
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter
import coop.nisc.android.core.ui.widget.FloatingHintSpinner
import coop.nisc.android.core.util.InternalLinking.InternalLink
import coop.nisc.android.core.util.UtilString
import java.util.Locale
import javax.inject.Inject

class TmsTroubleTicketCreateFragment : TroubleTicketCreateFragment() {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Report codes grouped by upper-cased provider id. It stays empty until the first background
     * load succeeds, so any lookup before then finds no issues.
     */
    private var tmsSubscriberReportCds: Map<String, List<TmsSubscriberReportCd>> = mapOf()
    /**
     * Service types for the account, filled by getCommunicationServiceTypes; the serviceTypes
     * getter puts a hint entry in front of them.
     */
    private var tmsServiceTypes = ArrayList<TmsCommunicationServiceType>()

    /**
     * Starts the load chain. A result is kept only if the fragment still has an activity and it is
     * the same one the task ran with; otherwise the chain stops and no spinner is bound. On error
     * only a log line is written, so the service-type load and bindData never run.
     */
    override fun getSubscriberReportCds() {
        val asyncTask: NiscAsyncTask<Void, Void, Map<String, List<TmsSubscriberReportCd>>> =
            object : NiscAsyncTask<Void, Void, Map<String, List<TmsSubscriberReportCd>>>(
                activity,
                false
            ) {
                @Throws(Exception::class)
                override fun doCheckedInBackgroundThread(
                    context: Context,
                    vararg aVoid: Void
                ): Map<String, List<TmsSubscriberReportCd>> {
                    // The cast requires the task's context to be a BaseActivity.
                    val injector = (context as BaseActivity).injector
                    val manager = injector.getInstance(ConfigurationManager::class.java)
                    return manager.tmsSubscriberReportCds
                }

                override fun doAfterOnUiThread(
                    context: Context,
                    result: Map<String, List<TmsSubscriberReportCd>>
                ) {
                    if (activity != null && context === activity) {
                        tmsSubscriberReportCds = result
                        getCommunicationServiceTypes()
                    }
                }

                override fun handleError(context: Context, error: Exception) {
                    Logger.e(
                        TmsTroubleTicketCreateFragment::class.java,
                        "Error loading subscriber report codes.",
                        error
                    )
                }

                override fun doBeforeOnUiThread(context: Context) {
                }
            }

        asyncTask.execute()
    }

    /**
     * Second step of the chain, started only after report codes have been stored, so the map is
     * filled before bindData wires up the service spinner.
     */
    private fun getCommunicationServiceTypes() {
        val asyncTask: NiscAsyncTask<Void, Void, List<TmsCommunicationServiceType>> =
            object : NiscAsyncTask<Void, Void, List<TmsCommunicationServiceType>>(activity, false) {
                @Throws(Exception::class)
                override fun doCheckedInBackgroundThread(
                    context: Context, vararg aVoid: Void
                ): List<TmsCommunicationServiceType> {
                    val injector = (context as BaseActivity).injector
                    val manager = injector.getInstance(ConfigurationManager::class.java)
                    // Service types are requested for a one-element list holding this fragment's
                    // account.
                    return manager.getTmsCommunicationServiceTypes(arrayListOf(account))
                }

                override fun doAfterOnUiThread(
                    context: Context,
                    result: List<TmsCommunicationServiceType>
                ) {
                    if (activity != null && context === activity) {
                        // The cast requires the manager to return an ArrayList; any other List
                        // implementation throws here.
                        tmsServiceTypes = result as ArrayList<TmsCommunicationServiceType>
                        bindData()
                    }
                }

                override fun handleError(context: Context, error: Exception) {
                    Logger.e(
                        TmsTroubleTicketCreateFragment::class.java,
                        "Error loading service types.",
                        error
                    )
                }

                override fun doBeforeOnUiThread(context: Context) {
                }
            }

        asyncTask.execute()
    }

    /**
     * Position 0 is a hint entry with no service, so spinner position N maps to tmsServiceTypes[N
     * - 1]. For example, two loaded services give three rows.
     */
    val serviceTypes: List<TmsCommunicationServiceType>
        get() {
            val serviceTypes = ArrayList<TmsCommunicationServiceType>()
            serviceTypes.add(
                TmsCommunicationServiceType(
                    communicationService = null,
                    address = null,
                    phoneNumber = null,
                    providerDescription = getString(R.string.contact_communication_issue_select_type)
                )
            )
            for (serviceType in tmsServiceTypes) {
                serviceTypes.add(serviceType)
            }

            return serviceTypes
        }

    /**
     * The service spinner is bound with its data. The problem spinner starts with an empty list
     * because its contents depend on which service is selected.
     */
    override fun bindData() {
        val serviceTypes = serviceTypes

        setupServiceTypeSpinner(serviceTypes)
        setupInitialIssueTypeSpinner()
    }

    private fun setupServiceTypeSpinner(serviceTypes: List<TmsCommunicationServiceType>) {
        val ticketSpinner: FloatingHintSpinner = serviceTypeSpinner

        ticketSpinner.adapter =
            NiscSpinnerAdapter(requireContext(), serviceTypes, true, true)
        ticketSpinner.setFloatingLabel(getString(R.string.trouble_ticket_label_service_type))
        ticketSpinner.setFloatingLabelAlwaysVisible()

        ticketSpinner.setOnItemSelectListener { onServiceTypeSelected(it) }

        // Restores an earlier selection; a value of -1 or less means there is nothing to restore.
        if (serviceTypeSelection > -1) {
            ticketSpinner.setSelection(serviceTypeSelection)
        }
    }

    /**
     * The empty adapter keeps the problem spinner labelled but blank until onServiceTypeSelected
     * supplies a list.
     */
    private fun setupInitialIssueTypeSpinner() {
        val issueSpinner: FloatingHintSpinner = issueSpinner

        issueSpinner.adapter =
            NiscSpinnerAdapter(
                requireActivity(), emptyList<TmsSubscriberReportCd>(), true, true
            )
        issueSpinner.setFloatingLabelVisible()
    }

    private fun setupIssueTypeSpinner(problems: List<TmsSubscriberReportCd>) {
        val issueSpinner: FloatingHintSpinner = issueSpinner

        issueSpinner.adapter =
            NiscSpinnerAdapter(requireContext(), problems, true, true)
        issueSpinner.setFloatingLabel(getString(R.string.trouble_ticket_label_problem))
        issueSpinner.setFloatingLabelAlwaysVisible()

        // Position 0 is the placeholder hint, so submit is enabled only when a real problem is
        // chosen.
        issueSpinner.setOnItemSelectListener { position -> submitBtn.isEnabled = position > 0 }

        if (issueSelection > -1) {
            issueSpinner.setSelection(issueSelection)
        }
    }

    /**
     * The map key is the service's provider id upper-cased with Locale.ROOT; a missing service or
     * provider id, as on the hint row, becomes the key "". Only codes with smartHubEnabled and a
     * non-empty smartHubDescription are kept. For example, three codes with one disabled give two
     * problems plus the hint, so three rows. If no code passes, or the key is absent, the result
     * is an empty list with no hint.
     */
    private fun getServiceIssues(serviceType: TmsCommunicationServiceType): List<TmsSubscriberReportCd> {
        var issues = tmsSubscriberReportCds[serviceType.communicationService?.providerId?.uppercase(
            Locale.ROOT
        )
            ?: ""]

        val displayIssues = ArrayList<TmsSubscriberReportCd>()
        if (issues != null) {
            for (issue in issues) {
                if (issue.smartHubEnabled && !UtilString.isNullOrEmpty(issue.smartHubDescription)) {
                    displayIssues.add(issue)
                }
            }

            // The hint entry has empty ids and is inactive; it is never a valid ticket issue.
            val placeholderIssue = TmsSubscriberReportCd(
                id = "",
                workflowTemplateId = "",
                description = getString(R.string.contact_communication_issue_select_problem),
                providerId = null,
                providerIds = emptyList(),
                excludeFromPrediction = false,
                outOfService = false,
                inactive = true,
                smartHubDescription = "",
                smartHubEnabled = false,
                counter = 0
            )
            // The "select a problem" hint is only offered when there are real choices
            if (displayIssues.isNotEmpty()) {
                // Putting the hint at index 0 is what makes the position > 0 checks in the
                // listeners mean "a real problem".
                displayIssues.add(BLANK_OPTION_INDEX, placeholderIssue)
            }
        }

        return displayIssues
    }

    /**
     * Selecting the hint row (position 0) disables the problem spinner. Submit is reset because
     * any earlier problem choice belonged to the previous service.
     */
    private fun onServiceTypeSelected(position: Int) {
        val serviceType = serviceTypeSpinner.selectedItem as TmsCommunicationServiceType
        val serviceIssues = getServiceIssues(serviceType)
        setupIssueTypeSpinner(serviceIssues)

        issueSpinner.isEnabled = position > 0
        submitBtn.isEnabled = false
    }

    /**
     * Submit navigates only when validateForm passes. The next fragment replaces root_container
     * and is added to the back stack, so Back returns to this form.
     */
    override fun onClick(v: View) {
        if (v === submitBtn) {
            if (validateForm()) {
                val bundle = Bundle()
                bundle.putParcelable("troubleTicketInformation", createTicket())

                val fragment = TroubleTicketContactPreferencesFragment.newInstance(bundle)
                val activity = activity
                if (activity != null) {
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.root_container, fragment, "fragment").addToBackStack(
                            "fragment"
                        ).commit()
                }
            }
        } else if (v === cancelBtn) {
            val activity = activity
            if (activity != null) {
                // Cancel prefers an internal link passed in the launching intent and finishes the
                // activity only when there is none.
                val internalLink: InternalLink? = activity.intent.getParcelableExtra("internalLink")
                if (internalLink != null) {
                    navigateTo(internalLink)
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Both casts rely on the adapters set above holding these item types. One timestamp is used
     * for the comment and for both ticket dates. A selection without a service yields an empty
     * service id. The creating user is read from provider preferences and defaults to "".
     */
    override fun createTicket(): Bundle {
        val issuedDate = System.currentTimeMillis()

        val serviceType = serviceTypeSpinner.selectedItem as TmsCommunicationServiceType
        val serviceId = serviceType.communicationService?.id ?: ""

        val issue = issueSpinner.selectedItem as TmsSubscriberReportCd
        val reportCdId = issue.id
        val reportWorkflowTemplateId = issue.workflowTemplateId

        val service = TmsServiceDetails(serviceId, reportCdId, reportWorkflowTemplateId)
        val createdByUser = preferenceManager.providerPreferences.getString("user", "") ?: ""
        val comment =
            TmsComments(issuedDate, "PHONE_CALL", createdByUser, comments.text)
        val ticket = TmsTroubleTicketRequest(
            account.summary.id.acctNbr.toString(),
            arrayListOf(service),
            account.detail.custName,
            issuedDate,
            issuedDate,
            null,
            null,
            false,
            arrayListOf(comment),
            "UNASSIGNED",
        )

        val bundle = Bundle()
        bundle.putParcelable("tmsTroubleTicket", ticket)
        return bundle
    }

    override fun getPageName(): Nothing? {
        return null
    }

    companion object {
        /**
         * Index of the placeholder issue in the problem list.
         */
        private const val BLANK_OPTION_INDEX = 0

        /**
         * Stores the bundle as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): TmsTroubleTicketCreateFragment {
            val fragment = TmsTroubleTicketCreateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
