/*
 * Declares how vault documents are fetched: per customer account, company-wide, as a URL by
 * document id, and as a thumbnail bitmap.
 */
package coop.nisc.android.core.server.provider

import android.graphics.Bitmap

import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.response.DataProviderException

import java.util.ArrayList

interface DocVaultProvider {
    @Throws(DataProviderException::class)
    fun getAccountDocuments(customerNumber: String, accountNumber: String): ArrayList<VaultDocument>

    @Throws(DataProviderException::class)
    fun getCompanyDocuments(): ArrayList<VaultDocument>

    /**
     * Unlike the other methods here, this declares no DataProviderException.
     */
    fun getFileUrl(documentId: String): String

    @Throws(DataProviderException::class)
    fun getThumbNail(vaultDocument: VaultDocument): Bitmap?
}
