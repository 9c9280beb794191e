/*
 * Stores NiscNotification rows through the notification DAO and offers read-state and timestamp
 * queries over them. add works as an upsert keyed on notificationId. The two list queries turn a
 * null DAO result into an empty list. The mark methods change read state either one notification
 * ID at a time or for every row at once.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.notification.NiscNotification
import javax.inject.Inject

@Mockable
class NotificationRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<NiscNotification>() {
    override fun add(items: Iterable<NiscNotification>?, extras: Bundle?) {
        items?.let { list ->
            val database = databaseProvider.get()
            val notificationDAO = database.niscNotificationDAO()
            list.forEach {
                // A notification whose ID is already stored is updated instead of inserted, so
                // adding the same notifications again creates no duplicates.
                if (notificationDAO.getNotification(it.notificationId) == null) {
                    notificationDAO.insertNotification(it)
                } else {
                    notificationDAO.updateNotification(it)
                }
            }
        }
    }

    override fun remove(item: NiscNotification?) {
        item?.let { databaseProvider.get().niscNotificationDAO().deleteNotification(it) }
    }

    override fun update(item: NiscNotification?) {
        item?.let { databaseProvider.get().niscNotificationDAO().updateNotification(it) }
    }

    override fun clear() {
        databaseProvider.get().niscNotificationDAO().clear()
    }

    fun getLatestTimeStamp(): Long =
        databaseProvider.get().niscNotificationDAO().getLatestTimeStamp()

    /**
     * A null result from the DAO becomes a new empty mutable list, so callers never receive null.
     */
    fun getNonExpiredNotifications(): List<NiscNotification> =
        databaseProvider.get().niscNotificationDAO().getNonExpiredNotifications() ?: mutableListOf()

    fun getUnreadNotifications(): List<NiscNotification> =
        databaseProvider.get().niscNotificationDAO().getUnreadNotifications() ?: mutableListOf()

    fun getUnreadCount(): Long = databaseProvider.get().niscNotificationDAO().getUnreadCount()

    /**
     * Issues one DAO update per notification, matched by its notificationId, and fetches the
     * database each time. An empty list does nothing.
     */
    fun markNotificationsRead(notifications: List<NiscNotification>) {
        notifications.forEach {
            databaseProvider.get()
                .niscNotificationDAO()
                .markNotificationRead(it.notificationId)
        }
    }

    fun markAllRead() {
        databaseProvider.get().niscNotificationDAO().markAllRead()
    }

    fun markNotificationsUnread(notifications: List<NiscNotification>) {
        notifications.forEach {
            databaseProvider.get()
                .niscNotificationDAO()
                .markNotificationUnread(it.notificationId)
        }
    }

    fun markAllUnread() {
        databaseProvider.get().niscNotificationDAO().markAllUnread()
    }
}
