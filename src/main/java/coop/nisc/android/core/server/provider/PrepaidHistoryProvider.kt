/*
 * Declares fetching prepaid history for an account and service type; the result is nullable.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.server.response.DataProviderException

interface PrepaidHistoryProvider {
    @Throws(DataProviderException::class)
    fun getPrepaidHistory(accountId: String, typeService: String): PrepaidHistory?
}
