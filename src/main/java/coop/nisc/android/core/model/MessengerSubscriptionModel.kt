/*
 * Keeps one cached copy of the manage-notifications data and fetches it through the subscription
 * provider only when nothing is cached or a refresh is forced. The cache is held in the companion
 * object, so every instance reads and writes the same value. setManageNotificationData can replace
 * that value or clear it with null.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.R
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.server.provider.MessengerSubscriptionProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork
import java.net.HttpURLConnection
import javax.inject.Inject

class MessengerSubscriptionModel @Inject constructor(
    val context: Context,
    val messengerSubscriptionProvider: MessengerSubscriptionProvider
) {
    companion object {
        // Shared across instances so the data survives between screens
        private var manageNotificationsData: MobileManageNotificationsData? = null
    }

    @Throws(DataProviderException::class)
    fun getManageNotificationData(email: String, forceRefresh: Boolean = false): MobileManageNotificationsData? {

        // The cached value is not keyed by email, so a call with a different address gets the same
        // data back unless forceRefresh is true.
        if (manageNotificationsData == null || forceRefresh) {
            if (UtilNetwork.networkConnectionAvailable(context)) {
                manageNotificationsData = messengerSubscriptionProvider.getMessengerSubscriptions(email)
            } else {
                // A forced refresh while offline throws even when cached data exists, and the
                // cache keeps its old value; the status code passed is HTTP 400.
                throw DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection), HttpURLConnection.HTTP_BAD_REQUEST)
            }
        }
        Logger.d(javaClass, "sending messenger manage notification data")
        return manageNotificationsData
    }

    fun setManageNotificationData(messengerData: MobileManageNotificationsData?) {
        manageNotificationsData = messengerData
    }
}
