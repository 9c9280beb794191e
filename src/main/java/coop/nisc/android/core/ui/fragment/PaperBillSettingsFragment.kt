package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentPaperlessBillSettingsBinding
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.adapter.PaperBillSettingsAccountListAdapter
import coop.nisc.android.core.ui.dialog.PaperlessBillSettingsDialogFragment
import coop.nisc.android.core.ui.state.PaperlessBillingUiData
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.util.UtilList
import coop.nisc.android.core.viewmodel.activity.PaperlessBillingViewModel
import kotlinx.coroutines.launch

/**
 * Page allowing a member to update the member's paperless billing preferences for all accounts.
 * Switch changes are passed to [PaperlessBillingViewModel] through [PaperlessBillingViewModel.updateSwitchState]
 * and [PaperlessBillingViewModel.updateSetAllAccountSwitchState], and a [PaperlessBillSettingsDialogFragment] is shown.
 * [PaperlessBillingViewModel.uiState] is collected in [setupObserver] which calls [bindState] to update the view.
 * After an error [PaperlessBillingViewModel.resetViewToInitialState] is called so that the user can make selections again.
 */
class PaperBillSettingsFragment : BaseFragment() {
    /**
     * Backing field for the view binding; it is non-null only from onCreateView until onDestroy.
     */
    private var _binding: FragmentPaperlessBillSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, so only view-lifecycle code may use
     * it.
     */
    private val binding get() = _binding!!

    //Dialogs
    private val PAPERLESS_BILL_SETTINGS_DIALOG_FRAGMENT = "paperlessBillSettingsDialogFragment"
    /**
     * Tag passed with the success message dialog so it can be found or deduplicated by tag.
     */
    private val SUCCEEDED_DIALOG_TAG = "succeededDialog"
    private val ERROR_DIALOG_TAG = "errorDialog"

    //Bundle keys
    private val SET_ALL_ACCOUNT_STATE = "setAllAccountState"
    private val CHANGED_ACCOUNT_POSITION = "changedAccountPosition"
    private val CHANGED_ACCOUNT_STATE = "changedAccountState"

    /**
     * Set only once the list header is inflated (more than one account), so it stays null for zero
     * or one account.
     */
    private var setAllAccountsSwitch: CustomSwitch? = null

    companion object {
        @JvmStatic
        fun newInstance(accountServiceMap: AccountServiceMap) : PaperBillSettingsFragment {
            val fragment = PaperBillSettingsFragment()
            val args = Bundle()
            // Must match the key read back in accountServiceMap below, or the view model gets an
            // empty map.
            args.putParcelable("coop.nisc.android.core.AccountServiceMap", accountServiceMap)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPageName(): String? = null

    /**
     * Falls back to an empty AccountServiceMap when no arguments were set, rather than failing.
     */
    private val accountServiceMap: AccountServiceMap
        get() = arguments?.getParcelable("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap()

    /**
     * Creates our Activity scoped [PaperlessBillingViewModel] by passing a [PaperlessBillingViewModel.Factory]
     * constructed with the [AccountServiceMap] from the arguments.
     */
    val viewModel: PaperlessBillingViewModel by activityViewModels(factoryProducer = {
        PaperlessBillingViewModel.Factory(accountServiceMap) })

    fun showProgressView() {
        binding.progressSwitcher.showProgressView()
    }

    fun showContentView() {
        binding.progressSwitcher.showContentView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        _binding = FragmentPaperlessBillSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is restarted on every STARTED, so the latest state is rebound after returning
        // to the page.
        setupObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun setupObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED, so no binding or dialog happens while the fragment
            // is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> bindState(state) }
            }
        }
    }

    /**
     * Handles [PaperlessBillingUiData.UiState] data hydration into the view
     * by passing its compartmentalized components to their own sub-view binding functions.
     */
    private fun bindState(state: PaperlessBillingUiData.UiState) {
        // Loading is applied first, so the progress or content view is chosen before any dialog or
        // list update.
        bindLoading(state.loading)
        bindError(state.errorMsgRes)
        bindData(state)
    }

    private fun bindLoading(loadingState: PaperlessBillingUiData.LoadingState) {
        if (loadingState.isLoading) {
            val loadingMsgRes = loadingState.loadingMsgRes
            if (loadingMsgRes != null) {
                binding.progressSwitcher.progressView.setHeadlineText(getString(loadingMsgRes))
                showProgressView()
            } else {
                showLoadingView()
            }
        } else {
            removeLoadingView()
            showContentView()
        }
    }

    private fun bindError(errMsgRes: Int?) {
        errMsgRes?.let { bindErrorDialog(it) }
    }

    private fun bindData(state: PaperlessBillingUiData.UiState) {
        bindAccounts(state)
        // The flag is cleared right after showing, so a later emission does not reshow the dialog.
        if (state.updateSuccess) bindSuccessDialog()
    }

    private fun bindSuccessDialog() {
        val activity = activity as? BaseActivity
            activity?.showMessageDialog(
                getString(R.string.generic_dialog_title_success),
                getString(R.string.paperless_bill_settings_dialog_fragment_success_text),
                false,
                SUCCEEDED_DIALOG_TAG
            )
        // Without this acknowledgement each re-collection of the same state would open another
        // success dialog.
        viewModel.successDialogShown()
    }

    private fun bindErrorDialog(messageRes: Int) {
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(messageRes),
            false,
            ERROR_DIALOG_TAG
        )
        //Must reset paperless bill settings states after an error occurs.
        viewModel.resetViewToInitialState()
        // Clears the error from state so the dialog is not shown again on the next emission.
        viewModel.errorDialogShown()
    }

    private fun createList(switchStateMap: Map<Int, Boolean>?, uiLines: List<PaperlessBillingUiData.Line>) {
        // A null map skips list building entirely, leaving any previous adapter in place.
        switchStateMap ?: return //Shouldn't happen, but will avoid if switchStateMap is null
        context?.let {
            val paperBillSettingsAdapter = PaperBillSettingsAccountListAdapter(
                it, uiLines, switchStateMap) { position: Int, accountNum: String, systemOfRecord: SystemOfRecord, isChecked: Boolean ->
                viewModel.updateSwitchState(position, isChecked)
                showPaperlessBillSettingsChangeDialog(false, isChecked, accountNum, systemOfRecord)
            }
            binding.accountList.adapter = paperBillSettingsAdapter
            // Called after the adapter is set since the height is measured from the adapter's
            // items.
            UtilList.getListViewSizeDifferentItemSize(binding.accountList)
        }
    }

    /**
     * If the list is empty [binding.emptyCont] will be the currently viewable necessitating [binding.listCont] to be hidden and vice versa.
     * It is also needed to set the switches via [setAllAccountsSwitchWithoutListener] and [createList].
     */
    private fun bindAccounts(state: PaperlessBillingUiData.UiState) {
        when {
            (state.lines.size == 0) -> {
                binding.emptyCont.visibility = View.VISIBLE
                binding.listCont.visibility = View.GONE
            }
            (state.lines.size == 1) -> {
                binding.listCont.visibility = View.VISIBLE
                binding.emptyCont.visibility = View.GONE
            }
            (state.lines.size > 1) -> {
                binding.listCont.visibility = View.VISIBLE
                binding.emptyCont.visibility = View.GONE
                //Create layout header sub-view and bind it if it hasn't already been generated.
                if (binding.accountList.headerViewsCount == 0) {
                    val headerView = LayoutInflater.from(activity).inflate(
                        R.layout.paperless_billing_list_header,
                        binding.listCont, false)
                    binding.accountList.addHeaderView(headerView)
                    setAllAccountsSwitch = headerView.findViewById(R.id.paperless_bill_settings_set_all_accounts_switch)
                }
                //Header sub-view has been bound so we can now set the set all accounts switch state w/o a custom listener
                setAllAccountsSwitchWithoutListener()
            }
        }
        // Runs for every size, including zero, so the adapter is rebuilt on each state emission.
        createList(state.switchStateMap, state.lines)
    }

    private fun setAllAccountsSwitch() {
        setAllAccountsSwitch?.let {
            it.setChecked(viewModel.setAllSwitchState)
        }
    }

    private val nullListener = object : CustomSwitch.CustomSwitchListener {
        override fun onCheckedChanged() { }
    }

    private fun setAllAccountsSwitchWithoutListener() {
        // Setting the checked state programmatically would otherwise fire the listener, update the
        // view model and open the change dialog.
        setAllAccountsSwitch?.setListener(nullListener) // Remove listener to avoid unintended triggers
        setAllAccountsSwitch()
        setAllAccountsSwitch?.setListener(setAllAccountsSwitchListener) // Reattach listener
    }

    private val setAllAccountsSwitchListener = object : CustomSwitch.CustomSwitchListener {
        override fun onCheckedChanged() {
            setAllAccountsSwitch?.let {
                viewModel.updateSetAllAccountSwitchState(it.isChecked)
                // Reads isChecked after the change, so it is the new value the dialog acts on.
                showPaperlessBillSettingsChangeDialog(true, it.isChecked)
            }
        }
    }

    /**
     * Shows the dialog for changing the paper bill setting of a single account or of all accounts.
     */
    private fun showPaperlessBillSettingsChangeDialog(isSettingAllAccounts: Boolean, isSwitchChecked: Boolean, accountNumber: String? = null, systemOfRecord: SystemOfRecord? = null) {
        // The first argument is the inverse of the switch, so checked passes false and unchecked
        // passes true.
        val dialog = PaperlessBillSettingsDialogFragment.newInstance(!isSwitchChecked, isSettingAllAccounts, accountNumber, systemOfRecord)
        dialog.show(childFragmentManager, PAPERLESS_BILL_SETTINGS_DIALOG_FRAGMENT)
    }
}
