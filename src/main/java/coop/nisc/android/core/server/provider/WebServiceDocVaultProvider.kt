/*
 * Fetches document-vault listings and thumbnails, and builds file URLs for the vault. List calls
 * use the base from UrlProvider.get() and share one handler that parses an ArrayList of
 * VaultDocument, while thumbnail and file URLs use UrlProvider.nonService. Thumbnails are cached
 * in an images directory in internal storage, keyed by document id and date. getThumbNail reads
 * that cache first and only goes to the network when no decodable file is found.
 */
package coop.nisc.android.core.server.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilFile
import coop.nisc.android.core.util.UtilUri

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import javax.inject.Inject
import javax.inject.Provider

class WebServiceDocVaultProvider @Inject constructor(
    val context: Context,
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : DocVaultProvider {

    val BASE_DOC_VAULT_URL = "/secured/vault"
    val IMAGE_DIR = "/images"

    /**
     * This handler is created once and shared by getCompanyDocuments and getAccountDocuments,
     * since both expect the same list type.
     */
    val docVaultHandler = SimpleResponseHandler(object :
        TypeToken<ArrayList<VaultDocument>>() {}, parser, null)

    @Throws(DataProviderException::class)
    override fun getCompanyDocuments(): ArrayList<VaultDocument> {
        val url = "${urlProvider.get()}$BASE_DOC_VAULT_URL/global/documents"

        return restClientProvider.get().get(url, docVaultHandler)
    }

    @Throws(DataProviderException::class)
    override fun getAccountDocuments(
        customerNumber: String,
        accountNumber: String
    ): ArrayList<VaultDocument> {
        val url = "${urlProvider.get()}$BASE_DOC_VAULT_URL/customer/documents"

        // Two parameters are added, so the builder is sized for two.
        val params = QueryParameters.Builder(2)
        params.add("customerNumber", customerNumber)
        params.add("accountNumber", accountNumber)

        val getUrl = UtilUri.appendQueryParams(url.toString(), params.build())

        return restClientProvider.get().get(getUrl, docVaultHandler)
    }

    @Throws(DataProviderException::class)
    override fun getThumbNail(vaultDocument: VaultDocument): Bitmap? {
        val thumbNailFile = getThumbnailFile(vaultDocument)

        if (thumbNailFile.exists()) {
            // The cache file name embeds the document date, so a document whose date changes maps
            // to a new name. A file that exists but cannot be decoded is deleted and fetched
            // again.
            if (thumbNailFile.absolutePath.contains(vaultDocument.date.toString())) {
                // The thumbnail matches the listed date
                val bitmap = BitmapFactory.decodeFile(thumbNailFile.absolutePath)
                if (bitmap != null) {
                    return bitmap
                } else {
                    UtilFile.delete(thumbNailFile)
                }
            } else {
                // Delete the thumbnail image; it has been updated
                UtilFile.delete(thumbNailFile)
            }
        }

        // This uses the nonService base rather than the base used for the document lists.
        val url = "${urlProvider.nonService}/secured/vault/thumbnail/${vaultDocument.id}"

        return restClientProvider.get().get(
            url,
            object : ResponseHandler<Bitmap?> {
                @Throws(Exception::class)
                override fun onSuccess(responseStream: InputStream): Bitmap {
                    // The response is streamed to the cache file first and then decoded from disk,
                    // so a successful fetch also fills the cache for the next call.
                    thumbNailFile.createNewFile()
                    val outputStream: FileOutputStream = FileOutputStream(thumbNailFile)
                    try {
                        val buf = ByteArray(1024)
                        var len: Int = responseStream.read(buf)
                        // read returns -1 at end of stream, which ends the loop; a read of zero
                        // bytes ends it too.
                        while (len > 0) {
                            outputStream.write(buf, 0, len)
                            len = responseStream.read(buf)
                        }
                    } finally {
                        // Flushing and closing run even if reading throws, so the file handle is
                        // released.
                        outputStream.flush()
                        outputStream.close()
                    }
                    val b: Bitmap = BitmapFactory.decodeFile(thumbNailFile.absolutePath)
                    return b
                }

                @Throws(Exception::class)
                override fun onEmptyResponse(): Bitmap? {
                    return null
                }
            }
        )
    }

    /**
     * This only builds the URL; nothing is fetched or checked here.
     */
    override fun getFileUrl(documentId: String): String {

        val url = "${urlProvider.nonService}/secured/vault/file/${documentId}"

        return url
    }

    /**
     * Creates the images directory on first use, then returns the path
     * internal-files-dir/images/id_date without creating the file. For id "abc" and a date whose
     * string form is "d", the file name is abc_d.
     */
    fun getThumbnailFile(vaultDocument: VaultDocument): File {
        val imageDirPath = "${UtilFile.getInternalFilesDir(context)}$IMAGE_DIR"
        val imageDirFile = File(imageDirPath)

        if (!imageDirFile.exists()) {
            imageDirFile.mkdirs()
        }

        return File("${imageDirFile}/${vaultDocument.id}_${vaultDocument.date}")
    }
}
