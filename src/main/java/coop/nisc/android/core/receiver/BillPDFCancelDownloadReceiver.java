/*
 * Handles a cancel request by setting the download service's static cancel flag, then
 * re-broadcasting a bill-download-cancelled action.
 */
package coop.nisc.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import coop.nisc.android.core.server.service.BillPDFDownloadService;

public class BillPDFCancelDownloadReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        BillPDFDownloadService.cancel = true;

        Intent downloadCancelledIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_BILL_DOWNLOAD_CANCELLED");
        // Limiting the broadcast to this app's own package keeps it from reaching other apps.
        downloadCancelledIntent.setPackage(context.getPackageName());
        context.sendBroadcast(downloadCancelledIntent);
    }
}
