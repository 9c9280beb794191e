/*
 * Fetches the Coop contact-us options for a list of ContactUsCab through ContactUsOptionsProvider.
 * It first checks that a network connection is available.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.contactus.ContactUsCab
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.server.provider.ContactUsOptionsProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork
import java.util.ArrayList
import javax.inject.Inject

class ContactUsOptionsModel @Inject constructor(
        val context: Context,
        val contactUsOptionsProvider: ContactUsOptionsProvider
) {
    /**
     * With no connection, it throws a DataProviderException carrying the localized no-connection
     * message and code 400, without calling the provider. Exceptions from the provider pass
     * through uncaught.
     */
    @Throws(DataProviderException::class)
    fun getAllCoopContactUsOptions(contactUsCabs: ArrayList<ContactUsCab>): CoopContactUsOptions {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection), 400)
        }

        val generalContactUsOptions = contactUsOptionsProvider.getAllCoopContactUsOptions(
                contactUsCabs
        )

        return  generalContactUsOptions
    }
}
