/*
 * Looks up messenger notification settings for an email; callers must check the nullable result.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.server.response.DataProviderException

interface MessengerSubscriptionProvider {
    @Throws(DataProviderException::class)
    fun getMessengerSubscriptions(email: String): MobileManageNotificationsData?
}
