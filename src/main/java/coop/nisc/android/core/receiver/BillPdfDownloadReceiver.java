/*
 * Turns a tap on the failure notification into a new download request. It reads the overview from
 * the intent and calls one of two static BillPDFDownloadService methods, with no injection.
 */
package coop.nisc.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.server.service.BillPDFDownloadService;

/**
 * Target of the "download failed" notification: a tap downloads the bill (or its insert) again,
 * replacing any partial file.
 */
public class BillPdfDownloadReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        BillingHistoryOverview billingHistoryOverview = intent.getParcelableExtra("billingHistoryOverview");
        // An intent lacking the overview extra ends here, and no download is started.
        if (billingHistoryOverview == null) {
            return;
        }

        // A missing INSERT flag defaults to false, so the bill PDF itself is downloaded.
        if (intent.getBooleanExtra(BillPDFDownloadService.INSERT, false)) {
            BillPDFDownloadService.redownloadInsert(context, billingHistoryOverview);
        } else {
            BillPDFDownloadService.redownloadBillPdf(context, billingHistoryOverview);
        }
    }
}
