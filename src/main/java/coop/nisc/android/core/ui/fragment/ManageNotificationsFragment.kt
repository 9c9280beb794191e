/*
 * Hosts the manage-notifications screen as a ViewPager2 of one or two tabs, which hold the
 * advanced and condensed notification fragments as the coopConfiguration settings allow.
 * onViewCreated builds the pager, then the observers (which assign both activity-scoped view
 * models), then the listeners, and only then starts loading, because the loads need those view
 * models. Both view models drive one loading indicator, and their success paths show content only
 * once neither is loading. Otto notification-click events open a detail activity, and its result
 * code decides what gets reloaded. The firstLoad and ignoreViewPagerClick flags keep automatic tab
 * changes from prompting a mode switch.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentManageNotificationsBinding
import coop.nisc.android.core.event.managenotifications.NotificationClickedEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.DisplayBudgetAlertActivity
import coop.nisc.android.core.ui.activity.DisplayPaymentReminderActivity
import coop.nisc.android.core.ui.activity.DisplayPowerUsageActivity
import coop.nisc.android.core.ui.activity.DisplayPrepaidBalanceActivity
import coop.nisc.android.core.ui.activity.EditSettingsActivity
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel
import javax.inject.Inject

/**
 * This fragment is the parent fragment in charge of displaying the advanced mode and condensed mode
 * UIs for manage notifications
 */
class ManageNotificationsFragment : BaseFragment() {

    private lateinit var binding: FragmentManageNotificationsBinding
    private lateinit var messengerDataViewModel: MessengerSubscriptionViewModel
    private lateinit var accountViewModel: AccountViewModel

    /**
     * Bundle key under which firstLoad survives recreation.
     */
    private val FIRST_LOAD = "firstLoad"
    //condensed mode is selected automatically only on the first successful load
    private var firstLoad = true
    /* Set while the view pager's page is changed programmatically, so that onPageSelected
    * does not show the mode switching dialog.
    */
    private var ignoreViewPagerClick = true

    override fun getPageName() = "manageNotifications"

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Saving firstLoad means a recreated fragment neither auto-selects condensed mode again nor
     * forces a refresh on its next load.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean(FIRST_LOAD, firstLoad)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentManageNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is restored before loadMessengerData below, which takes the flag as forceRefresh,
        // so only the screen's very first load forces a refresh.
        savedInstanceState?.run {
            firstLoad = getBoolean(FIRST_LOAD)
        }
        // The order matters: setupObservers assigns the lateinit view models that both of the
        // following calls use.
        setupViewPager()
        setupObservers()
        setupListeners()
        accountViewModel.getAccounts(false)
        loadMessengerData(firstLoad)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the detail activities started in onNotificationClicked are handled,
        // and any unlisted result code leaves the data as it is.
        if (requestCode == RequestCode.MANAGE_NOTIFICATIONS_CONDENSED_SAVE) {
            when (resultCode) {
                // A normal save reloads without forcing a refresh, while every other listed
                // success forces one.
                ResultCode.MANAGE_NOTIFICATIONS_NORMAL_SAVE_SUCCESS -> loadMessengerData(false)
                ResultCode.MANAGE_NOTIFICATIONS_PREPAID_SAVE_SUCCESS -> {
                    // A prepaid save also refetches accounts with a forced refresh before forcing
                    // the messenger reload.
                    accountViewModel.getAccounts(true)
                    loadMessengerData(true)
                }
                ResultCode.MANAGE_NOTIFICATIONS_PAYMENT_REMINDER_SAVE_SUCCESS, ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS,
                ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_DELETE_SUCCESS, ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS,
                ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_DELETE_SUCCESS,
                -> loadMessengerData(true)
            }
        }
    }

    private fun setupViewPager() {
        val coopSettings = coopConfiguration.settings
        // both modes get a tab only when condensed mode is enabled but not forced
        val numberOfTabs = getNumberOfTabs(coopSettings)
        // numberOfTabs is at most 2, so only positions 0 and 1 get created. Position 0 is the
        // condensed fragment when condensed mode is forced and the advanced one otherwise, and
        // position 1 is always condensed.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = numberOfTabs
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> if (coopConfiguration.settings.forceCondensedNotifications)ManageNotificationsCondensedFragment() else  ManageNotificationsAdvancedFragment()
                    1 -> ManageNotificationsCondensedFragment()
                    else -> Fragment()
                }
            }
        }
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                // Tab titles mirror createFragment's choice for each position, so a forced single
                // tab carries the condensed label.
                0 -> if (coopConfiguration.settings.forceCondensedNotifications) coopConfiguration.settings.labelToDisplayForCondensedMode else coopConfiguration.settings.labelToDisplayForAdvancedMode
                1 -> coopConfiguration.settings.labelToDisplayForCondensedMode
                else -> ""
            }
        }.attach()
        // With a single page the tab strip is hidden, but it stays attached and is still what
        // selectCondensedMode and selectAdvancedMode act on.
        if (numberOfTabs == 1) {
            binding.tabLayout.visibility = View.GONE
        }
    }

    /**
     * For example, enabled and not forced gives 2. Forced gives 1 whatever the enabled flag says,
     * with the condensed page. Neither enabled nor forced gives 1, with only the advanced page.
     */
    private fun getNumberOfTabs(coopSettings: CoopSettings) =
        if (coopSettings.enableCondensedNotifications && !coopSettings.forceCondensedNotifications) {
            2
        } else {
            1
        }

    private fun setupListeners() {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // ignoreViewPagerClick starts true, so the initial selection when the adapter
                // attaches is skipped. It is cleared after every callback, so each time it is set
                // it suppresses exactly one selection.
                if (!ignoreViewPagerClick) {
                    showSwitchingModesDialog(advancedModeSelected(position))
                }
                ignoreViewPagerClick = false
            }
        })
    }

    /**
     * The view models come from the activity's ViewModelProvider, so they outlive this fragment's
     * view, and any fragment asking the same activity receives the same instances.
     */
    fun setupObservers() {
        activity?.apply {
            messengerDataViewModel =
                ViewModelProvider(this).get(MessengerSubscriptionViewModel::class.java)
            accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
            // binding is only touched while it exists.
            messengerDataViewModel.liveMessengerData.observe(
                this@ManageNotificationsFragment.viewLifecycleOwner,
                LoadableResourceObserver(
                    onSuccess = {
                        if (isDoneLoading()) { binding.messengerDataLoadingIndicator.showContentView() }
                        if (it?.isCondensedMode ?: false && firstLoad) {
                            // This runs only on the first successful load and only when the data
                            // reports condensed mode. A null payload counts as not condensed
                            // because the elvis result is and-ed with firstLoad.
                            selectCondesedModeWithoutListener()
                        }
                        if(noRegisteredContacts(it)){
                            // Null data or a null contacts list counts as empty. This dialog and
                            // the no-notifications dialog can both appear for the same result.
                            showGenericErrorDialog(this@ManageNotificationsFragment.getString(R.string.manage_notifications_no_contacts_error))
                        }
                        if(noNotifications(it)){
                            showGenericErrorDialog(this@ManageNotificationsFragment.getString(R.string.manage_notifications_no_notifications_available_error))
                        }
                        firstLoad = false
                    },
                    onError = {
                        binding.messengerDataLoadingIndicator.showContentView()
                        showErrorLoadingMessage(it)
                    },
                    onLoading = { binding.messengerDataLoadingIndicator.showProgressView() })
            )

            // The accounts share the messenger data's indicator. Success reveals content only once
            // the messenger data has also stopped loading, while an error reveals it at once.
            accountViewModel.liveAccounts.observe(this@ManageNotificationsFragment.viewLifecycleOwner, LoadableResourceObserver(
                onSuccess =  {if (isDoneLoading()) { binding.messengerDataLoadingIndicator.showContentView() }},
                onError = {
                    binding.messengerDataLoadingIndicator.showContentView()
                    showErrorLoadingMessage(it)
                },
                onLoading = { binding.messengerDataLoadingIndicator.showProgressView() }
            ))
        }
    }

    /**
     * Reads the stored "email" provider preference, using the given default when it is absent, and
     * passes it on with forceRefresh. Results arrive through the liveMessengerData observer, not a
     * return value.
     */
    fun loadMessengerData(forceRefresh: Boolean) {
        messengerDataViewModel.getManageNotificationData(
            preferenceManager.providerPreferences.getString(
                "email",
                ""
            ) ?: "", forceRefresh
        )
    }

    /**
     * Selects the condensed mode without showing the mode switching dialog from the onPageSelected listener.
     * The selection is posted to the view pager with a 100 ms delay.
     */
    private fun selectCondesedModeWithoutListener() {
        // The flag is set inside the delayed runnable, just before the selection, so the
        // onPageSelected call that this selection triggers is the one that gets suppressed.
        binding.viewPager.postDelayed({
            ignoreViewPagerClick = true
            selectCondensedMode()
        }, 100)
    }

    fun selectCondensedMode() {
        // getTabAt(1) is null when only one tab exists, so nothing is selected. In that case a
        // flag set by selectCondesedModeWithoutListener stays true until the next page selection.
        binding.tabLayout.getTabAt(1)?.select()
    }

    fun selectAdvancedMode() {
        // Tab 0 holds the condensed fragment when condensed mode is forced.
        binding.tabLayout.getTabAt(0)?.select()
    }

    private fun noRegisteredContacts(messengerData: MobileManageNotificationsData?): Boolean {
        return messengerData?.registeredContacts?.isEmpty() ?: true
    }

    private fun noNotifications(messengerData: MobileManageNotificationsData?): Boolean {
        return messengerData?.mobileSupportedNotifications?.isEmpty() ?: true
    }

    /**
     * True only for position 1 when condensed mode is not forced. With two tabs, landing on
     * position 1 gives true and position 0 gives false.
     */
    private fun advancedModeSelected(pos: Int) =
        pos == 1 && !coopConfiguration.settings.forceCondensedNotifications

    private fun isDoneLoading(): Boolean {
        return !(messengerDataViewModel.isLoading || accountViewModel.isLoading)
    }

    /**
     * A true argument pairs the condensed label with the condensed confirmation text and tags the
     * dialog CHANGE_TO_CONDENSED. A false argument uses the advanced label, the advanced text and
     * CHANGE_TO_ADVANCED.
     */
    private fun showSwitchingModesDialog(advancedModeSelected: Boolean) {
        val messageToDisplay = if (advancedModeSelected) {
            getString(
                R.string.manage_notifications_alert_title_base,
                coopConfiguration.settings.labelToDisplayForCondensedMode
            ) to coopConfiguration.settings.condensedModeConfirmationText
        } else {
            getString(
                R.string.manage_notifications_alert_title_base,
                coopConfiguration.settings.labelToDisplayForAdvancedMode
            ) to coopConfiguration.settings.advancedModeConfirmationText
        }
        showDialogFragment(
            ConfirmationDialogFragment.newInstance(
                messageToDisplay.first,
                UtilHtml.spanHtmlComfy(messageToDisplay.second).toString(),
                false
            ), if (advancedModeSelected) FragmentTags.CHANGE_TO_CONDENSED else FragmentTags.CHANGE_TO_ADVANCED
        )
    }

    private fun showErrorLoadingMessage(throwable: Throwable?) {
        val title = getString(R.string.manage_notifications_error_loading_data_title)
        var message = getString(R.string.manage_notifications_error_loading_data_message)

        // Only a NO_CONNECTION DataProviderException replaces the generic message, and only when
        // its own message is non-null. Every other error shows the generic text.
        if (throwable is DataProviderException && throwable.resultCode == ResultCode.NO_CONNECTION) {
            message = throwable.message ?: message
        }

        showNotificationsDialog(title, message)
    }

    private fun showNotificationsDialog(title: String, message: String) {
        showMessageView(title, message, true, false)
    }

    @Subscribe
    fun onNotificationClicked(event: NotificationClickedEvent){
        // The tab name picks the activity: "condensedMode" opens the settings editor, and each
        // notification TAG opens its own display activity. A null or unknown name starts nothing.
        val tabName = event.bundle.getString("currentTab")
        var intent: Intent? = null
        if(tabName == "condensedMode"){
            intent = Intent(context, EditSettingsActivity::class.java)
        } else if(tabName == PrepaidNotification.TAG){
            intent = Intent(context, DisplayPrepaidBalanceActivity::class.java)
        } else if (tabName == PaymentReminderNotification.TAG){
            intent = Intent(context, DisplayPaymentReminderActivity::class.java)
        } else if (tabName == PowerUsageNotification.TAG){
            intent = Intent(context, DisplayPowerUsageActivity::class.java)
        } else if(tabName == BudgetAlertNotification.TAG) {
            intent = Intent(context, DisplayBudgetAlertActivity::class.java)
        }
        intent?.apply {
            putExtra("notificationInfo", event.bundle)
            // The whole event bundle is forwarded, and the shared request code routes every result
            // back to onActivityResult above.
            startActivityForResult(this, RequestCode.MANAGE_NOTIFICATIONS_CONDENSED_SAVE)
        }
    }
}
