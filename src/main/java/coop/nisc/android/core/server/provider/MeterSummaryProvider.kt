/*
 * Declares fetching meter summaries for an email address as an ArrayList, with failures raised as
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.meter.MeterSummary
import coop.nisc.android.core.server.response.DataProviderException

import java.util.ArrayList

interface MeterSummaryProvider {
    @Throws(DataProviderException::class)
    fun getMeterSummaries(emailAddress: String): ArrayList<MeterSummary>
}
