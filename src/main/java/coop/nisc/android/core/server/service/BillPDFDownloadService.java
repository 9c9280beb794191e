/*
 * Downloads a bill PDF or a bill insert PDF for one account and billing timestamp into the
 * external cache directory. It shows progress and the result as status-bar notifications and
 * announces each outcome through broadcasts limited to the app's own package. Callers use the
 * static download, redownload, view, check and delete helpers, and the download helpers queue an
 * intent whose parcelable overview and boolean extras drive onHandleWork. onHandleWork picks the
 * file name and endpoint, skips the network when the file already exists, then streams the
 * response to disk while polling the shared static cancel flag. The file-name helpers are shared
 * by downloading, viewing, existence checks and deletion, so all of them resolve a bill to the
 * same path.
 */
package coop.nisc.android.core.server.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import coop.nisc.android.core.R;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.receiver.BillPDFCancelDownloadReceiver;
import coop.nisc.android.core.receiver.BillPdfDownloadReceiver;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.Closeables;
import coop.nisc.android.core.util.NotificationHelper;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilFile;
import coop.nisc.android.core.util.UtilString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The suppression covers the unchecked boolean results of createNewFile and mkdirs; if the
 * directory or file cannot be made, opening the FileOutputStream later throws and the generic
 * catch reports a download error.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class BillPDFDownloadService extends JobIntentService {

    /**
     * Shared prefix for the public extra keys, so every key sits in the same namespace as the
     * intent actions broadcast below.
     */
    private static final String BASE_EXTRA = "coop.nisc.android.core.intent.extra.";

    public static final String PDF_URL = BASE_EXTRA + "PDF_URL";
    public static final String ACCOUNT_NBR = BASE_EXTRA + "ACCOUNT_NBR";
    public static final String BILL_DATE_TIME = BASE_EXTRA + "BILL_DATE_TIME";
    /**
     * Read in onHandleWork as a boolean extra defaulting to false; when true, an existing file is
     * deleted and fetched again instead of being reported as already downloaded.
     */
    public static final String REDOWNLOAD = BASE_EXTRA + "REDOWNLOAD";
    /**
     * Read as a boolean extra defaulting to false; when true, the insert file name, the insert
     * endpoint, the insert notifications and the insert error broadcast are used instead of the
     * bill ones.
     */
    public static final String INSERT = BASE_EXTRA + "INSERT";
    private static final String GET_TEXT_COLOR_TEXT = "GET_TEXT_COLOR_TEXT";

    /**
     * Process-wide cancel request, public so other code can set it; this class only clears it, in
     * onCreate and at the start of each job, and polls it before the request, after the response
     * checks and before each chunk is written.
     */
    public  static boolean cancel;

    private UrlProvider urlProvider;
    /**
     * Stays false unless the coop configuration exists and enables it; when true, a PDF URL is not
     * required, the notification key is built from account and timestamp, and server errors
     * produce a "no bill available" notice instead of a retryable error.
     */
    private boolean usePdfImageServer = false;

    private NotificationHelper notificationHelper;
    private Provider<RestClient> restClientProvider;

    /**
     * JobIntentService requires every enqueue for one service class to use the same job id, so 7
     * must not change or be reused by another service.
     */
    public static void enqueWork(Context context, Intent intent) {
        enqueueWork(context, BillPDFDownloadService.class, 7, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Dependencies are resolved once per service instance here, before any onHandleWork call
        // relies on them.
        Injector injector = SmartHubToothpick.getInjector();

        urlProvider = injector.getInstance(UrlProvider.class);
        notificationHelper = injector.getInstance(NotificationHelper.class);
        // Only a Provider is kept; a RestClient is obtained from it at request time on the worker
        // thread.
        restClientProvider = injector.getProvider(RestClient.class, Secured.class);

        // Any failure reading the configuration is logged and rethrown as IllegalStateException,
        // so the service fails to start rather than silently guessing the PDF mode.
        try {
            CoopConfiguration coopConfig = injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
            if(coopConfig != null) {
                usePdfImageServer = coopConfig.getSettings().getUsePdfImageServer();
            }
        } catch (Exception e) {
            Logger.e(BillPDFDownloadService.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }
        cancel = false;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        cancel = false;
        // All bill data comes from the parcelable overview extra, so every caller must put
        // "billingHistoryOverview"; each static download helper below does.
        BillingHistoryOverview billingHistoryOverview = intent.getParcelableExtra("billingHistoryOverview");
        final String pdfUrl = billingHistoryOverview.getPdfBillUrl();
        final String acctNbr = billingHistoryOverview.getAcctNbr();
        final long billDateTime = billingHistoryOverview.getBillingDateTimestamp();

        boolean insert = intent.getBooleanExtra(INSERT, false);

        if ((!usePdfImageServer && UtilString.isNullOrEmpty(pdfUrl)) || UtilString.isNullOrEmpty(acctNbr) || billDateTime == -1) {
            // If we were given an empty or invalid PDF url, account, or bill ID then don't retrieve a PDF and quit.
            return;
        }

        // The hash of this key is the notification id for every stage of one bill, so the
        // downloading, progress, success, error and cancel calls all replace or remove the same
        // notification. In image-server mode the PDF URL may be empty, so account and timestamp
        // are used instead.
        final String notificationId;
        if(usePdfImageServer) {
            notificationId = "account=" + acctNbr + "&timestamp=" + billDateTime;
        } else {
            notificationId = pdfUrl;
        }

        final File pdfFile;

        String fileName;
        if(insert) {
            fileName = getInsertFileName(acctNbr, billDateTime);
        } else {
            fileName = getBillFileName(acctNbr, billDateTime);
        }
        // Two bills for the same account whose timestamps fall in the same month and year resolve
        // to the same file, so the second is treated as already downloaded unless a redownload is
        // requested.
        pdfFile = getFile(getApplicationContext(), fileName);

        if (pdfFile.exists()) {
            // The PDF already exists.  Check if we need to redownload it, and if not then just notify the user the bill pdf/any actions that the bill pdf is downloaded.
            boolean redownload = intent.getBooleanExtra(REDOWNLOAD, false);
            if (!redownload) {
                if(insert) {
                    notifyBillInsertDownloaded(this, notificationHelper, notificationId, billingHistoryOverview);
                } else {
                    notifyBillDownloaded(this, notificationHelper, notificationId, billingHistoryOverview);
                }
                return;
            }
            // We want to redownload the file, so first delete the file that already exists.
            UtilFile.delete(pdfFile);
        }

        // The custom layout starts with an indeterminate bar of max 100; notifyProgressUpdate
        // later switches it to determinate once the content length is known and bytes arrive.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.status_bar_latest_event_content);
        contentView.setTextViewText(R.id.title, getString(R.string.bill_pay_text_notification_bill_downloading, getString(R.string.app_name)));
        contentView.setTextViewText(R.id.text2, getString(R.string.bill_pay_text_notification_cancel_download));
        contentView.setViewVisibility(R.id.text2, View.VISIBLE);
        contentView.setImageViewResource(R.id.icon, android.R.drawable.stat_sys_download);
        contentView.setProgressBar(android.R.id.progress, 100, 0, true);

        Intent cancelIntent = new Intent(this, BillPDFCancelDownloadReceiver.class);
        // Tapping the downloading notification broadcasts to the cancel receiver. Request code 0
        // with FLAG_UPDATE_CURRENT means every download shares this one PendingIntent, which is
        // fine because the intent carries no per-bill data.
        PendingIntent pcancelIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "primary")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.bill_pay_text_notification_downloading_ticker));

        // Ongoing keeps the user from swiping the notification away while the download runs; it is
        // later replaced by an auto-cancelling result notification under the same id, or removed
        // by cancelDownload.
        Notification downloadingNotification = builder.setOngoing(true)
                .setCustomContentView(contentView)
                        .setContentIntent(pcancelIntent)
                        .build();


        notificationHelper.notify(notificationId.hashCode(), downloadingNotification);

        StringBuilder url = new StringBuilder(urlProvider.get());
        // Endpoint choice: the insert endpoint wins over everything, then the image-server bill
        // endpoint, which adds the process uuid only when present, and otherwise the generic PDF
        // proxy, which receives the stored PDF URL as its billUrl parameter.
        if(insert) {
            url.append("/secured/billing/billInsertsPdf?account=").append(acctNbr).append("&timestamp=").append(billDateTime);
        } else if(usePdfImageServer) {
            url.append("/secured/billPdfService/bill.pdf?account=").append(acctNbr).append("&timestamp=").append(billDateTime);
            if (!UtilString.isNullOrEmpty(billingHistoryOverview.getBillProcessUuid())) {
                url.append("&uuid=").append(billingHistoryOverview.getBillProcessUuid());
            }
        } else {
            url.append("/secured/billing/pdf?billUrl=").append(pdfUrl);
        }

        ResponseBody responseBody = null;
        InputStream in = null;
        FileOutputStream fos = null;

        try {
            // Creates the empty target file before any network work; every failure and cancel path
            // below deletes it again.
            pdfFile.createNewFile();
            if(cancel) {
                 cancelDownload(this, pdfFile, notificationHelper, notificationId);
                 return;
            }
            Request request = new Request.Builder().url(url.toString()).get().build();
            // The request goes through the RestClient bound with the Secured qualifier; any
            // exception it throws falls into the generic catch and produces an error notification.
            Response response = restClientProvider.get().executeRawRequest(request);

            responseBody = response.body();
            // A missing body and a non-2xx status both raise DataProviderException, so they take
            // the branch that, in image-server mode, reports "no bill available" rather than a
            // retryable error.
            if(responseBody == null){
                Logger.e(BillPDFDownloadService.class, "Received an empty response when trying to retrieve bill");
                throw new DataProviderException("Received an empty response when trying to retrieve bill", 400);
            }
            int code = response.code();
            // For example, a 404 fails the 200 to 299 range check; the message carries that code
            // and the final request URL.
            if (code < 200 || code >= 300) {
                throw new DataProviderException(getString(R.string.networking_exception_http_error_code, code, response.request().url()), 403);
            }

            if(cancel) {
                cancelDownload(this, pdfFile, notificationHelper, notificationId);
                return;
            }
            fos = new FileOutputStream(pdfFile);

            in = responseBody.byteStream();

            // OkHttp reports -1 when the length is unknown; in that case no percentage can be
            // computed, so the bar stays indeterminate and no progress updates are posted.
            long fileSize = responseBody.contentLength();
            boolean indeterminate = false;
            if(fileSize == -1) {
                indeterminate = true;
            }
            byte[] data = new byte[1024];
            int bytesRead = in.read(data);

            // An empty first read means there is nothing to save; it counts as an error unless a
            // cancel was requested meanwhile, in which case it is handled as a cancel.
            if (bytesRead <= 0) {
                if (!cancel) {
                    throw new DataProviderException("Response does not contain any data", 400);
                }
                cancelDownload(this, pdfFile, notificationHelper, notificationId);
                return;
            }

            long totalBytes = 0;
            int progress = 0;
            while (bytesRead > 0) {
                // Checked before each write, so a cancel stops the loop within one chunk of at
                // most 1024 bytes and removes the partial file.
                if(cancel) {
                    cancelDownload(this, pdfFile, notificationHelper, notificationId);
                    return;
                }
                fos.write(data, 0,bytesRead);
                totalBytes += bytesRead;
                if(!indeterminate) {
                    // Progress is posted only at multiples of 5 that differ from the last posted
                    // value. For example, with a length of 20480, 1024 bytes gives 5% and 2048
                    // gives 10%; a read that jumps past a multiple of 5 simply skips that step.
                    int currentProgress = (int) ((((float) totalBytes) / fileSize) * 100);
                    if (currentProgress % 5 == 0 && progress != currentProgress) {
                        progress = currentProgress;
                        notifyProgressUpdate(notificationHelper, downloadingNotification, notificationId, 100, progress);
                    }
                }

                bytesRead = in.read(data);
            }
            // The loop ends when read returns -1 at end of stream; only then is the success
            // notification posted, replacing the progress notification under the same id.
            if(insert) {
                notifyBillInsertDownloaded(this, notificationHelper, notificationId, billingHistoryOverview);
            } else {
                notifyBillDownloaded(this, notificationHelper, notificationId, billingHistoryOverview);
            }

        } catch (DataProviderException e) {
            // Server-side failures only; the partial file is deleted after the notice so nothing
            // half-written remains to be found as downloaded.
            if (usePdfImageServer) {
                notifyNoBillAvailable(this, notificationHelper, notificationId, billingHistoryOverview);
            } else {
                notifyBillDownloadError(this, notificationHelper, notificationId, billingHistoryOverview, insert);
            }
            UtilFile.delete(pdfFile);
        } catch (Exception e) {
            // Any other failure, such as I/O, a network error or a file that could not be opened,
            // is logged and always reported as a retryable download error, whatever the PDF mode.
            Logger.e(BillPDFDownloadService.class, "An error occurred while downloading pdf file.", e);
            notifyBillDownloadError(this, notificationHelper, notificationId, billingHistoryOverview, insert);
            UtilFile.delete(pdfFile);
        } finally {
            // Runs on every exit, including the early returns after a cancel, so the streams and
            // the response body are closed on every path; flush failures are ignored because the
            // file is either complete or already deleted.
            if(fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    //ignore
                }
            }
            Closeables.closeQuietly(fos);
            Closeables.closeQuietly(in);
            Closeables.closeQuietly(responseBody);
        }
    }

    /**
     * Removes the partial file and the downloading notification, then tells listeners in this
     * package that the download stopped.
     */
    private static void cancelDownload(Context context, File pdfFile, NotificationHelper notificationHelper, String notificationId) {
        UtilFile.delete(pdfFile);
        notificationHelper.cancel(notificationId.hashCode());
        Intent cancelDownload = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DOWNLOAD_CANCELLED");
        cancelDownload.setPackage(context.getPackageName());
        context.sendBroadcast(cancelDownload);
    }

    /**
     * The success notification auto-cancels on tap and opens the PDF viewer intent built now,
     * while the file exists, so read access is granted at this point. The broadcast carries the
     * overview so listeners can tell which bill finished.
     */
    private static void notifyBillDownloaded(Context context, NotificationHelper notifcationHelper, String notificationId, BillingHistoryOverview billingHistoryOverview) {
        Notification notification = new NotificationCompat.Builder(context, "primary")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(context.getString(R.string.bill_pay_text_notification_bill_downloaded_ticker))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.bill_pay_text_notification_bill_downloaded, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.bill_pay_text_notification_bill_click))
                .setContentIntent(PendingIntent.getActivity(context, 0, getOpenPdfIntent(billingHistoryOverview.getAcctNbr(), billingHistoryOverview.getBillingDateTimestamp(),false, context), PendingIntent.FLAG_IMMUTABLE))
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notifcationHelper.notify(notificationId.hashCode(), notification);

        Intent billDownloadDetailsIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DOWNLOADED");
        billDownloadDetailsIntent.putExtra("billingHistoryOverview", billingHistoryOverview);
        billDownloadDetailsIntent.setPackage(context.getPackageName());
        context.sendBroadcast(billDownloadDetailsIntent);
    }

    /**
     * Same flow as notifyBillDownloaded but opens the insert file and uses insert strings; it
     * broadcasts the same downloaded action with the overview, so the action alone does not
     * distinguish a bill from an insert.
     */
    private static void notifyBillInsertDownloaded(Context context, NotificationHelper notifcationHelper, String notificationId, BillingHistoryOverview billingHistoryOverview) {

        Notification notification = new NotificationCompat.Builder(context, "primary")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(context.getString(R.string.bill_pay_text_notification_insert_downloaded_ticker))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.bill_pay_text_notification_bill_insert_downloaded, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.bill_pay_text_notification_insert_click))
                .setContentIntent(PendingIntent.getActivity(context, 0, getOpenPdfIntent(billingHistoryOverview.getAcctNbr(), billingHistoryOverview.getBillingDateTimestamp(), true, context), PendingIntent.FLAG_IMMUTABLE))
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notifcationHelper.notify(notificationId.hashCode(), notification);

        Intent billDownloadDetailsIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DOWNLOADED");
        billDownloadDetailsIntent.putExtra("billingHistoryOverview", billingHistoryOverview);
        billDownloadDetailsIntent.setPackage(context.getPackageName());
        context.sendBroadcast(billDownloadDetailsIntent);
    }

    /**
     * The message shows the bill timestamp in the default date format together with the account
     * number. The notification has no tap action, and the broadcast carries no extras.
     */
    private static void notifyNoBillAvailable(Context context, NotificationHelper notifcationHelper, String notificationId, BillingHistoryOverview billingHistoryOverview) {

        String date = UtilDate.getDefaultDateInstance().format(new Date(billingHistoryOverview.getBillingDateTimestamp()));
        Notification notification = new NotificationCompat.Builder(context, "primary")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(context.getString(R.string.bill_pay_text_notification_no_bill_ticker))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.bill_pay_text_notification_no_bill_available, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.bill_pay_text_notification_no_bill, date, billingHistoryOverview.getAcctNbr()))
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notifcationHelper.notify(notificationId.hashCode(), notification);

        Intent billDownloadDetailsIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_NOT_AVAILABLE");

        billDownloadDetailsIntent.setPackage(context.getPackageName());
        context.sendBroadcast(billDownloadDetailsIntent);
    }

    /**
     * Tapping retries through BillPdfDownloadReceiver with the same overview and insert flag; the
     * broadcast action depends on insert so bill and insert screens can react separately.
     */
    private static void notifyBillDownloadError(Context context, NotificationHelper notifcationHelper, String notificationId, BillingHistoryOverview billingHistoryOverview, Boolean insert) {
        Notification notification = new NotificationCompat.Builder(context, "primary")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(context.getString(R.string.bill_pay_text_notification_error_ticker))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.bill_pay_text_notifcation_bill_downloading_error, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.bill_pay_text_notification_error_click_here))
                .setContentIntent(getPendingIntent(billingHistoryOverview, insert, context))
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notifcationHelper.notify(notificationId.hashCode(), notification);

        if(insert) {
            Intent insertDownloadError = new Intent("coop.nisc.android.core.intent.action.ACTION_INSERT_DOWNLOAD_ERROR");
            insertDownloadError.setPackage(context.getPackageName());
            context.sendBroadcast(insertDownloadError);
        } else {
            Intent billDownloadError = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DOWNLOAD_ERROR");
            billDownloadError.setPackage(context.getPackageName());
            context.sendBroadcast(billDownloadError);
        }
    }

    /**
     * Edits the custom content view held by the already built notification and reposts it under
     * the same id, switching the bar to determinate with a percent label; max is always 100 here.
     */
    private static void notifyProgressUpdate(NotificationHelper notifcationHelper, Notification notification, String notificationId, int max, int progress) {
        notification.contentView.setViewVisibility(R.id.progress_text, View.VISIBLE);
        notification.contentView.setTextViewText(R.id.progress_text, progress + "%");
        notification.contentView.setProgressBar(android.R.id.progress, max, progress, false);
        notifcationHelper.notify(notificationId.hashCode(), notification);
    }

    /**
     * The path is the external cache directory plus the given name and a ".pdf" suffix; the
     * directory is created if missing, while the file itself is not created here.
     */
    private static File getFile(Context context, String fileName) {
        File dir = new File(UtilFile.getExternalCacheDir(context), "");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(dir + "/"+fileName+".pdf");
    }

    /**
     * When the file exists, a content URI for it is attached with the PDF type and read permission
     * is granted to "com.android.system" and to every activity that can handle the intent. When
     * the file is missing, the intent carries no data or type.
     */
    private static Intent getOpenPdfIntent(String acctNbr, long billId, Boolean insert, Context context) {
        Intent openPdf = new Intent(Intent.ACTION_VIEW);
        openPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File pdfFile;
        if(insert) {
            pdfFile = getFile(context, getInsertFileName(acctNbr, billId));
        } else {
            pdfFile = getFile(context, getBillFileName(acctNbr, billId));
        }
        if (pdfFile != null && pdfFile.exists()) {
            Uri uri = UtilFile.getUriForFile(context, pdfFile);
            context.grantUriPermission("com.android.system", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdf.setDataAndType(uri, "application/pdf");

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(openPdf, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return openPdf;
    }

    private static PendingIntent getPendingIntent(BillingHistoryOverview billingHistoryOverview, Boolean insert, Context context) {
        Intent download = new Intent(context, BillPdfDownloadReceiver.class)
                .putExtra("billingHistoryOverview", billingHistoryOverview)
                .putExtra(INSERT, insert);
        // The request code differs per bill and insert, so each error notification keeps its own
        // PendingIntent and tapping it retries that bill.
        int requestCode = (billingHistoryOverview.getAcctNbr() + billingHistoryOverview.getBillingDateTimestamp() + insert).hashCode();
        return PendingIntent.getBroadcast(context, requestCode, download, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The four enqueue helpers differ only in the INSERT and REDOWNLOAD extras; a missing extra
     * reads as false in onHandleWork.
     */
    public static void downloadBillPdf(Context context, BillingHistoryOverview billingHistoryOverview) {
        enqueWork(context, new Intent(context, BillPDFDownloadService.class).putExtra("billingHistoryOverview", billingHistoryOverview));
    }
    public static void downloadInsert(Context context, BillingHistoryOverview billingHistoryOverview) {
        enqueWork(context, new Intent(context, BillPDFDownloadService.class).putExtra("billingHistoryOverview", billingHistoryOverview).putExtra(INSERT, true));
    }
    public static void redownloadBillPdf(Context context, BillingHistoryOverview billingHistoryOverview) {
        enqueWork(context, new Intent(context, BillPDFDownloadService.class).putExtra("billingHistoryOverview", billingHistoryOverview).putExtra(REDOWNLOAD, true));
    }
    public static void redownloadInsert(Context context, BillingHistoryOverview billingHistoryOverview) {
        enqueWork(context, new Intent(context, BillPDFDownloadService.class).putExtra("billingHistoryOverview", billingHistoryOverview).putExtra(INSERT, true).putExtra(REDOWNLOAD, true));
    }

    /**
     * Starts the viewer immediately using the same file-name rule as the download, so it only
     * shows content if a matching file was saved earlier.
     */
    public static void viewBill(Context context, String acctNbr, long billDate) {
        context.startActivity(getOpenPdfIntent(acctNbr, billDate, false, context));
    }
    public static void viewInsert(Context context, String acctNbr, long billDate) {
        context.startActivity(getOpenPdfIntent(acctNbr, billDate, true, context));
    }
    public static String getBillFileName(String acctNbr, long billId) {
        // SimpleDateFormat with a pattern string uses the default locale, so the month
        // abbreviation, and therefore the file name, can differ between device languages.
        return acctNbr + "_" + new SimpleDateFormat("MMMyyyy").format(billId);
    }
    public static String getInsertFileName(String acctNbr, long billId) {
        // The insert name is the bill name followed by "insert_"; getFile then appends ".pdf", so
        // bill and insert files for the same month never collide.
        return acctNbr + "_" + new SimpleDateFormat("MMMyyyy").format(billId) + "insert_";
    }

    /**
     * Only checks that the file exists, through the same name rule used for downloading.
     */
    public static boolean billPdfDownloaded(Context context, String acctNbr, long billId) {
        File pdf = getFile(context, getBillFileName(acctNbr, billId));
        return pdf != null && pdf.exists();
    }

    public static boolean insertDownloaded(Context context, String acctNbr, long billId) {
        File pdf = getFile(context, getInsertFileName(acctNbr, billId));
        return pdf != null && pdf.exists();
    }

    /**
     * Both delete helpers broadcast the same bill-deleted action, whether a bill or an insert was
     * removed.
     */
    public static void deleteBillPdf(String acctNbr, long billId, Context context) {
        File pdf = getFile(context, getBillFileName(acctNbr, billId));
        UtilFile.delete(pdf);
        Intent deleteIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DELETED");
        deleteIntent.setPackage(context.getPackageName());
        context.sendBroadcast(deleteIntent);
    }

    public static void deleteInsert(String acctNbr, long billId, Context context) {
        File pdf = getFile(context, getInsertFileName(acctNbr, billId));
        UtilFile.delete(pdf);
        Intent deleteIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DELETED");
        deleteIntent.setPackage(context.getPackageName());
        context.sendBroadcast(deleteIntent);
    }
}
