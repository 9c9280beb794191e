/*
 * Two view models split the work. The fragment-scoped one loads industries and accounts from the
 * extras of the activity's intent and tracks the picks. The activity-scoped one receives those
 * picks when the member moves on. onCreate feeds in the intent data before any view exists.
 * onViewCreated then observes loading, errors, industries, accounts, the continue state and the
 * skip signal, and wires up the two buttons. Both ways forward, the button and the skip, go
 * through continueToThreshold.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.BudgetAlertAccountSelectBinding
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.account.SelectableAccount
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.ui.adapter.MultiAccountSelectRecyclerAdapter
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.activity.BudgetAlertCreationViewModel
import coop.nisc.android.core.viewmodel.fragment.SelectAccountForBudgetAlertViewModel

/**
 * First screen of the budget alert creation flow: the member picks an industry and the accounts
 * the alert covers. The picks go to the activity's [BudgetAlertCreationViewModel] before moving
 * on to the threshold screen.
 */
class SelectAccountForBudgetAlertFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the picks survive recreation.
     */
    private val viewModel by viewModels<SelectAccountForBudgetAlertViewModel>()
    /**
     * Scoped to the activity, so it outlives this screen when the flow moves to the threshold.
     */
    private val activityViewModel by activityViewModels<BudgetAlertCreationViewModel>()
    private lateinit var binding: BudgetAlertAccountSelectBinding

    /**
     * Ordered copy of the eligible industries; spinner positions and the saved selection both
     * index into it.
     */
    private var industries: List<Industry> = emptyList()

    /**
     * The account types come from the notification bundle the activity was started with; the view
     * model loads only once, so a recreated fragment keeps the earlier picks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras give an empty list of account types and a null service map.
        val bundle = activity?.intent?.getBundleExtra("notificationInfo")
        val availableAccountTypes = bundle?.getStringArrayList("availableAccountTypes") ?: ArrayList()
        val accountServiceMap: AccountServiceMap? =
            activity?.intent?.getParcelableExtra("coop.nisc.android.core.AccountServiceMap")
        viewModel.initializeWith(availableAccountTypes, accountServiceMap)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The activity title is set again each time a view is created.
        activity?.setTitle(R.string.manage_notifications_budget_alert_title)
        binding = BudgetAlertAccountSelectBinding.inflate(inflater, container, false)
        binding.accountList.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupObservers()
        setupListeners()
    }

    /** Start up internal and external Observers */
    private fun setupObservers() {
        // A null value counts as not loading.
        viewModel.liveLoading.observe(viewLifecycleOwner) { showLoading(it ?: false) }
        viewModel.liveError.observe(viewLifecycleOwner) { it?.let { resId -> showError(resId) } }
        viewModel.liveIndustries.observe(viewLifecycleOwner) { it?.let { industries -> bindIndustries(industries) } }
        viewModel.liveAccounts.observe(viewLifecycleOwner) { it?.let { accounts -> bindAccounts(accounts) } }
        // Continue stays disabled until the view model allows it; a null value counts as not
        // allowed.
        viewModel.liveCanContinue.observe(viewLifecycleOwner) { binding.continueButton.isEnabled = it ?: false }
        viewModel.liveSkipScreen.observe(viewLifecycleOwner) { skipScreen ->
            // With one account of one industry there is nothing to pick, so this screen is taken
            // off the back stack and going back from the threshold leaves the flow.
            if (skipScreen == true) {
                continueToThreshold(navOptions {
                    popUpTo(R.id.selectAccountForBudgetAlert) { inclusive = true }
                })
            }
        }
    }

    /** Setup listeners for View actions */
    private fun setupListeners() {
        binding.cancelButton.setOnClickListener { clickCancel() }
        binding.continueButton.setOnClickListener { clickContinue() }
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    /** Nothing can be picked after a load error, so closing the message closes the flow. */
    private fun showError(resId: Int) {
        showMessageView(getString(R.string.generic_dialog_title_error), getString(resId), true)
    }

    /**
     * With several industries the spinner picks one and lists its accounts; the first industry is
     * selected when the spinner is first bound. With a single industry the spinner is hidden.
     */
    private fun bindIndustries(eligibleIndustries: Set<Industry>) {
        // The set's iteration order becomes the spinner's order.
        industries = eligibleIndustries.toList()
        if (industries.size > 1) {
            binding.providerSpinner.visibility = View.VISIBLE
            val adapter = ArrayAdapter(requireContext(), R.layout.list_simple_item, industries.map { it.label })
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.providerSpinner.setFirstItemIsLabel(false)
            binding.providerSpinner.setAdapter(adapter)
            // A recreated view shows the industry picked before instead of the first one.
            viewModel.selectedIndustry?.let { binding.providerSpinner.spinner.setSelection(industries.indexOf(it).coerceAtLeast(0)) }
            // Spinner positions map to industries in the same order the adapter rows were built.
            binding.providerSpinner.setListener { position -> viewModel.selectIndustry(industries[position]) }
        } else {
            binding.providerSpinner.visibility = View.GONE
            // With a single industry it is selected without a spinner; with none, nothing is
            // selected.
            industries.firstOrNull()?.let { viewModel.selectIndustry(it) }
        }
    }

    /** The settings are set by the view model before it posts any accounts. */
    private fun bindAccounts(accounts: List<SelectableAccount>) {
        // Without settings no adapter is set and the list stays empty.
        viewModel.coopSettings?.let { coopSettings ->
            binding.accountList.adapter = MultiAccountSelectRecyclerAdapter(accounts, coopSettings) { account, isChecked ->
                viewModel.updateSelectedAccounts(account, isChecked)
            }
        }
    }

    /** Handle actions when cancel button is clicked */
    private fun clickCancel() {
        // Cancel behaves like the back button.
        activity?.onBackPressed()
    }

    /** Handle actions when continue button is clicked */
    private fun clickContinue() {
        trackButtonClickWithPageData("Continue Button Clicked")
        // Null options keep this screen on the back stack, unlike the skip path.
        continueToThreshold(null)
    }

    /** Hands the picked industry and accounts to the activity's view model and moves on. */
    private fun continueToThreshold(navOptions: NavOptions?) {
        // The industry is handed over only when one is set; the accounts are handed over in either
        // case.
        viewModel.selectedIndustry?.let { activityViewModel.selectIndustry(it) }
        activityViewModel.selectAccounts(viewModel.filterSelectedAccounts())
        val directions = SelectAccountForBudgetAlertFragmentDirections.actionToThreshold()
        // The options take effect only on the skip path, where they remove this screen from the
        // back stack.
        findNavController().navigate(directions, navOptions)
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("manageNotifications", "BudgetAlertSelectAccount")
    }
}
