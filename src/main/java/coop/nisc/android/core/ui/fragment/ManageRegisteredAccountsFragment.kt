/*
 * Lets a signed-in user view their registered accounts, add one through UserRegisterActivity,
 * remove accounts by swiping a row, or remove them all at once. onCreateView wires the buttons,
 * builds the list and its swipe handling, subscribes to three AccountViewModel streams, and then
 * requests the accounts. Each observer switches the progress view and then refreshes the list,
 * shows an error, or logs out. Removals go through a confirmation dialog, show progress and call
 * the view model; a successful single removal or a successful registration result forces a reload.
 * The injected preferences are touched only on logout, to clear the last used email.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentManageRegisteredAccountsBinding
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.activity.UserRegisterActivity
import coop.nisc.android.core.ui.adapter.RegisteredAccountAdapter
import coop.nisc.android.core.ui.adapter.SwipeHelper
import coop.nisc.android.core.util.UtilVersion
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class ManageRegisteredAccountsFragment : BaseFragment() {

    private lateinit var binding: FragmentManageRegisteredAccountsBinding
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var accountAdapter: RegisteredAccountAdapter
    @Inject
    lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentManageRegisteredAccountsBinding.inflate(inflater, container, false)

        // Opens registration with the add-account title and both logged-in flags set;
        // onActivityResult matches on RequestCode.ADD_NEW_REGISTRATION.
        binding.registerAccount.setOnClickListener {
            val userRegisterIntent = Intent(context, UserRegisterActivity::class.java).apply {
                putExtra(
                    "coop.nisc.android.core.Title",
                    getString(R.string.settings_title_add_account)
                )
                putExtra("coop.nisc.android.core.isAuthenticated", true)
                putExtra("isLoggedIn", true)
            }
            startActivityForResult(userRegisterIntent, RequestCode.ADD_NEW_REGISTRATION)
        }

        binding.deleteAll.setOnClickListener {
            promptToUnsubscribeAll()
        }

        val accountsView = binding.accountList
        // Must run before setupObservers because it creates accountAdapter, which the observer
        // callbacks write into.
        setupSwipeAction(accountsView)

        // setupObservers assigns the lateinit accountViewModel, so calling getAccounts before it
        // would throw an uninitialized-property exception.
        setupObservers()
        // The first load passes false; every reload after a change passes true.
        accountViewModel.getAccounts(false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful registration triggers a reload; cancelled or other results leave the
        // list as it is.
        if (requestCode == RequestCode.ADD_NEW_REGISTRATION && resultCode == Activity.RESULT_OK) {
            accountViewModel.getAccounts(true)
        }
    }

    override fun getPageName(): Nothing? = null

    private fun setupObservers() {
        accountViewModel = ViewModelProvider(this).get(
            AccountViewModel::class.java
        )

        // ViewModelProvider(this) can return a view model that survives recreation, so a load may
        // already be running; this shows the spinner before any new emission arrives.
        showProgressViewIfLoading()
        // A null list is ignored. An empty list means no registrations remain, so the user is
        // logged out instead of being shown an empty screen.
        accountViewModel.liveAccounts.observe(this, LoadableResourceObserver(
            onSuccess = {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        showContentViewIfDoneLoading()
                        accountAdapter.setAccounts(it)
                    } else {
                        logout()
                    }
                }
            },
            onError = {
                showContentViewIfDoneLoading()
                displayMessage(R.string.manage_registered_accounts_error_loading, true)
            },
            onLoading = {
                binding.progressSwitcher.showProgressView()
            }
        ))

        // On error, notifyDataSetChanged redraws the row that was swiped away, because the removal
        // did not happen.
        accountViewModel.accountRemovedEvent.observe(this, LoadableResourceObserver(
            onSuccess = {
                accountViewModel.getAccounts(true)
            },
            onError = {
                showContentViewIfDoneLoading()
                accountAdapter.notifyDataSetChanged()
                displayMessage(R.string.manage_registered_accounts_error_removing, false)
            },
            onLoading = {
                binding.progressSwitcher.showProgressView()
            }
        ))

        // After all accounts are unsubscribed there is nothing left to manage, so success logs
        // out.
        accountViewModel.unsubscribeAllEvent.observe(this, LoadableResourceObserver(
            onSuccess = {
                logout()
            },
            onError = {
                showContentViewIfDoneLoading()
                displayMessage(R.string.manage_registered_accounts_error_removing, false)
            },
            onLoading = {
                binding.progressSwitcher.showProgressView()
            }
        ))
    }

    private fun showProgressViewIfLoading() {
        if (accountViewModel.isLoading) {
            binding.progressSwitcher.showProgressView()
        }
    }

    /**
     * The content view is shown only once the view model reports no load in progress, so an
     * overlapping request keeps the spinner up.
     */
    private fun showContentViewIfDoneLoading() {
        if (!accountViewModel.isLoading) {
            binding.progressSwitcher.showContentView()
        }
    }

    /**
     * This only acts when the host is a BaseActivity; under any other host, neither the logout nor
     * the preference removal happens.
     */
    private fun logout() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).logout(true)
            // Remove the last used email from SharedPreferences
            preferences.edit().remove("last_used_email").apply()
        }
    }

    /**
     * Unsubscribing is allowed when the coop setting enables it, or when UtilVersion.isAtLeast
     * reports false for "9.4.0" and "CONSUMER".
     */
    private fun allowUnsubscribing(): Boolean {
        return coopConfiguration.settings.allowUnsubscribe ||
                !UtilVersion.isAtLeast("9.4.0", "CONSUMER", coopConfiguration)
    }

    private fun setupSwipeAction(accountsView: RecyclerView) {
        accountsView.layoutManager = LinearLayoutManager(context)
        accountsView.itemAnimator = DefaultItemAnimator()
        accountsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))

        // The adapter starts with an empty list and is filled by the liveAccounts observer.
        context?.let {
            accountAdapter = RegisteredAccountAdapter(emptyList(), it)
        }

        accountsView.adapter = accountAdapter

        if (allowUnsubscribing()) {
            ItemTouchHelper(object : SwipeHelper() {
                override fun getForeground(viewHolder: RecyclerView.ViewHolder?): View? {
                    // The delete-all button is revealed whenever SwipeHelper asks for a row's
                    // foreground view.
                    binding.deleteAll.visibility = View.VISIBLE
                    return (viewHolder as RegisteredAccountAdapter.AccountViewHolder).foreground
                }

                override fun getSwipeDirs(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // For example, with 3 rows a row can be swiped left, but with 1 row this
                    // returns 0, so the last row can never be swiped away.
                    return if (accountAdapter.itemCount > 1) {
                        // Swiping is only enabled while more than one item is listed
                        ItemTouchHelper.LEFT
                    } else {
                        0
                    }
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The dialog, not the swipe itself, decides whether anything is removed.
                    promptToDelete(viewHolder.adapterPosition)
                }
            }).attachToRecyclerView(accountsView)
        } else {
            // When unsubscribing is not allowed, the delete-all button is hidden and the guideline
            // is moved to 0 so the remaining layout uses the freed space.
            binding.deleteAll.visibility = View.GONE
            binding.centerGuideLine.setGuidelinePercent(0.0f)
        }
    }

    private fun promptToDelete(position: Int) {
        context?.let {
            // One row can hold several accounts. The plural form follows the account count, while
            // the message lists each distinct account number once; two accounts sharing number 123
            // get the plural wording but show "123" only once.
            val accountsToRemove = accountAdapter.getAccountsForPosition(position)
            val title = resources.getQuantityString(
                R.plurals.manage_registered_accounts_confirm_delete_title,
                accountsToRemove.size
            )
            val message = resources.getQuantityString(
                R.plurals.manage_registered_accounts_confirm_delete_message,
                accountsToRemove.size,
                accountsToRemove.map { it.summary.id.acctNbr }.toSet().joinToString()
            )
            val dialogBuilder = AlertDialog.Builder(it)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.generic_btn_no) { dialog, _ ->
                    dialog.cancel()
                    // Declining redraws the swiped row so it slides back into place.
                    accountAdapter.notifyItemChanged(position)
                }
                .setPositiveButton(R.string.generic_btn_yes) { _, _ ->
                    removeAccounts(accountsToRemove)
                }
            dialogBuilder.create().show()
        }
    }

    private fun promptToUnsubscribeAll() {
        context?.let {
            // The system of record is read from the first account of row 0, so this needs at least
            // one loaded row.
            val systemOfRecord = accountAdapter.getAccountsForPosition(0)[0].summary.id.systemID.systemOfRecord
            val dialogBuilder = AlertDialog.Builder(it)
                .setTitle(R.string.manage_registered_accounts_delete_all_title)
                .setMessage(R.string.manage_registered_accounts_delete_all_message)
                .setCancelable(false)
                .setNegativeButton(R.string.generic_btn_no) { dialog, _ ->
                    dialog.cancel()
                }
                .setPositiveButton(R.string.generic_btn_yes) { _, _ ->
                    removeAll(systemOfRecord)
                }
            dialogBuilder.create().show()
        }
    }

    private fun removeAll(systemOfRecord: SystemOfRecord) {
        // The spinner is shown immediately rather than waiting for the view model's loading
        // emission.
        binding.progressSwitcher.showProgressView()
        accountViewModel.removeAll(systemOfRecord)
    }

    private fun removeAccounts(accounts: List<Account>) {
        binding.progressSwitcher.showProgressView()
        accountViewModel.remove(accounts)
    }

    /**
     * Only the load error passes true, so dismissing that message finishes the screen; removal
     * errors keep it open.
     */
    private fun displayMessage(resourceId: Int, shouldFinishOnDismiss: Boolean = false) {
        showMessageView(null, getString(resourceId), shouldFinishOnDismiss)
    }

    companion object {
        /**
         * Takes no arguments; the injected members are filled in by the toothpick factory, not
         * here.
         */
        fun newInstance(): ManageRegisteredAccountsFragment {
            return ManageRegisteredAccountsFragment()
        }
    }
}
