/*
 * Reads a notifications-management JSON stream into MobileManageNotificationsData. Reading may
 * throw IOException.
 */
package coop.nisc.android.core.server.consumer

import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData

import java.io.IOException
import java.io.InputStream

interface MobileManageNotificationsDataConsumer {
    @Throws(IOException::class)
    fun getMobileMessengerData(json: InputStream): MobileManageNotificationsData
}
