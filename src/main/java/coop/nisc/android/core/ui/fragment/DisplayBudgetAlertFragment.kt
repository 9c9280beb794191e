/*
 * Shows the budget alert subscriptions passed in the launching intent and lets the member delete
 * them or start creating another. A delete tap in the adapter posts an Otto event. The handler
 * remembers that subscription and shows a confirmation dialog, and the public deleteSubscription
 * then sends the request through DeleteSubscriptionViewModel. On success the host activity is
 * told, the subscription is removed from the shared list and the adapter is refreshed. The list
 * and the pending subscription are saved and restored across recreation.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.BudgetAlertCurrentSubscriptionsBinding
import coop.nisc.android.core.event.managenotifications.DeleteBudgetAlertSubscriptionEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSubscription
import coop.nisc.android.core.ui.activity.BudgetAlertCreationActivity
import coop.nisc.android.core.ui.adapter.BudgetAlertAdapter
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.viewmodel.DeleteSubscriptionViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

/**
 * Lists the member's budget alert subscriptions, with a cell to add a new one and a delete button
 * on each.
 */
class DisplayBudgetAlertFragment : BaseFragment() {
    /**
     * Shared with the adapter, so it is only changed in place and never replaced.
     */
    private val budgetAlertSubscriptions = ArrayList<BudgetAlertSubscription>()
    private lateinit var deleteSubscriptionViewModel: DeleteSubscriptionViewModel
    /**
     * Set by the delete event and kept across recreation, so the confirmation can still act on it.
     */
    private var subscriptionToDelete: BudgetAlertSubscription? = null
    /**
     * Keys for saved instance state.
     */
    private val SUBSCRIPTION_TO_DELETE = "subscriptionToDelete"
    private val SUBSCRIPTIONS = "subscriptions"

    /**
     * Read from accountRepository each time the view is created and handed to the adapter.
     */
    private var accounts: ArrayList<Account> = ArrayList()
    private lateinit var binding: BudgetAlertCurrentSubscriptionsBinding

    /**
     * Set in onCreate from the context; a host without the interface fails there.
     */
    private lateinit var subscriptionDeletedListener: SubscriptionDeletedListener

    interface SubscriptionDeletedListener {
        /**
         * Implemented by the activity
         * Called when a subscription is successfully deleted
         */
        fun subscriptionDeleted()
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //The activity must implement this interface
        try {
            // In onCreate the context is the host activity, so the activity itself must implement
            // the listener.
            subscriptionDeletedListener = context as SubscriptionDeletedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("activity must implement the subscriptionDeletedListener")
        }

        // Created here in onCreate, so onResume and deleteSubscription always find the view model
        // initialized.
        setupObserver()

        // On recreation the saved list and pending deletion are restored instead of rereading the
        // intent, so local removals made after launch are kept.
        if (savedInstanceState != null) {
            subscriptionToDelete = savedInstanceState.getParcelable(SUBSCRIPTION_TO_DELETE)
            // A missing saved list restores as empty rather than null.
            budgetAlertSubscriptions.addAll(savedInstanceState.getParcelableArrayList(SUBSCRIPTIONS) ?: ArrayList())
        } else {
            // Without this bundle or its list, the screen starts with no subscriptions.
            val bundle = activity?.intent?.getBundleExtra("notificationInfo")
            budgetAlertSubscriptions.addAll(bundle?.getParcelableArrayList("budgetAlertSubscriptions") ?: ArrayList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BudgetAlertCurrentSubscriptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accounts = accountRepository.getAccounts(null)

        // The adapter shares the subscription list, so a local delete only needs a refresh.
        context?.let { context ->
            binding.budgetAlertSubscriptionRecycler.layoutManager = LinearLayoutManager(context)
            // A delete tap posts an event instead of deleting directly, so the confirmation step
            // runs first.
            binding.budgetAlertSubscriptionRecycler.adapter = BudgetAlertAdapter(
                context,
                budgetAlertSubscriptions,
                accounts,
                { addBudgetAlert() },
                { subscription -> bus.post(DeleteBudgetAlertSubscriptionEvent(subscription)) }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // A delete request may still be running after a configuration change.
        if (deleteSubscriptionViewModel.isLoading()) {
            showLoadingView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(SUBSCRIPTION_TO_DELETE, subscriptionToDelete)
        outState.putParcelableArrayList(SUBSCRIPTIONS, budgetAlertSubscriptions)
    }

    /**
     * Opens the budget alert creation flow with the notification's settings. Its result reaches
     * the activity, which closes this screen when a budget alert was saved.
     */
    private fun addBudgetAlert() {
        val intent = Intent(activity, BudgetAlertCreationActivity::class.java)
        // The same notificationInfo bundle is forwarded, or null when the intent has none.
        intent.putExtra("notificationInfo", activity?.intent?.getBundleExtra("notificationInfo"))
        // Started from the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult.
        activity?.startActivityForResult(intent, 135)
    }

    /**
     * Deletes the locally cached budget alert subscription when a subscription is deleted successfully
     */
    private fun deleteSubscriptionLocally() {
        // Removes the first element equal to subscriptionToDelete from the list the adapter shows.
        budgetAlertSubscriptions.remove(subscriptionToDelete)
    }

    /**
     * Deletes the subscription selected for deletion
     */
    fun deleteSubscription() {
        // Does nothing when no subscription was chosen; only its currentSubscription is sent.
        subscriptionToDelete?.let {
            deleteSubscriptionViewModel.deleteSubscription(it.currentSubscription)
        }
    }

    /**
     * Gets the subscription selected in the list to be deleted and opens a confirmation dialog
     * @param event contains the subscription to be deleted
     */
    @Subscribe
    fun deleteSubscription(event: DeleteBudgetAlertSubscriptionEvent) {
        // Stored before the dialog opens, so deleteSubscription can find it after confirmation,
        // even across recreation.
        subscriptionToDelete = event.subscription
        //show a dialog to confirm
        activity?.supportFragmentManager?.let { fragmentManager ->
            ConfirmationDialogFragment.newInstance(getString(R.string.generic_btn_confirm),
                getString(R.string.manage_notifications_budget_alert_delete_confirmation),
                true).show(fragmentManager, "ConfirmationDialogFragment")
        }
    }

    /**
     * Sets up the observer to monitor the delete subscription request
     */
    private fun setupObserver() {
        // Scoped to this fragment, so onResume can see a request that is still running after
        // recreation.
        deleteSubscriptionViewModel = ViewModelProviders.of(this).get(DeleteSubscriptionViewModel::class.java)
        // On success the removal comes before notifyDataSetChanged because the adapter reads the
        // same list. On error both the list and subscriptionToDelete stay as they were.
        deleteSubscriptionViewModel.liveSubscriptionData.observe(this, LoadableResourceObserver(
            onSuccess = { _ ->
                //tell the activity the subscription was deleted
                subscriptionDeletedListener.subscriptionDeleted()

                removeLoadingView()
                deleteSubscriptionLocally()
                binding.budgetAlertSubscriptionRecycler.adapter?.notifyDataSetChanged()
            },
            onError = { _ ->
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.manage_notifications_budget_alert_delete_error),
                    false, MessageDialogFragment.TAG)
            },
            onLoading = {
                showLoadingView()
            }
        ))
    }
}
