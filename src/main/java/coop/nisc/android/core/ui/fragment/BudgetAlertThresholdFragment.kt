/*
 * Collects the budget alert threshold amount and shows the single selected account, sharing one
 * activity-scoped BudgetAlertCreationViewModel with the other screens of the flow. Each edit of
 * the text field goes to the view model through updateThreshold. The fragment then reacts to the
 * view model's published state: the threshold amount enables Continue, the invalid flag sets the
 * field error, and the accounts and industry fill the header and detail card. Continue navigates
 * onward with a Safe Args direction. When a later screen reports a successful save, this fragment
 * finishes the activity with that result code.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.BudgetAlertThresholdBinding
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.activity.BudgetAlertCreationViewModel

class BudgetAlertThresholdFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the threshold, accounts and industry survive moving between
     * fragments of the same flow.
     */
    private val activityViewModel: BudgetAlertCreationViewModel by activityViewModels()
    private lateinit var binding: BudgetAlertThresholdBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        activity?.setTitle(R.string.manage_notifications_budget_alert_threshold_title)
        binding = BudgetAlertThresholdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupObservers()
        setupListeners()

        // Restores an earlier entry, for example after returning with back. Because the text
        // watcher is already attached, setText also sends this text through updateThreshold again.
        activityViewModel.liveThresholdAmount.value?.let {
            binding.budgetThresholdValue.setText(it.toString())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code is ignored here. A save success is passed on to the activity's own
        // caller before the activity closes.
        if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS) {
            activity?.setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS)
            activity?.finish()
        }
    }

    /** Start up internal and external Observers */
    private fun setupObservers() {
        activityViewModel.liveAccounts.observe(viewLifecycleOwner, { accounts -> bindAccountData(accounts!!) })
        activityViewModel.liveIndustry.observe(viewLifecycleOwner, { industry -> bindThresholdHeader(industry) })
        activityViewModel.liveThresholdAmount.observe(viewLifecycleOwner, { threshold -> allowContinue(threshold) })
        // Only a true flag shows the message. A false or null value clears any earlier error.
        activityViewModel.liveInvalidThreshold.observe(viewLifecycleOwner, { invalidThreshold ->
            binding.budgetThresholdValue.error = if (invalidThreshold == true) "Please enter a positive, whole number." else null
        })
    }

    /** Setup listeners for View actions */
    private fun setupListeners() {
        // Attached before the saved value is restored in onViewCreated, so that restore also
        // reaches the view model.
        binding.budgetThresholdValue.addTextChangedListener(ThresholdTextWatcher())
        // The continue action fires only on the key-down event accompanying the editor action, and
        // only while continue is enabled; returning false for a null event lets the default IME
        // handling run.
        binding.budgetThresholdValue.setOnEditorActionListener { _, _, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN && binding.continueButton.isEnabled) {
                clickContinue()
            }
            return@setOnEditorActionListener event != null
        }
        binding.cancelButton.setOnClickListener { clickCancel() }
        binding.continueButton.setOnClickListener { clickContinue() }
    }

    /** Bind the industry to the threshold header text */
    private fun bindThresholdHeader(industry: Industry?) {
        industry?.let {
            // For an industry labelled "Electric" the header reads "Electric Threshold". A null
            // industry leaves the existing header text unchanged.
            binding.thresholdsHeader.text = "${industry.label} Threshold"
        }
    }

    /** Hide/show account detail card */
    private fun bindAccountData(accounts: List<Account>) {
        // The range 1..1 matches only a list of exactly one account. Zero or several accounts hide
        // the card, so accounts[0] is only read when it exists.
        binding.accountDetailCard.visibility = if (accounts.size in 1..1) {
            binding.accountDetailsContainer.customerNameNumber.text = accounts[0].detail.custName
            binding.accountDetailsContainer.accountNameNumber.text =
                    getString(R.string.manage_notifications_account, accounts[0].summary.id.acctNbr.toString())
            binding.accountDetailsContainer.address.text = UtilAccount.buildAddress(accounts[0])
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /** Enable/Disable the continue button */
    private fun allowContinue(threshold: Int?) {
        // Continue is enabled only while the view model publishes a non-null amount. Empty or
        // rejected text therefore disables it.
        binding.continueButton.isEnabled = threshold != null
    }

    // On any TextChanged event, send the new threshold text to the [BudgetAlertCreationViewModel]
    inner class ThresholdTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /* NO-OP */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Sends the whole current text on every change, not just the edited range.
            changeThresholdText(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
            /* NO-OP */
        }

    }

    /** Update the thresholdText value in the [BudgetAlertCreationViewModel] */
    private fun changeThresholdText(thresholdText: String) {
        activityViewModel.updateThreshold(thresholdText)
    }

    /** Handle actions when cancel button is clicked */
    private fun clickCancel() {
        // Cancel behaves exactly like the system back action and returns to the previous screen.
        activity?.onBackPressed()
    }

    /** Handle actions when continue button is clicked */
    private fun clickContinue() {
        trackButtonClickWithPageData("Continue Button Clicked")
        // The generated direction leads to the settings destination, which is the next step of the
        // alert flow.
        val directions = BudgetAlertThresholdFragmentDirections.actionToSettings()
        findNavController().navigate(directions)
    }

    override fun getPageName(): String {
        // Gives this screen the analytics page name used by trackButtonClickWithPageData.
        return UtilAnalytics.buildPageView("manageNotifications", "BudgetAlertThreshold")
    }
}
