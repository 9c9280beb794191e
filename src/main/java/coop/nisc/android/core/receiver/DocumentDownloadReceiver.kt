/*
 * Reads the VaultDocument from the broadcast and asks DocumentDownloadService to download it
 * again. Injection from the base class runs first.
 */
package coop.nisc.android.core.receiver

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.service.DocumentDownloadService

/**
 * Target of the "download failed" notification: a tap downloads the document again, replacing any
 * partial file.
 */
class DocumentDownloadReceiver : AbstractBroadcastReceiver() {
    override fun handleReceive(context: Context, intent: Intent) {
        // A broadcast without the document extra returns without starting anything.
        val vaultDocument = intent.getParcelableExtra<VaultDocument>(VAULT_DOCUMENT) ?: return
        DocumentDownloadService.redownloadDocument(vaultDocument, context)
    }

    private companion object {
        const val VAULT_DOCUMENT = "vaultDocument"
    }
}
