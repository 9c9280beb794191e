/*
 * Screen that unenrolls the account passed in the activity's intent from budget billing. Pressing
 * continue first fetches the BUDGET_BILLING_UNENROLL terms. If the terms must be shown, a dialog
 * opens, and accepting it sets termsAccepted and requests the unenrollment; otherwise the
 * unenrollment is requested straight away. The request goes through BudgetBillingViewModel, whose
 * live data drives the loading, success and error views registered in onCreate. termsAccepted
 * survives recreation through the saved state bundle, and a pending terms fetch is kept in
 * budgetUnenrollmentTermsParameters so onCreateDisposables can start it again.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilNavigationDrawer
import coop.nisc.android.core.viewmodel.BudgetBillingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class BudgetBillingUnenrollFragment : BaseDisposableAwareFragment() {

    private lateinit var budgetBillingViewModel: BudgetBillingViewModel
    /**
     * Read from the hosting activity's intent in onCreate. If the extra is absent it stays null,
     * unenroll then requests nothing, and the balance is formatted from a null amount.
     */
    private var selectedAccount: Account? = null
    private lateinit var totalBalance: TextView
    private lateinit var descriptionText: TextView
    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button
    /**
     * Set when a terms fetch starts and cleared in the subscriber's onNext, so a non-null value
     * marks a fetch that has not yet delivered settings.
     */
    private var budgetUnenrollmentTermsParameters: TermsAndConditionsModelController.Parameters? = null
    /**
     * Bundle key under which termsAccepted is saved and restored.
     */
    private val TERMS_ACCEPTED = "termsAccepted"

    /**
     * Becomes true once the terms dialog is accepted. While it is true, continue skips the terms
     * fetch and calls unenroll directly.
     */
    internal var termsAccepted : Boolean = false


    @Inject
    lateinit var termsAndConditionsModelController: TermsAndConditionsModelController

    @Inject
    lateinit var preferences: SharedPreferences

    override fun getPageName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedAccount = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
        // Registered in onCreate with this fragment as lifecycle owner, so the observer exists
        // before any unenroll request can be made.
        setupObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.budget_billing_unenroll, container, false)
        descriptionText = view.findViewById(R.id.unenroll_description_text)
        totalBalance = view.findViewById(R.id.total_balance_value)

        continueButton = view.findViewById(R.id.continue_button)
        cancelButton= view.findViewById(R.id.cancel_button)

        // On first creation there is no bundle, so the flag starts as false.
        termsAccepted = savedInstanceState?.getBoolean(TERMS_ACCEPTED) ?: false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        descriptionText.text = getString(R.string.budget_billing_unenroll_text_description, coopConfiguration.settings.budgetBillingScreenTitle)
        totalBalance.text = UtilCurrency.formatCurrency(selectedAccount?.summary?.totalAmtDue)

        cancelButton.setOnClickListener {
            activity?.finish()
        }
        continueButton.setOnClickListener {
            if(!termsAccepted) {
                budgetUnenrollmentTermsParameters = TermsAndConditionsModelController.Parameters(TermsAndConditionsTypes.BUDGET_BILLING_UNENROLL)
                // The parameters are stored before the fetch so that onCreateDisposables can
                // repeat it if the subscriptions are rebuilt before a result arrives.
                loadTerms(budgetUnenrollmentTermsParameters!!)
            }
            else{
                unenroll()
            }
        }
        // Looks for a terms dialog already held under the tag used by showTermsAndConditionsDialog
        // and gives it a listener that acts on this fragment instance.
        checkForDialog()
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TERMS_ACCEPTED,termsAccepted)
    }

    private fun setupObserver() {
        budgetBillingViewModel = ViewModelProviders.of(this).get(BudgetBillingViewModel::class.java)
        // The three callbacks handle success, error and loading, in that order. Both outcome
        // messages fall back to UtilNavigationDrawer.BUDGET_BILLING when no screen title is
        // configured.
        budgetBillingViewModel.liveBudgetBillingUnenroll.observe(this, LoadableResourceObserver(
                { _ ->
                    removeLoadingView()
                    val accountLabel = coopConfiguration.settings.budgetBillingScreenTitle
                    val successMessage = getString(R.string.budget_billing_unenroll_success_message, accountLabel ?: UtilNavigationDrawer.BUDGET_BILLING)
                    // Unlike the error view, the success message view is passed the
                    // UNENROLL_SUCCESS tag.
                    showMessageView(getString(R.string.generic_dialog_title_success), successMessage, true, false, UNENROLL_SUCCESS)
                },
                { _ ->
                    removeLoadingView()
                    val accountLabel = coopConfiguration.settings.budgetBillingScreenTitle
                    val errorMessage = getString(R.string.budget_billing_error_unenroll_message, accountLabel ?: UtilNavigationDrawer.BUDGET_BILLING)
                    showMessageView(getString(R.string.generic_dialog_title_error), errorMessage, true)
                },
                { showLoadingView() }
            ))
    }

    companion object {
        val UNENROLL_SUCCESS = "unenrollSuccess"
    }

    private inner class TermsAndConditionsSettingsSubscriber : NoOpSubscriber<TermsAndConditionsSettings>() {
        override fun onNext(settings: TermsAndConditionsSettings) {
            // Clearing the parameters marks the fetch as delivered, so onCreateDisposables will
            // not request the terms again.
            budgetUnenrollmentTermsParameters = null

            // When the terms need not be shown, unenroll runs directly and termsAccepted stays
            // false, so a later press of continue fetches the terms again.
            if (settings.shouldDisplayTerms()) {
                removeLoadingView()
                showTermsAndConditionsDialog(settings)

            } else {
                unenroll()
            }
        }

        override fun onError(t: Throwable) {
            removeLoadingView()
            // This is the default message. A DataProviderException may replace it through
            // getErrorStringRes, which receives the default. An INVALID_AUTH result shows the auth
            // dialog instead of any message.
            var resCode = R.string.terms_error_budget_billing_unenrollment
            if (t is DataProviderException) {
                if (t.resultCode == ResultCode.INVALID_AUTH) {
                    showInvalidAuthDialog()
                    return
                } else {
                    resCode = t.getErrorStringRes(resCode)
                }
            }
            showMessageView(getString(R.string.generic_dialog_title_error), getString(resCode), false)
        }
    }

    /**
     * Requests unenrollment only when an account was passed and preferences hold a non-empty
     * "email" value; otherwise nothing happens. The customer and account numbers come from the
     * account summary's id.
     */
    internal fun unenroll() {
        val account = selectedAccount
        if (account != null) {
            val email = preferences.getString("email", "") ?: ""
            if (email.isNotEmpty()) {
                budgetBillingViewModel.unEnrollBudgetBilling(account.summary.id.custNbr, account.summary.id.acctNbr, email)
            }
        }
    }

    override fun onCreateDisposables() {
        // If a terms fetch was started but has not delivered, it is subscribed again with the same
        // parameters whenever the base class rebuilds its disposables.
        budgetUnenrollmentTermsParameters?.run {
            loadTerms(this)
        }
    }

    private fun checkForDialog() {
        val fragment = fragmentManager?.findFragmentByTag("TermsAndConditionsDialogFragment")
        if (fragment != null) {
            (fragment as TermsAndConditionsDialogFragment).setOnTermsAndConditionsButtonClickedListener(object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
                override fun onAcceptBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>?) {
                    fragment.dismiss()
                    termsAccepted = true
                    unenroll()
                }

                override fun onDeclineBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>?) {
                    activity?.finish()
                }

            })

        }

    }

    /**
     * Builds the listener for a newly created dialog, with the same behaviour as checkForDialog.
     * Accept dismisses the dialog, marks the terms accepted and unenrolls; decline finishes the
     * activity.
     */
    private fun getTermsClickListener(dialog: TermsAndConditionsDialogFragment) = object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
        override fun onAcceptBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>?) {
            dialog.dismiss()
            termsAccepted = true
            unenroll()
        }

        override fun onDeclineBtnClicked(termsAndConditions: MutableList<TermsAndConditionsSettings>?) {
            activity?.finish()
        }
    }

    private fun loadTerms(parameters: TermsAndConditionsModelController.Parameters) {
        // The loading view shown here is removed by the subscriber in onError or before the dialog
        // opens. The subscription is registered through addDisposable.
        showLoadingView()
        addDisposable(termsAndConditionsModelController
                .getFlowable(parameters)
                .subscribeWith(TermsAndConditionsSettingsSubscriber()))    }

    private fun showTermsAndConditionsDialog(termsSettings: TermsAndConditionsSettings) {
        // The dialog is shown under the same tag that checkForDialog looks up after recreation.
        val dialog = TermsAndConditionsDialogFragment.newInstance(termsSettings)
        dialog.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(dialog))
        activity?.supportFragmentManager?.let {
            dialog.show(it, "TermsAndConditionsDialogFragment")
        }
    }



}
