/*
 * Forwards any broadcast it gets to ContactUsOptionsService by starting that service with an
 * explicit intent. Only the incoming action is copied over; extras on the received intent are not
 * passed on.
 */
package coop.nisc.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import coop.nisc.android.core.server.service.ContactUsOptionsService;

public class ContactUsOptionsRequestReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent contactUsOptionsIntent = new Intent(context, ContactUsOptionsService.class);
        contactUsOptionsIntent.setAction(intent.getAction());
        context.startService(contactUsOptionsIntent);

    }
}
