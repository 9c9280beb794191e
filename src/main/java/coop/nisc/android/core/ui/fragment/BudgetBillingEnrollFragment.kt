/*
 * Drives the budget billing enrollment screen for one account taken from the hosting activity's
 * intent. On resume it binds a fragment-scoped view model, shows the account's balance and the
 * estimated monthly payment, and fills a radio group with the enabled programs, ordered so the
 * configured default comes first. Continue stores the chosen program and loads terms through the
 * model controller, unless terms were already accepted; the result either opens a terms dialog or
 * enrolls directly. Enrollment needs a stored email and the view model bound in onResume, and its
 * outcome arrives through the enroll LiveData observed in setupObserver.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.BudgetProgram
import coop.nisc.android.core.pojo.bill.BudgetType
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.BudgetBillingAboutActivity
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.ui.widget.CustomRadioButton
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilNavigationDrawer
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.BudgetBillingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.Collections

import javax.inject.Inject

class BudgetBillingEnrollFragment : BaseDisposableAwareFragment() {

    companion object {
        /**
         * Passed as the last argument to showMessageView, and only when enrollment succeeds.
         */
        val ENROLL_SUCCESS = "enrollSuccess"
    }

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var termsAndConditionsModelController: TermsAndConditionsModelController

    private lateinit var budgetBillingViewModel: BudgetBillingViewModel
    private lateinit var currentBalance: TextView
    private lateinit var estimatedPayment: TextView
    private lateinit var budgetProgramRadioGroup: RadioGroup
    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button
    /**
     * Read once in onCreate; when null, no balance is shown, no monthly amount is requested and
     * enroll does nothing.
     */
    private var selectedAccount: Account? = null
    /**
     * Non-null only while a terms request is pending: set on Continue, cleared in the subscriber's
     * onNext, and used by onCreateDisposables to restart the request.
     */
    private var budgetEnrollmentTermsParameters: TermsAndConditionsModelController.Parameters? = null
    /**
     * Rebuilt after the monthly amount loads; while it is empty the info menu item falls through
     * to the superclass.
     */
    private var availableBudgetTypes: ArrayList<BudgetType> = ArrayList()
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private val TERMS_ACCEPTED = "termsAccepted"
    private val BUDGET_PROGRAM = "budgetProgram"

    /**
     * Program chosen on Continue, kept so that terms acceptance, which arrives later through the
     * dialog or the subscriber, can enroll with it.
     */
    private var budgetProgram: BudgetProgram? = null
    /**
     * Once true, Continue skips the terms request and enrolls directly; it survives recreation
     * through the saved state.
     */
    private var termsAccepted = false

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.budget_billing_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.intent?.let {
            // Read before any view exists so that setupObserver, run in onResume, can use it.
            selectedAccount = it.getParcelableExtra<Account>("coop.nisc.android.core.Account")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled, and only after program types have loaded.
        if (item.itemId == R.id.budget_billing_info && availableBudgetTypes.size != 0) {
            val budgetBillingAbout =
                Intent(context, BudgetBillingAboutActivity::class.java)
            budgetBillingAbout.putParcelableArrayListExtra("budgetBillingPrograms", availableBudgetTypes)
            startActivity(budgetBillingAbout)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.budget_billing_enroll,
            container, false
        )

        currentBalance = view.findViewById(R.id.current_balance_value)
        estimatedPayment = view.findViewById(R.id.estimated_balance_value)
        budgetProgramRadioGroup = view.findViewById(R.id.budget_type_radiogroup)
        continueButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(R.id.cancel_button)

        // Restored before onViewCreated wires the Continue listener that reads these values; a
        // fresh start gives false and null.
        termsAccepted = savedInstanceState?.getBoolean(TERMS_ACCEPTED) ?: false
        budgetProgram = savedInstanceState?.getParcelable(BUDGET_PROGRAM)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelButton.setOnClickListener { activity?.finish() }

        continueButton.setOnClickListener {
            // -1 means no button is checked, for example before the monthly amount loads and the
            // group is filled.
            if (budgetProgramRadioGroup.checkedRadioButtonId != -1 && activity != null) {
                // Radio button ids are the programs' ids, set in populateBudgetTypes, so this
                // lookup requires each program's id to equal its position in values().
                val budgetProgram =
                    BudgetProgram.values()[budgetProgramRadioGroup.checkedRadioButtonId]
                this.budgetProgram = budgetProgram
                if (!termsAccepted) {
                    val parameters =
                        TermsAndConditionsModelController.Parameters(
                            TermsAndConditionsTypes.BUDGET_BILLING_ENROLL
                        )
                    // Stored before the load so that, if disposables are recreated before the
                    // result arrives, onCreateDisposables repeats the request.
                    budgetEnrollmentTermsParameters = parameters
                    loadTerms(parameters)
                } else {
                    enroll(budgetProgram)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model and observers are bound after the views exist
        // and before the user can trigger enroll.
        setupObserver()
        // A terms dialog restored after recreation has lost its listener; this reattaches one
        // bound to this fragment instance.
        checkForDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TERMS_ACCEPTED, termsAccepted)
        outState.putParcelable(BUDGET_PROGRAM, budgetProgram)
    }

    /**
     * Does nothing if the program or account is null or the stored email is empty; the result
     * arrives through liveBudgetBillingEnroll, which is observed in setupObserver.
     */
    private fun enroll(budgetProgram: BudgetProgram?) {
        if (budgetProgram != null) {
            val email = preferences.getString("email", "")
            val account = selectedAccount

            if (account != null && !UtilString.isNullOrEmpty(email)) {
                val acctNbr = account.summary.id.acctNbr
                budgetBillingViewModel.enrollBudgetBilling(
                    acctNbr.toLong(),
                    budgetProgram,
                    email
                )
            }
        }
    }

    private fun setupObserver() {
        // ViewModelProviders.of(this) returns the same instance for this fragment across calls and
        // configuration changes, so repeated resumes reuse it.
        budgetBillingViewModel =
            ViewModelProviders.of(this).get(BudgetBillingViewModel::class.java)

        val account = selectedAccount
        if (account != null) {
            currentBalance.text =
                UtilCurrency.formatCurrency(account.summary.totalAmtDue)
            val acctNbr = account.summary.id.acctNbr
            // Loading shows the loading view; success shows the estimated payment and rebuilds the
            // program list and radio group; error shows a message view.
            budgetBillingViewModel.getMonthlyAmountForEnrollment(acctNbr.toLong()).observe(
                this@BudgetBillingEnrollFragment,
                LoadableResourceObserver(
                    onSuccess = {
                        removeLoadingView()
                        estimatedPayment.text =
                            UtilCurrency.formatCurrency(it)

                        availableBudgetTypes = getAvailableBudgetTypes()
                        populateBudgetTypes()
                    },
                    onError = {
                        removeLoadingView()
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.budget_billing_error_loading_message),
                            true
                        )
                    },
                    onLoading = {
                        showLoadingView()
                    }
                )
            )
        }

        // The screen title from configuration, or the default name when that is null, is inserted
        // into both the success text and the error text.
        budgetBillingViewModel.liveBudgetBillingEnroll.observe(
            this@BudgetBillingEnrollFragment,
            LoadableResourceObserver(
                onSuccess = {
                    removeLoadingView()
                    val programType =
                        coopConfiguration.settings.budgetBillingScreenTitle
                            ?: UtilNavigationDrawer.BUDGET_BILLING

                    val enrollSuccessMessage =
                        getString(R.string.budget_billing_enroll_success_message, programType)

                    showMessageView(
                        getString(R.string.generic_dialog_title_success), enrollSuccessMessage,
                        true, false, ENROLL_SUCCESS
                    )
                },
                onError = {
                    removeLoadingView()
                    val programType =
                        coopConfiguration.settings.budgetBillingScreenTitle
                            ?: UtilNavigationDrawer.BUDGET_BILLING

                    val errorMessage =
                        getString(R.string.budget_billing_enrollment_error, programType)

                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        errorMessage,
                        true
                    )
                },
                onLoading = {
                    showLoadingView()
                }
            )
        )
    }

    private fun populateBudgetTypes() {
        // Cleared first so that repeated successes do not stack duplicate buttons.
        budgetProgramRadioGroup.removeAllViews()
        for (budgetType in availableBudgetTypes) {
            val context = this.context
            if (context != null) {
                val radioButton =
                    CustomRadioButton(
                        ContextThemeWrapper(context, R.style.CustomRadioButtonStyle),
                        null
                    )

                radioButton.text = budgetType.programName
                // The id carries the program, which Continue maps back through
                // BudgetProgram.values().
                radioButton.id = budgetType.budgetProgram.id

                // 5dp margin on every side of the button
                val margin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f,
                        resources.displayMetrics
                    ).toInt()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                // For example, at density 1.5 the 5dp margin is 7.5px, which toInt truncates to 7
                // on each side.
                params.setMargins(margin, margin, margin, margin)
                radioButton.layoutParams = params

                budgetProgramRadioGroup.addView(radioButton)
            }
        }
        // Check the first (highest-priority) program
        val defaultButton = budgetProgramRadioGroup.getChildAt(0)
        // When no types are enabled the group is empty, getChildAt(0) returns null and nothing is
        // checked, so Continue does nothing.
        defaultButton?.let { button ->
            budgetProgramRadioGroup.check(button.id)
        }
    }

     /**
      * Returns an empty list when the coop configuration or its settings are null. The configured
      * default program gets priority 0, so the sort puts it first. For example, a default of MIXED
      * gives mixed 0, fixed 1 and variable 2, so the list is MIXED, FIXED, VARIABLE. Disabled
      * programs are left out.
      */
     private fun getAvailableBudgetTypes(): ArrayList<BudgetType> {
        val budgetBillingTypes = ArrayList<BudgetType>()
        getCoopConfiguration()?.settings?.let {
            val fixedPriority: Int
            val variablePriority: Int
            val mixedPriority: Int

            // Any default other than VARIABLE or MIXED, FIXED included, puts FIXED first.
            when (it.defaultBudgetProgram) {
                BudgetProgram.VARIABLE -> {
                    fixedPriority = 1
                    variablePriority = 0
                    mixedPriority = 2
                }
                BudgetProgram.MIXED -> {
                    fixedPriority = 1
                    variablePriority = 2
                    mixedPriority = 0
                }
                else -> {
                    fixedPriority = 0
                    variablePriority = 1
                    mixedPriority = 2
                }
            }

            val fixedBudgetType = BudgetType(
                it.enableFixedBudgetBillingProgram,
                it.fixedBudgetBillingProgramName,
                it.fixedBudgetBillingProgramDescription,
                BudgetProgram.FIXED,
                fixedPriority
            )

            val variableBudgetType = BudgetType(
                it.enableVariableBudgetBillingProgram,
                it.variableBudgetBillingProgramName,
                it.variableBudgetBillingProgramDescription,
                BudgetProgram.VARIABLE,
                variablePriority
            )

            val mixedBudgetType = BudgetType(
                it.enableMixedBudgetBillingProgram,
                it.mixedBudgetBillingProgramName,
                it.mixedBudgetBillingProgramDescription,
                BudgetProgram.MIXED,
                mixedPriority
            )

            // The add order does not affect the result, since the three priorities are distinct
            // and the sort below decides the order.
            if (mixedBudgetType.enabled) budgetBillingTypes.add(mixedBudgetType)
            if (fixedBudgetType.enabled) budgetBillingTypes.add(fixedBudgetType)
            if (variableBudgetType.enabled) budgetBillingTypes.add(variableBudgetType)

            Collections.sort(budgetBillingTypes,
                Comparator<BudgetType> { b1, b2 ->  b1.priority.compareTo(b2.priority) })


        }
        return budgetBillingTypes
    }

    /**
     * Restarts a terms request that was still pending, meaning onNext has not yet cleared its
     * parameters, when disposables are recreated.
     */
    override fun onCreateDisposables() {
        budgetEnrollmentTermsParameters?.let {
            loadTerms(it)
        }
    }

    private fun checkForDialog() {
        val dialog =
            fragmentManager?.findFragmentByTag("TermsAndConditionsDialogFragment")
        // The cast relies on this tag being used only for TermsAndConditionsDialogFragment, as in
        // showTermsAndConditionsDialog.
        if (dialog != null) {
            val dialogFragment = dialog as TermsAndConditionsDialogFragment
            dialogFragment.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(dialogFragment))
        }
    }

    private fun getTermsClickListener(
        dialog: TermsAndConditionsDialogFragment
    ): TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
        return object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
            /**
             * Marks terms accepted before enrolling, so a later Continue, even after recreation,
             * skips the terms request.
             */
            override fun onAcceptBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                dialog.dismiss()
                termsAccepted = true
                enroll(budgetProgram)
            }

            override fun onDeclineBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                // Declining closes the screen rather than returning to program selection.
                activity?.finish()
            }
        }
    }

    private fun loadTerms(parameters: TermsAndConditionsModelController.Parameters) {
        // The subscriber removes this loading view, except when the terms need no display; then it
        // stays up until enroll's observer replaces it.
        showLoadingView()
        addDisposable(
            termsAndConditionsModelController.getFlowable(parameters)
                .subscribeWith(TermsAndConditionsSettingsSubscriber())
        )
    }

    private fun showTermsAndConditionsDialog(termsSettings: TermsAndConditionsSettings) {
        val dialog = TermsAndConditionsDialogFragment.newInstance(termsSettings)
        dialog.setOnTermsAndConditionsButtonClickedListener(getTermsClickListener(dialog))
        // If there is no activity, the dialog is not shown.
        activity?.supportFragmentManager?.let {
            dialog.show(
                it,
                "TermsAndConditionsDialogFragment"
            )
        }
    }

    private inner class TermsAndConditionsSettingsSubscriber :
        NoOpSubscriber<TermsAndConditionsSettings>() {
        override fun onNext(settings: TermsAndConditionsSettings) {
            // Cleared on the first result so that onCreateDisposables does not request the terms
            // again.
            budgetEnrollmentTermsParameters = null
            if (settings.shouldDisplayTerms()) {
                removeLoadingView()
                showTermsAndConditionsDialog(settings)
            } else {
                // No dialog is needed, so this enrolls directly and leaves the loading view for
                // the enroll observer to handle.
                enroll(budgetProgram)
            }
        }

        override fun onError(t: Throwable) {
            removeLoadingView()
            // Default message; a DataProviderException may replace it with its own resource
            // through getErrorStringRes.
            var errorRes = R.string.terms_error_budget_billing_enrollment
            if (t is DataProviderException) {
                if (t.resultCode == ResultCode.INVALID_AUTH) {
                    // Invalid auth shows the auth dialog instead of an error message.
                    showInvalidAuthDialog()
                    return
                }
                errorRes = t.getErrorStringRes(errorRes)
            }

            showMessageView(
                getString(R.string.generic_dialog_title_error),
                getString(errorRes),
                false
            )
        }
    }
}
