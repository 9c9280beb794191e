/*
 * Specializes the shared contact-settings editor for budget alerts by hiding the account-detail
 * and "varies" views, turning off the base class's subscription hooks, and building a
 * BudgetAlertSaveRequest on save. The request pairs the stored subscriptions that match the
 * current contacts with alert parameters. Both come from the activity-scoped
 * BudgetAlertCreationViewModel and the activity intent's "notificationInfo" bundle. The
 * fragment-scoped SaveContactViewModel sends the request. An observer registered in onViewCreated
 * switches between progress, success and error views as its result arrives.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSubscription
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SaveContactViewModel
import coop.nisc.android.core.viewmodel.activity.BudgetAlertCreationViewModel
import java.util.LinkedList

class EditBudgetSettingsFragment : EditSettingsFragment() {
    private val activityViewModel by activityViewModels<BudgetAlertCreationViewModel>()
    private val saveContactViewModel by viewModels<SaveContactViewModel>()

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("manageNotifications", "BudgetAlertEditSettings")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are filled from the activity intent before super.onCreate runs, so they are
        // already set during the base class's creation.
        arguments = BaseActivity.intentToFragmentArguments(activity?.intent)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.settings_title_edit_manage_contacts)
        super.onViewCreated(view, savedInstanceState)
        // These views are hidden only after super.onViewCreated has run the base setup.
        accountDetailsCard.visibility = View.GONE
        accountDetailsLabel.visibility = View.GONE

        smsVariesLayout.visibility = View.GONE
        emailVariesLayout.visibility = View.GONE
        ivrVariesLayout.visibility = View.GONE

        setupFragmentObservers()
    }

    override fun saveContacts() {
        // Nothing is saved when messengerData, its complex notification for categoryId, or
        // subscriberId is missing.
        messengerData?.complexNotifications?.get(categoryId)?.let {
            val save = BudgetAlertSaveRequest(
                modifiedSubscriptions,
                it,
                categoryId.orEmpty(),
                LinkedList(currentUiState.contacts),
                notificationParameterSettings
            )

            subscriberId?.let { subId ->
                saveContactViewModel.saveBudgetAlertSubscriptions(subId, save)
            }
        }
    }

    /**
     * These base-class hooks do nothing here; the subscriptions to send are derived at save time
     * by modifiedSubscriptions instead.
     */
    override fun createSubscriptions(selectedContacts: HashSet<String>, transportType: MessengerTransportType) {}

    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {}

    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {}

    override fun setForceSaveEnabled() {}

    override fun updateNewSubscriptions() {}

    private val modifiedSubscriptions: HashSet<EventSubscription>
        get() {
            // Recomputed on every access from the intent extras and the current view-model values,
            // with no caching.
            val bundle = activity?.intent?.getBundleExtra("notificationInfo")
            val subscriptions = bundle?.getParcelableArrayList<BudgetAlertSubscription>(
                "budgetAlertSubscriptions"
            ) ?: ArrayList()
            // If no industry is set, ELECTRIC is used; if accounts are not loaded, the account
            // list is empty.
            val industry = activityViewModel.liveIndustry.value ?: Industry.ELECTRIC
            val accounts = activityViewModel.liveAccounts.value?.map { it.summary.id.acctNbr.toString() } ?: listOf()

            val editedSubscriptions = HashSet<EventSubscription>()
            // Every contact is checked against every stored subscription, and the HashSet keeps a
            // subscription only once even if several contacts match it.
            currentUiState.contacts.forEach { contact ->
                subscriptions.forEach { subscription ->
                    if (existingSubscription(
                            subscription,
                            contact.address,
                            industry,
                            accounts
                        )
                    ) {
                        editedSubscriptions.add(subscription.currentSubscription)
                    }
                }
            }
            return editedSubscriptions
        }

    private fun existingSubscription(
        existingSubscription: BudgetAlertSubscription,
        selectedContact: String,
        selectedIndustry: Industry,
        selectedAccounts: List<String>,
    ): Boolean {
        // A subscription matches only when its event name, subscriber address, fuel type and
        // account set all agree. Because containsAll is checked both ways, the accounts compare as
        // sets: stored [1, 2] matches selected [2, 1], but stored [1] does not match selected [1,
        // 2].
        return existingSubscription.currentSubscription.eventName == categoryId &&
                existingSubscription.currentSubscription.subscriberId?.smarthubID == selectedContact &&
                existingSubscription.fuelType == selectedIndustry &&
                existingSubscription.accountNumbers.containsAll(selectedAccounts) &&
                selectedAccounts.containsAll(existingSubscription.accountNumbers)
    }

    private val notificationParameterSettings: HashMap<String, List<String>>
        get() {
            // The account list is always put in the map, even when empty. Fuel type and budget
            // cost are added only when their live values are set, so with ELECTRIC and no
            // threshold the map holds just ACCOUNT_ID and FUEL_TYPE ["ELECTRIC"].
            val selectedAccounts = mutableListOf<String>()
            activityViewModel.liveAccounts.value?.forEach { account ->
                selectedAccounts.add(account.summary.id.acctNbr.toString())
            }

            val map = HashMap<String, List<String>>()
            map[BudgetAlertNotification.ACCOUNT_ID] = selectedAccounts
            activityViewModel.liveIndustry.value?.let {
                map[BudgetAlertNotification.FUEL_TYPE] = arrayListOf(it.name)
            }
            activityViewModel.liveThresholdAmount.value?.let {
                map[BudgetAlertNotification.BUDGET_COST] = arrayListOf(it.toString())
            }

            return map
        }

    private fun setupFragmentObservers() {
        // The three lambdas handle a successful save, a failed save and the in-progress state, in
        // that order.
        saveContactViewModel.liveComplexSubscriptions.observe(this, LoadableResourceObserver<Collection<EventSubscription>?>(
            {
                // savingContacts is cleared on both success and error, and a message is shown only
                // when messengerData is present.
                savingContacts = false
                loadingView.showContentView()

                if (messengerData != null) {
                    showMessageView(
                        getString(R.string.generic_dialog_title_success),
                        getString(R.string.manage_notifications_success_saving_subscriptions_message),
                        true,
                        false,
                        "EditBudgetSettingsFragment"
                    )
                }
            },
            {
                savingContacts = false
                loadingView.showContentView()

                if (messengerData != null) {
                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.manage_notifications_error_saving_subscriptions_message),
                        false,
                        false,
                        "EditBudgetSettingsFragment"
                    )
                }
            },
            {
                // While the save is running, the progress view replaces the content.
                loadingView.showProgressView()
            }
        ))
    }
}
