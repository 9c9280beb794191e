/*
 * Lets the user tick accounts to reconnect and hands the chosen set back to the hosting activity.
 * onCreate reads the arguments and starts a single accounts-and-customers load only when
 * PaymentsViewModel holds no result yet. The observers registered in onViewCreated seed the
 * ReconnectAccountViewModel selection from the first result and bind the list adapter. Checkbox
 * callbacks edit that selection list in place. Save returns it wrapped in an AccountServiceMap
 * with RESULT_OK, while Close returns RESULT_CANCELED with an empty intent.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.adapter.ReconnectAccountAdapter
import coop.nisc.android.core.viewmodel.PaymentsViewModel
import coop.nisc.android.core.viewmodel.fragment.ReconnectAccountViewModel

class ReconnectAccountListFragment : BaseFragment() {

    private val paymentsViewModel: PaymentsViewModel by viewModels()
    private val viewModel: ReconnectAccountViewModel by viewModels()

    private lateinit var saveButton: Button
    private lateinit var closeButton: Button
    private lateinit var reconnectAccountList: RecyclerView

    /**
     * Read from the "viewOnly" argument. When true, Save is hidden, Close is relabelled Back, and
     * the flag is passed on to the adapter.
     */
    private var viewOnly = false
    /**
     * The selection supplied by the caller. It is sent on to the load and returned unchanged by
     * Save if no edited list exists in the view model.
     */
    private var reconnectAccountServiceMap = AccountServiceMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            viewOnly = getBoolean("viewOnly", false)
            reconnectAccountServiceMap = getParcelable("coop.nisc.android.core.ReconnectedAccountServiceMap") ?: AccountServiceMap()
            // Skips the load when a result is already held, so the fragment does not fetch again
            // while its view model keeps the earlier value.
            if (paymentsViewModel.liveAccountsAndCustomersResult.value == null) {
                // The full account map comes from a separate argument; a missing argument falls
                // back to an empty map.
                paymentsViewModel.loadAccountsAndCustomers(false, getParcelable("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap(), reconnectAccountServiceMap, emptyList(), null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_reconnect_account_list, container, false)

        saveButton = view.findViewById(R.id.save_button)
        closeButton = view.findViewById(R.id.close_button)
        reconnectAccountList = view.findViewById(R.id.reconnected_accounts_list)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewOnly) {
            saveButton.visibility = View.GONE
            closeButton.text = getString(R.string.generic_btn_back)
        }

        setupListeners()
        setupObservers()
    }

    override fun getPageName(): Nothing? = null

    private fun setupListeners() {
        closeButton.setOnClickListener {
            val intent = Intent()
            activity?.setResult(Activity.RESULT_CANCELED, intent)
            activity?.finish()
        }
        saveButton.setOnClickListener {
            val intent = Intent()
            // The edited selection wins. Only when the view model list is still null does the
            // caller's original map go back.
            intent.putExtra("coop.nisc.android.core.ReconnectedAccountServiceMap", viewModel.reconnectAccounts?.let { AccountServiceMap(it) } ?: reconnectAccountServiceMap)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun setupObservers() {
        paymentsViewModel.liveLoadingAccountsAndCustomers.observe(viewLifecycleOwner) { loading ->
            if (loading == true) showLoadingView() else removeLoadingView()
        }

        paymentsViewModel.liveError.observe(viewLifecycleOwner) {
            showGenericErrorDialog(getString(R.string.generic_dialog_msg_contact_us))
        }

        paymentsViewModel.liveAccountsAndCustomersResult.observe(viewLifecycleOwner) { result ->
            if (viewModel.reconnectAccounts == null) {
                viewModel.reconnectAccounts = ArrayList(result.reconnectAccountsResult)
            }
            bindRecyclerView(result.accountsResult)
        }
    }

    private fun bindRecyclerView(accountsToReconnect: List<Account>) {
        context?.let { context ->
            val accounts = viewModel.reconnectAccounts ?: ArrayList()
            // The adapter receives the same list instance the view model holds, so in-place edits
            // from reconnectAccountClicked appear in the rows.
            val reconnectAccountAdapter = ReconnectAccountAdapter(context, accountsToReconnect, accounts, viewOnly, ::reconnectAccountClicked)
            reconnectAccountList.adapter = reconnectAccountAdapter
            reconnectAccountList.itemAnimator = DefaultItemAnimator()
            reconnectAccountList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        }
    }

    /**
     * Adds or removes the account directly in the view model list, with removal matching by
     * equals. The call does nothing while that list is null, and every rebound row is redrawn
     * afterwards.
     */
    fun reconnectAccountClicked(account: Account, isChecked: Boolean) {
        viewModel.reconnectAccounts.apply {
            if (isChecked) {
                this?.add(account)
            } else {
                this?.remove(account)
            }
        }
        reconnectAccountList.adapter?.notifyDataSetChanged()
    }

}
