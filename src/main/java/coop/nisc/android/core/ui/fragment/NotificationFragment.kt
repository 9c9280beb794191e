/*
 * onCreateView builds a NotificationDrawer around the shared selection and routes each row status
 * change to sendStatus. The alert and notification loads both write into that drawer, so it must
 * exist before they run. onViewCreated wires up the alerts and, on a fresh screen only, the
 * prefetch. onStart registers the reload receiver and reads the store, and onStop unregisters the
 * receiver. The action menu's clicks arrive on the bus and change the store and the list together.
 */
package coop.nisc.android.core.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.NotificationRepository
import coop.nisc.android.core.databinding.NotificationsLayoutBinding
import coop.nisc.android.core.event.notification.NotificationActionItemClickedEvent
import coop.nisc.android.core.intent.IntentAction
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.notification.NotificationStatus
import coop.nisc.android.core.pojo.utility.ParcelableSparseBooleanArray
import coop.nisc.android.core.repository.notification.NiscNotificationRepository
import coop.nisc.android.core.server.provider.NotificationProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.widget.NotificationDrawer
import coop.nisc.android.core.ui.widget.NotificationList
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.AlertViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The notification inbox: the co-op's alerts above the member's stored notifications. The stored
 * list is shown at once and read again whenever NotificationService reports a download; every
 * read, unread or deleted state the member sets is sent to the server.
 */
class NotificationFragment : BaseFragment() {

    /**
     * The local store: it is read for the list and changed by the action menu.
     */
    @Inject
    lateinit var notificationRepository: NotificationRepository

    /**
     * Used here only to enqueue the prefetch.
     */
    @Inject
    lateinit var niscNotificationRepository: NiscNotificationRepository

    /**
     * Sends each status change to the server, off the main thread.
     */
    @Inject
    lateinit var notificationProvider: NotificationProvider

    private lateinit var binding: NotificationsLayoutBinding
    /**
     * Created in onCreateView. Every load, event and status callback goes through its alerts and
     * notification lists.
     */
    private lateinit var notificationDrawer: NotificationDrawer
    private lateinit var alertViewModel: AlertViewModel

    /**
     * Shared with the notification adapter, so the selection kept here is what the rows show.
     */
    private var selectedItems = ParcelableSparseBooleanArray()

    /**
     * Registered only between onStart and onStop, so broadcasts sent while the fragment is stopped
     * are missed. The read in onStart makes up for them.
     */
    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadNotifications()
        }
    }

    override fun getPageName() = UtilAnalytics.buildPageView("homeScreen", "notifications")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationsLayoutBinding.inflate(inflater, container, false)

        // A restored selection replaces the empty one before the drawer is built, so the drawer
        // starts with the saved rows selected.
        savedInstanceState?.getParcelable<ParcelableSparseBooleanArray>(SELECTED_ITEMS)?.let {
            selectedItems = it
        }

        notificationDrawer = NotificationDrawer(requireActivity(), configurationManager, binding.root, selectedItems)
        binding.notificationHolder.addView(notificationDrawer)

        // Each status change the list reports is passed to sendStatus.
        notificationDrawer.notificationList.setNotificationStatusChangeListener(
            object : NotificationList.NotificationStatusChangeListener() {
                override fun onStatusChanged(notificationId: String, status: NotificationStatus) {
                    sendStatus(notificationId, status)
                }
            })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupAlerts assigns alertViewModel, which the check below reads, so it must run first.
        setupAlerts()

        // Only a fresh screen asks the server for new notifications; the download ends in the
        // reload broadcast. The alerts are kept by the view model across recreation.
        if (savedInstanceState == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                niscNotificationRepository.enqueueNotificationPrefetch()
            }
        }
        // Loads only while the view model holds no value yet; a recreated fragment that kept a
        // loading or finished value does not ask again.
        if (alertViewModel.liveAlerts.value == null) {
            alertViewModel.getAlerts()
        }
    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast.
        ContextCompat.registerReceiver(
            requireContext(),
            reloadReceiver,
            IntentFilter(IntentAction.ACTION_RELOAD_NOTIFICATIONS),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Reads on every start as well as on each broadcast.
        loadNotifications()
    }

    override fun onStop() {
        super.onStop()
        // Matches the registration in onStart, so the receiver is registered once per start.
        requireContext().unregisterReceiver(reloadReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SELECTED_ITEMS, selectedItems)
    }

    /**
     * The action mode has already ended when this arrives, so the drawer drops its reference to
     * it; the selected notifications are changed in the store first and then in the list.
     */
    @Subscribe
    fun onNotificationActionItemClicked(event: NotificationActionItemClickedEvent) {
        notificationDrawer.removeActionMode()
        // Copied into an array for the vararg calls on the list below.
        val notifications = event.selectedNotifications.toTypedArray()
        // An empty selection changes nothing.
        if (notifications.isEmpty()) {
            return
        }

        // Any other item id is ignored.
        when (event.itemId) {
            R.id.notification_menu_mark_read -> {
                // All selected notifications are marked read in the store in one call, then in the
                // list.
                notificationRepository.markNotificationsRead(notifications.toList())
                notificationDrawer.notificationList.markRead(*notifications)
            }
            R.id.notification_menu_delete -> {
                // Removed from the store one at a time, then removed from the list together.
                notifications.forEach { notificationRepository.remove(it) }
                notificationDrawer.notificationList.delete(*notifications)
            }
        }
    }

    private fun setupAlerts() {
        // ViewModelProvider(this) ties the alerts to this fragment, so they survive its recreation
        // but are not shared with other screens.
        alertViewModel = ViewModelProvider(this)[AlertViewModel::class.java]
        alertViewModel.liveAlerts.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { alerts ->
                notificationDrawer.alertsList.setAlerts(alerts)
            },
            onError = { throwable ->
                // Without alerts the notifications are still shown.
                Logger.w(NotificationFragment::class.java, "Unable to get the alerts", throwable)
            },
            onLoading = { }
        ))
    }

    /**
     * Replaces the listed notifications with the stored ones that have not expired.
     */
    private fun loadNotifications() {
        // Runs in the view's lifecycle scope, so the coroutine is cancelled at onDestroyView and
        // cannot reach the drawer after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // The store is read on the IO dispatcher; the list is updated after the coroutine
            // resumes on the scope's main dispatcher.
            val notifications = withContext(Dispatchers.IO) {
                notificationRepository.getNonExpiredNotifications()
            }
            val notificationList = notificationDrawer.notificationList
            // Without this clear, each broadcast would append a second copy of the rows.
            notificationList.notificationAdapter.clear()
            notificationList.addNotifications(notifications)
        }
    }

    private fun sendStatus(notificationId: String, status: NotificationStatus) {
        // Uses the fragment's scope rather than the view's, so a status sent just before the view
        // is destroyed still goes out while the fragment lives.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                notificationProvider.updateStatus(notificationId, status)
            } catch (e: DataProviderException) {
                Logger.w(NotificationFragment::class.java, "Unable to update the notification status", e)
            }
        }
    }

    companion object {
        private const val SELECTED_ITEMS = "selectedItems"
    }
}
