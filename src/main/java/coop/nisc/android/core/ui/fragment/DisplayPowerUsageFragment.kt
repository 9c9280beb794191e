/*
 * Shows the user's power usage alert subscriptions in a recycler list, seeded either from saved
 * state or from the hosting activity's "notificationInfo" intent bundle. Bus events drive two
 * flows: an add request opens account selection, and a delete request stores the chosen
 * subscription and shows a confirmation dialog, after which deleteSubscription() hands it to the
 * view model. The view model's live data reports loading, success or error. On success the
 * activity is told, the matching entry is removed from the list and the adapter is refreshed.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.event.managenotifications.DeleteSubscriptionEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSubscription
import coop.nisc.android.core.ui.activity.SelectAccountForPowerUsageAlertActivity
import coop.nisc.android.core.ui.adapter.PowerUsageAdapter
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.DeleteSubscriptionViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

class DisplayPowerUsageFragment: BaseFragment() {
    /**
     * The adapter gets this same list instance, so it is changed in place and never reassigned;
     * removals then show up after notifyDataSetChanged.
     */
    private val powerUsageSubscriptions = ArrayList<PowerUsageSubscription>()
    private lateinit var deleteSubscriptionViewModel: DeleteSubscriptionViewModel
    /**
     * Set when the user picks a subscription to delete and kept in saved state, so a confirmation
     * that finishes after recreation still has its target.
     */
    private var subscriptionToDelete: EventSubscription? = null
    private val SUBSCRIPTION_TO_DELETE = "subscriptionToDelete"
    private val SUBSCRIPTIONS = "subscriptions"

    private var accounts: ArrayList<Account> = ArrayList()
    private lateinit var subscriptionRecycler: RecyclerView

    private lateinit var subscriptionDeletedListener: SubscriptionDeletedListener

    interface SubscriptionDeletedListener {
        /**
         * Implemented by the activity
         * Called when a subscription is successfully deleted
         */
        fun subscriptionDeleted()
    }

    companion object {
        /**
         * Compared with GenericBusEvent.task to recognise an add request.
         */
        var ADD_POWER_USAGE = "addPowerUsage"
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //The activity must implement this interface
        try {
            // The context here is the host activity; a failed cast is rethrown with a message
            // naming the required interface.
            subscriptionDeletedListener = context as SubscriptionDeletedListener
        } catch (e: ClassCastException){
            throw ClassCastException("activity must implement the subscriptionDeletedListener")
        }

        // Must run in onCreate because onResume reads the lateinit deleteSubscriptionViewModel.
        setupObserver()

        // Saved state takes priority over the intent extras, so deletions made before recreation
        // are not undone by reloading the original list.
        if(savedInstanceState != null){
            subscriptionToDelete = savedInstanceState.getParcelable(SUBSCRIPTION_TO_DELETE)
            powerUsageSubscriptions.addAll(savedInstanceState.getParcelableArrayList(SUBSCRIPTIONS) ?: ArrayList())
        } else {
            val bundle = activity?.intent?.getBundleExtra("notificationInfo")
            powerUsageSubscriptions.addAll(bundle?.getParcelableArrayList("powerUsageSubscriptions")?: ArrayList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.power_usage_current_subscriptions, container, false)

        subscriptionRecycler = view.findViewById(R.id.power_usage_subscription_recycler)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reloaded each time the view is created, which replaces any list filtered by an earlier
        // add request.
        accounts = accountRepository.getAccounts(null)

        context?.let { context ->
            subscriptionRecycler.adapter = PowerUsageAdapter(context, powerUsageSubscriptions, accounts, bus)
        }

    }

    override fun onResume() {
        super.onResume()

        // The view model outlives configuration changes, so a delete still in flight puts the
        // loading view back.
        if (deleteSubscriptionViewModel.isLoading()){
            showLoadingView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(SUBSCRIPTION_TO_DELETE, subscriptionToDelete)
        outState.putParcelableArrayList(SUBSCRIPTIONS, powerUsageSubscriptions)
    }

    /**
     * Bus Listener
     * Opens the account selection to add a power usage alert subscription
     */
    @Subscribe
    fun addPowerUsage(event: GenericBusEvent) {
        // Other GenericBusEvent tasks are ignored here.
        if(event.task == ADD_POWER_USAGE) {
            val bundle = activity?.intent?.getBundleExtra("notificationInfo")
            val availableAccountTypes = bundle?.getStringArrayList("availableAccountTypes")
            if(availableAccountTypes != null){
                // Overwrites the field, so later add requests start from the already filtered list
                // until the view is recreated.
                accounts = UtilManageNotifications.filterAccountsForPowerUsage(accounts, availableAccountTypes)
            }

            val selectAccountIntent = Intent(activity, SelectAccountForPowerUsageAlertActivity::class.java)
            selectAccountIntent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
            selectAccountIntent.putExtra("includePrepaid", true)
            selectAccountIntent.putExtra("rollUpAccounts", true)
            // Reads notificationInfo from the fragment arguments rather than the activity intent;
            // with no arguments the extra is left out.
            arguments?.let{
                selectAccountIntent.putExtra("notificationInfo", it.getBundle("notificationInfo"))
            }
            // Started from the activity, so the result arrives in the activity's onActivityResult
            // under this request code.
            activity?.startActivityForResult(selectAccountIntent, RequestCode.MANAGE_NOTIFICATIONS_POWER_USAGE)
        }
    }

    /**
     * Deletes the locally cached power usage subscription when a subscription is deleted successfully
     */
    private fun deleteSubscriptionLocally(){
        // Matches currentSubscription by equality and removes only the first match. The break is
        // needed because continuing a for-each loop after remove would throw
        // ConcurrentModificationException.
        for (subscription in powerUsageSubscriptions){
            if (subscription.currentSubscription == subscriptionToDelete){
                powerUsageSubscriptions.remove(subscription)
                break
            }
        }
    }

    /**
     * Deletes the subscription selected for deletion
     */
    fun deleteSubscription() {
        // Does nothing when no subscription has been selected.
        if(subscriptionToDelete != null){
            deleteSubscriptionViewModel.deleteSubscription(subscriptionToDelete!!)
        }
    }

    /**
     * Gets the event selected from the recycler view to be deleted and opens a confirmation dialog
     * @param event contains the subscription to be deleted
     */
    @Subscribe
    fun deleteSubscription(event: DeleteSubscriptionEvent) {
        // Stored before the dialog opens, so confirming can later delete this subscription through
        // deleteSubscription().
        subscriptionToDelete = event.subscription
        //show a dialog to confirm
        activity?.supportFragmentManager?.let { fragmentManager ->
            ConfirmationDialogFragment.newInstance(getString(R.string.generic_btn_confirm),
                getString(R.string.manage_notifications_power_usage_delete_confirmation),
                true).show(fragmentManager, "ConfirmationDialogFragment")
        }
    }

    /**
     * Sets up the observer to monitor the delete subscription request
     */
    private fun setupObserver() {
        deleteSubscriptionViewModel = ViewModelProviders.of(this).get(DeleteSubscriptionViewModel::class.java)
        // The observer is bound to this fragment's lifecycle. On success the activity is notified
        // first, then the loading view is removed, and then the local list and adapter are
        // updated.
        deleteSubscriptionViewModel.liveSubscriptionData.observe(this, LoadableResourceObserver(
            onSuccess = { response ->
                //tell the activity the subscription was deleted
                subscriptionDeletedListener.subscriptionDeleted()

                removeLoadingView()
                deleteSubscriptionLocally()
                subscriptionRecycler.adapter?.notifyDataSetChanged()
            },
            onError = { error ->
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.manage_notifications_power_usage_delete_error),
                    false, MessageDialogFragment.TAG)
            },
            onLoading = {
                showLoadingView()
            }
        ))
    }
}
