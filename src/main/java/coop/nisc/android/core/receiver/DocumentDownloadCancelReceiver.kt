/*
 * Cancels document downloads by setting the static cancel flag on DocumentDownloadService. It then
 * rebroadcasts a cancel action to other receivers.
 */
package coop.nisc.android.core.receiver

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.server.service.DocumentDownloadService

class DocumentDownloadCancelReceiver : AbstractBroadcastReceiver() {
    override fun handleReceive(context: Context, intent: Intent) {
        DocumentDownloadService.cancel = true
        val hackCopy = Intent("coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOAD_CANCEL")
        // Restricting the intent to this app's package keeps the broadcast from reaching other
        // apps.
        hackCopy.setPackage(context.packageName)
        context.sendBroadcast(hackCopy)
    }
}
