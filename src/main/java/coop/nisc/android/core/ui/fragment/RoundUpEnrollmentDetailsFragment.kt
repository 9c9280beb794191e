/*
 * Shows a Round Up program's details and past contributions for one account, and lets the user
 * enroll or unenroll. onCreate reads the account, the RoundUp and the eligibility flag from the
 * host activity's intent, and onResume picks how the contribution list is filled from the settings
 * and whether a RoundUp exists. Enroll and unenroll requests arrive as GenericBusEvent posts on
 * the Otto bus. Enroll opens RoundUpEnrollmentActivity, while unenroll asks for confirmation and
 * then runs through RoundUpViewModel, whose LiveData results drive the loading, message and
 * result-code steps.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpContribution
import coop.nisc.android.core.ui.activity.RoundUpEnrollmentActivity
import coop.nisc.android.core.ui.adapter.RoundUpContributionAdapter
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.RoundUpViewModel

class RoundUpEnrollmentDetailsFragment : BaseFragment() {
    private var roundUp: RoundUp? = null
    private var accountInScope: Account? = null
    /**
     * Stays null until a history load succeeds or the screen finds there is no RoundUp, so the
     * adapter can receive null when history is hidden or the load fails.
     */
    private var pastContributions: ArrayList<RoundUpContribution>? = null
    private lateinit var contributionList: RecyclerView
    private lateinit var roundUpViewModel: RoundUpViewModel

    private var showHistoryTable : Boolean = true
    /**
     * Defaults to true when the intent has no "roundupEligibility" extra.
     */
    private var eligible: Boolean = true


    private val ERROR_LOADING_HISTORY = "errorLoadingHistory"
    private val UNENROLL_CONFIRMATION = "unenrollConfirmation"
    private val UNENROLL_SUCCESS = "unenrollSuccess"
    private val UNENROLL_ERROR = "unenrollError"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extras are read through activity, so this relies on the fragment being
        // attached to its host when it is created.
        accountInScope = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
        roundUp = activity?.intent?.getParcelableExtra("roundUp")
        eligible = activity?.intent?.getBooleanExtra("roundupEligibility", true)!!
        // The history table stays visible unless Round Up settings exist and turn it off.
        coopConfiguration.settings.mobileRoundupSettings?.let { showHistoryTable = it.shouldDisplayContributionHistoryTable }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.round_up_enrollment_details, container, false)
        contributionList = view.findViewById(R.id.past_contributions_list)
        return view
    }

    override fun onResume() {
        super.onResume()

        // The view model is scoped to this fragment, so a pending unenroll flag survives
        // configuration changes and is checked again below.
        roundUpViewModel = ViewModelProvider(this).get(RoundUpViewModel::class.java)

        // Three cases: history hidden builds the list without history, no RoundUp shows an empty
        // history, and an existing RoundUp loads its history from the server.
        if(!showHistoryTable)
            handleContributions(false)
        else if (roundUp == null) {
            pastContributions = ArrayList()
            handleContributions()
        } else {
            getPastContributions()
        }

        // If the view model reports an unenroll in progress, unEnroll runs again so its result is
        // observed by this new fragment instance.
        if (roundUpViewModel.unenrolling()) {
            unEnroll()
        }
    }

    /**
     * Builds a new adapter on each call and hands it the bus, eligibility and settings. Nothing
     * happens while the fragment has no context.
     */
    private fun handleContributions(showHistory: Boolean = true) {
        context?.let {
            val contributionAdapter = RoundUpContributionAdapter(it, accountInScope, roundUp, pastContributions, showHistory, eligible, coopConfiguration.settings, bus)
            contributionList.adapter = contributionAdapter
            contributionList.itemAnimator = DefaultItemAnimator()
            contributionList.addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.HORIZONTAL))
        }
    }

    /**
     * Otto delivers every GenericBusEvent here, and only the ENROLL and UNENROLL tasks lead to any
     * action.
     */
    @Subscribe
    fun enrollmentClicked(event: GenericBusEvent) {
        if (event.task == ENROLL) {
            enroll()
        } else if (event.task == UNENROLL) {
            unEnrollDialog()
        }
    }

    private fun enroll() {
        trackButtonClickWithPageData("Clicked Round Up Enroll Button")
        val enrollmentIntent = Intent(context, RoundUpEnrollmentActivity::class.java)
        enrollmentIntent.putExtra("coop.nisc.android.core.Account", accountInScope)
        enrollmentIntent.putExtra("roundUp", roundUp)
        // Started from the activity, so RequestCode.ROUND_UP comes back to the host activity's
        // onActivityResult.
        activity?.startActivityForResult(enrollmentIntent, RequestCode.ROUND_UP)
    }

    private fun unEnrollDialog() {
        activity?.supportFragmentManager?.let {
            ConfirmationDialogFragment.newInstance(
                getString(R.string.round_up_error_unenroll_confirmation_title),
                getString(R.string.round_up_error_unenroll_confirmation_message,
                    coopConfiguration?.settings?.mobileRoundupSettings?.programName?: getString(R.string.round_up_default_program_name)),
                false
            ).show(it, UNENROLL_CONFIRMATION)
        }
    }

    /**
     * Requests history for only the account in scope and does nothing when there is no account.
     */
    fun getPastContributions() {
        val accountNumbers = ArrayList<String>()
        accountInScope?.let {
            accountNumbers.add(it.summary.id.acctNbr.toString())
            val responseObserver = LoadableResourceObserver<List<RoundUpContribution>>(
                {   pastContributions = ArrayList()
                    pastContributions!!.addAll(it as ArrayList<RoundUpContribution>)

                    handleContributions()
                    removeLoadingView()
                },
                {   removeLoadingView()
                    handleContributions()
                },
                { showLoadingView() })
            roundUpViewModel.getRoundUpHistory(accountNumbers).observe(this, responseObserver)
        }
    }

    fun unEnroll() {
        trackButtonClickWithPageData("Clicked Round Up Unenroll Button")
        // The unenroll request is only sent when a RoundUp was passed in.
        roundUp?.let {
            val responseObserver = LoadableResourceObserver<Unit>(
                {   showMessageView(
                        getString(R.string.round_up_unenroll_success_title),
                        getString(R.string.round_up_unenroll_success_message,
                            coopConfiguration?.settings?.mobileRoundupSettings?.programName?: getString(R.string.round_up_default_program_name)),
                        true,
                        UNENROLL_SUCCESS
                    )

                    // This lets the launching screen see ROUND_UP_CHANGED when this activity
                    // finishes.
                    activity?.setResult(ResultCode.ROUND_UP_CHANGED)
                    removeLoadingView()
                },
                {   showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.round_up_error_unenroll_message,
                            coopConfiguration?.settings?.mobileRoundupSettings?.programName?: getString(R.string.round_up_default_program_name)),
                        false,
                        UNENROLL_ERROR
                    )
                    removeLoadingView()
                },
                { showLoadingView() })
            roundUpViewModel.unEnrollRoundUp(it).observe(this, responseObserver)
        }
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("billPay", "roundUpDetails")
    }

    /**
     * These are public so that other classes can post them as the task of a GenericBusEvent.
     */
    companion object {
        val ENROLL = "enroll"
        val UNENROLL = "unenroll"
    }
}
