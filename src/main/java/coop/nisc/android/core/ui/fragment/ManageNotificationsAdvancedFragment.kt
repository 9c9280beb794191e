/*
 * Shows the category list from the activity-scoped MessengerSubscriptionViewModel. onViewCreated
 * observes its live data with the view's lifecycle, and each successful load rebuilds the list
 * through showCategories and sets a fresh AdvancedModeNotificationAdapter. Error and loading
 * states change nothing, so the last list stays on screen. No analytics page name is reported.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.databinding.FragmentManagedNotificationsAdvancedBinding
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.NormalNotification
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.ui.adapter.AdvancedModeNotificationAdapter
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel

/**
 * Advanced mode of manage notifications: the list of notification categories. A category opens
 * DisplayAdvancedSettingsActivity with that category's notifications. The data is loaded by the
 * parent [ManageNotificationsFragment] into the activity's view model.
 */
class ManageNotificationsAdvancedFragment : BaseFragment() {

    private lateinit var binding: FragmentManagedNotificationsAdvancedBinding
    private lateinit var messengerDataViewModel: MessengerSubscriptionViewModel

    override fun getPageName(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentManagedNotificationsAdvancedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same instance the parent fragment fills.
        messengerDataViewModel = ViewModelProvider(requireActivity()).get(MessengerSubscriptionViewModel::class.java)
        messengerDataViewModel.liveMessengerData.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { data -> showCategories(data) },
            onError = {},
            onLoading = {}
        ))
    }

    /**
     * One cell per category that has notification definitions, sorted by its display text.
     */
    private fun showCategories(messengerData: MobileManageNotificationsData?) {
        val categories = mutableListOf<Notification>()
        messengerData?.let { data ->
            for (categoryId in data.categoryIdToNotificationDefinition.keys) {
                // A category id with no matching event category is skipped, so only ids present in
                // both maps produce a cell.
                val eventCategory = data.eventCategoriesById[categoryId] ?: continue
                categories.add(NormalNotification(eventCategory.id, eventCategory.display, eventCategory.description))
            }
        }
        // The sort ignores case; for example, "alerts" comes before "Billing".
        categories.sortBy { it.display.lowercase() }

        // Without an attached context no adapter is set, while null data still sets an empty list.
        context?.let {
            binding.advancedModeCategoryList.adapter = AdvancedModeNotificationAdapter(it, categories)
        }
    }
}
