/*
 * Sends one analytics event using a secret and measurement id; with no return value, failure shows
 * only as a DataProviderException.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.analytics.EventData
import coop.nisc.android.core.server.response.DataProviderException

interface MeasurementProtocolProvider {
    @Throws(DataProviderException::class)
    fun trackEvent(apiSecret: String, measurementId: String, eventData: EventData)
}
