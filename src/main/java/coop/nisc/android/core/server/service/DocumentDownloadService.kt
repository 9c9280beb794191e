/*
 * Downloads a document vault file into the external cache in the background and reports progress,
 * success or failure through one notification per document. Callers use the companion's
 * downloadDocument or redownloadDocument, which enqueue an intent carrying the document.
 * onHandleWork then resolves a cache file named from the document's id and date. It reuses that
 * file when it exists, unless a redownload is requested, and otherwise streams the HTTP body into
 * it. The shared companion flag cancel is cleared at the start of each job and checked between
 * steps, so setting it to true stops the current download and deletes the partial file. Success
 * and error each post a replacing notification, send a package-scoped broadcast and log an
 * analytics event.
 */
package coop.nisc.android.core.server.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.AnalyticsModel
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.receiver.DocumentDownloadCancelReceiver
import coop.nisc.android.core.receiver.DocumentDownloadReceiver
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.provider.DocVaultProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.Closeables
import coop.nisc.android.core.util.NotificationHelper
import coop.nisc.android.core.util.UtilFile
import coop.nisc.android.core.util.UtilIntent
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Request

/**
 * The system creates a service through its no-argument constructor, so the init block fetches the
 * dependencies from the injector itself.
 */
class DocumentDownloadService @Inject constructor() : JobIntentService() {

    /**
     * Assigned at the start of each onHandleWork; reading it before the first job throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vaultDocument: VaultDocument
    private lateinit var docVaultProvider: DocVaultProvider
    private lateinit var notificationHelper: NotificationHelper
    private lateinit var restClientProvider: Provider<RestClient>
    private val analyticsModel: AnalyticsModel

    init {
        val injector = SmartHubToothpick.getInjector()
        docVaultProvider = injector.getInstance(DocVaultProvider::class.java)
        notificationHelper = injector.getInstance(NotificationHelper::class.java)
        // Only a Provider qualified with Secured is kept here; the RestClient itself is obtained
        // through get() when the request is sent.
        restClientProvider = injector.getProvider(RestClient::class.java, Secured::class.java)
        analyticsModel = injector.getInstance(AnalyticsModel::class.java)
    }

    override fun onHandleWork(intent: Intent) {
        // Because of the !!, a job without the document extra fails with a NullPointerException
        // before any notification is posted.
        vaultDocument = intent.getParcelableExtra(VAULT_DOCUMENT)!!

        // The hash of this string is the notification id for every notification about this
        // document, so progress, success, error and cancel all replace or remove the same entry.
        val message = "vaultDocumentId=${vaultDocument.id}"

        // cancel lives in the companion and is shared across jobs, so it is cleared here; a cancel
        // set before this job started is discarded.
        cancel = false

        val file = getFile(this.applicationContext, vaultDocument)

        // An existing cache file counts as already downloaded. Without the redownload extra, the
        // job only re-posts the success notification and broadcast, then exits.
        if (file.exists()) {
            if (intent.getBooleanExtra(INTENT_REDOWNLOAD, false)) {
                UtilFile.delete(file)
            } else {
                notifyFileDownloaded(this, notificationHelper, message, vaultDocument)
                return
            }
        }

        // This custom layout backs the ongoing notification; notifyProgressUpdate later writes
        // into its progress_text and progress views.
        val contentView = RemoteViews(packageName, R.layout.status_bar_latest_event_content)
        contentView.setTextViewText(R.id.title,
            getString(R.string.doc_vault_download_downloading, getString(R.string.app_name)))
        contentView.setTextViewText(R.id.text2, getString(R.string.doc_vault_download_cancel))
        contentView.setViewVisibility(R.id.text2, View.VISIBLE)
        contentView.setImageViewResource(R.id.icon, android.R.drawable.stat_sys_download)

        // Tapping the ongoing notification fires this cancel broadcast. Request code 0 with
        // FLAG_UPDATE_CURRENT means every download shares this one PendingIntent.
        val cancelIntent =
            PendingIntent.getBroadcast(this, 0, Intent(this, DocumentDownloadCancelReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_PRIMARY)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setTicker(getString(R.string.doc_vault_download_downloading))
            .setOngoing(true)
            .setCustomContentView(contentView)
            .setContentIntent(cancelIntent)
            .build()
        notificationHelper.notify(message.hashCode(), notification)


        val url = docVaultProvider.getFileUrl(vaultDocument.id)
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var httpStream: InputStream? = null
        try {
            // The empty file is created before the network call, and each later cancel or failure
            // path deletes it.
            file.createNewFile()
            if (cancel) {
                cancelDownload(this, file, notificationHelper, message)
                return
            }

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            val response = restClientProvider.get().executeRawRequest(request)

            // A null body is turned into an exception, so it ends in the catch block like any
            // other failure.
            val responseBody = response.body ?: run {
                val errorMessage = "Received an empty response when trying to retrieve document"

                Logger.e(DocumentDownloadService::class.java, errorMessage)
                throw DataProviderException(errorMessage, 400)
            }

            val responseCode = response.code
            // Any status outside 200..299 throws and reaches the catch, which posts the error
            // notification and deletes the file.
            if (responseCode < 200 || responseCode >= 300) {
                throw DataProviderException(
                    getString(R.string.networking_exception_http_error_code, responseCode,
                        response.request.url),
                    403)
            }
            if (cancel) {
                cancelDownload(this, file, notificationHelper, message)
                return
            }

            outputStream = FileOutputStream(file)
            inputStream = responseBody.byteStream()
            httpStream = inputStream

            val contentLength = responseBody.contentLength()
            // The body reports -1 when its length is unknown. In that case no percentage is
            // computed and the notification keeps its initial layout.
            val indeterminate = contentLength == -1L

            val buffer = ByteArray(byteBufferMax)
            var read = inputStream.read(buffer)
            // The first read happens before the loop so that an empty body can be told apart. It
            // is an error unless a cancel has arrived, in which case the file is removed quietly.
            if (read <= 0) {
                if (cancel) {
                    cancelDownload(this, file, notificationHelper, message)
                } else {
                    throw DataProviderException("Response does not contain any data", 400)
                }
                return
            }
            var total = 0
            do {
                // cancel is checked once per chunk of up to 1024 bytes, before that chunk is
                // written.
                if (cancel) {
                    cancelDownload(this, file, notificationHelper, message)
                    return
                }
                outputStream.write(buffer, 0, read)
                total += read

                if (!indeterminate) {
                    // For example, 51200 of 102400 bytes gives 50, a multiple of 5, so the
                    // notification is updated, while 52224 bytes gives 51 and is skipped. Small
                    // chunks can land on the same percentage several times, and each of them
                    // re-notifies.
                    val progress = (total.toFloat() / contentLength.toFloat() * 100).toInt()
                    if (progress % 5 == 0 && progress != 0) {
                        notifyProgressUpdate(notificationHelper, notification, message, progress)
                    }
                }
            } while (inputStream.read(buffer).also { read = it } > 0)
            notifyFileDownloaded(this, notificationHelper, message, vaultDocument)
        } catch (e: Exception) {
            notifyDocumentDownloadError(this, notificationHelper, message, vaultDocument)
            UtilFile.delete(file)
        } finally {
            Closeables.closeQuietly(outputStream)
            Closeables.closeQuietly(inputStream)
            Closeables.closeQuietly(httpStream)
        }
    }

    /**
     * Replaces the ongoing notification, under the same id, with an auto-cancelling error
     * notification whose tap broadcasts the document to DocumentDownloadReceiver. It then sends
     * ACTION_DOCUMENT_DOWNLOAD_ERROR limited to this app's package and tracks a failure event.
     */
    private fun notifyDocumentDownloadError(context: Context, notificationHelper: NotificationHelper, message: String,
        vaultDocument: VaultDocument) {
        val errorNotification = NotificationCompat.Builder(context, CHANNEL_PRIMARY)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setTicker(context.getString(R.string.doc_vault_download_ticker_error))
            .setWhen(System.currentTimeMillis())
            .setContentTitle(context.getString(R.string.doc_vault_download_error, context.getString(R.string.app_name)))
            .setContentText(context.getString(R.string.doc_vault_download_try_again))
            .setContentIntent(getPendingIntent(vaultDocument))
            .build()
        errorNotification.flags = errorNotification.flags or Notification.FLAG_AUTO_CANCEL
        notificationHelper.notify(message.hashCode(), errorNotification)

        val broadcast = Intent(ACTION_DOCUMENT_DOWNLOAD_ERROR)
        broadcast.putExtra(VAULT_DOCUMENT, vaultDocument)
        broadcast.setPackage(packageName)
        context.sendBroadcast(broadcast)

        analyticsModel.trackGenericEvent(buildDocumentEvent("Document Failed"))
    }

    private fun getPendingIntent(vaultDocument: VaultDocument): PendingIntent {
        val intent = Intent(this, DocumentDownloadReceiver::class.java)
            .putExtra(VAULT_DOCUMENT, vaultDocument)
        // The request code is the hash of the document id, so each document gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on a repeat.
        return PendingIntent.getBroadcast(this, vaultDocument.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Changes the views held by the already-built ongoing notification and re-posts it under the
     * same id, so the visible bar moves to progress out of 100.
     */
    private fun notifyProgressUpdate(notificationHelper: NotificationHelper, notification: Notification,
        message: String, progress: Int) {
        notification.contentView.setViewVisibility(R.id.progress_text, View.VISIBLE)
        notification.contentView.setTextViewText(R.id.progress_text, "$progress%")
        notification.contentView.setProgressBar(android.R.id.progress, 100, progress, false)
        notificationHelper.notify(message.hashCode(), notification)
    }

    /**
     * Posts the auto-cancelling success notification, whose tap starts the viewer intent from
     * getOpenDocumentFileIntent. It is also reached without any download when the cache file
     * already exists.
     */
    private fun notifyFileDownloaded(context: Context, notificationHelper: NotificationHelper, message: String,
        vaultDocument: VaultDocument) {
        val documentDownloaded = NotificationCompat.Builder(context, CHANNEL_PRIMARY)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setTicker(context.getString(R.string.doc_vault_download_ticker))
            .setWhen(System.currentTimeMillis())
            .setContentTitle(context
                .getString(R.string.doc_vault_download_downloaded, context.getString(R.string.app_name),
                    vaultDocument.name))
            .setContentText(context.getString(R.string.doc_vault_download_view))
            .setContentIntent(
                PendingIntent.getActivity(context, 0, getOpenDocumentFileIntent(context, vaultDocument), PendingIntent.FLAG_IMMUTABLE))
            .build()
        documentDownloaded.flags = documentDownloaded.flags or Notification.FLAG_AUTO_CANCEL
        notificationHelper.notify(message.hashCode(), documentDownloaded)

        val broadcast = Intent(ACTION_DOCUMENT_DOWNLOADED)
        broadcast.putExtra(VAULT_DOCUMENT, vaultDocument)
        broadcast.setPackage(packageName)
        context.sendBroadcast(broadcast)

        analyticsModel.trackGenericEvent(buildDocumentEvent("Document Succeeded"))
    }

    companion object {

        /**
         * Shared by all service instances. onHandleWork clears it on start and stops at its next
         * check once it becomes true.
         */
        var cancel: Boolean = false

        private const val byteBufferMax: Int = 1024

        /**
         * Every enqueueWork call for this service uses this id, so all its work goes through one
         * queue.
         */
        private const val JOB_ID = 6
        private const val VAULT_DOCUMENT = "vaultDocument"
        private const val INTENT_REDOWNLOAD = "redownload"
        private const val CHANNEL_PRIMARY = "primary"
        private const val ACTION_DOCUMENT_DOWNLOAD_ERROR =
            "coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOAD_ERROR"
        private const val ACTION_DOCUMENT_DOWNLOADED =
            "coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOADED"

        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, DocumentDownloadService::class.java, JOB_ID, work)
        }

        /**
         * Returns true when the cache file for this id and date exists, since the path built by
         * getFile always contains the date.
         */
        fun isDocumentDownloaded(context: Context, vaultDocument: VaultDocument): Boolean {
            val file = getFile(context, vaultDocument)
            if (file.exists()) {
                if (file.absolutePath.contains(vaultDocument.date.toString())) {
                    return true
                } else {
                    // If we get here it means we have a cached version of the file that we no longer want
                    UtilFile.delete(file)
                }
            }
            return false
        }

        fun deleteDocument(context: Context, vaultDocument: VaultDocument) {
            val file = getFile(context, vaultDocument)
            if (file.exists()) {
                UtilFile.delete(file)
            }
        }

        fun downloadDocument(context: Context, vaultDocument: VaultDocument) {
            val intent = Intent(context, DocumentDownloadService::class.java)
                .putExtra(VAULT_DOCUMENT, vaultDocument)
                .putExtra(INTENT_REDOWNLOAD, false)
            enqueueWork(context, intent)
        }

        /**
         * Enqueues the same intent shape as downloadDocument, but with the redownload flag set, so
         * onHandleWork deletes an existing cache file first. Its parameters come in the opposite
         * order.
         */
        fun redownloadDocument(vaultDocument: VaultDocument, context: Context) {
            val intent = Intent(context, DocumentDownloadService::class.java)
                .putExtra(VAULT_DOCUMENT, vaultDocument)
                .putExtra(INTENT_REDOWNLOAD, true)
            enqueueWork(context, intent)
        }

        fun viewDocument(vaultDocument: VaultDocument, context: Context) {
            context.startActivity(getOpenDocumentFileIntent(context, vaultDocument))
        }

        /**
         * Names the file id_date.extension in the external cache dir, so a new date for the same
         * id gives a new path. The extension is everything after the first dot: report.v2.pdf
         * gives v2.pdf, and a name with no dot yields the whole name.
         */
        private fun getFile(context: Context, vaultDocument: VaultDocument): File {
            val outputDir = UtilFile.getExternalCacheDir(context)
            val folder = File(outputDir, "")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val extension = vaultDocument.name.substringAfter(".")
            return File("$folder/${vaultDocument.id}_${vaultDocument.date}.$extension")
        }

        /**
         * Builds an ACTION_VIEW intent. Only when the file exists does it get a content URI, a
         * MIME type and read grants for every activity that can handle it; otherwise it carries no
         * data.
         */
        private fun getOpenDocumentFileIntent(context: Context, vaultDocument: VaultDocument): Intent {
            val file = getFile(context, vaultDocument)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (file.exists()) {
                val packageName = "com.android.system"
                val contentUri = UtilFile.getUriForFile(context, file)
                context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndTypeAndNormalize(contentUri, UtilIntent
                    .getIntentTypeForFileExtension(vaultDocument.name.substringAfter(".")))

                // Grant read access to every app that can open the document
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .forEach { resolve ->
                        context.grantUriPermission(resolve.activityInfo.packageName, contentUri, Intent
                            .FLAG_GRANT_READ_URI_PERMISSION)
                    }
            }
            return intent
        }

        /**
         * Deletes the partial file and removes the ongoing notification; a cancel sends no
         * broadcast and no analytics event.
         */
        private fun cancelDownload(context: Context, file: File, notificationHelper: NotificationHelper,
            message: String) {
            UtilFile.delete(file)
            notificationHelper.cancel(message.hashCode())
        }
    }

    /**
     * Both the success and the failure paths log through this event, with category clickedDocument
     * and the Documents gadget as the page.
     */
    private fun buildDocumentEvent(action: String): GenericEvent {
        return GenericEvent("clickedDocument", action, value = null, pageName = HomeGadgets.DOCUMENTS.gadgetName,
            pageClass = this.javaClass.simpleName)
    }
}
