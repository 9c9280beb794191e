/*
 * Declares two pay-by-cash calls: creating a barcode key string for an account and listing nearby
 * locations for a request.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.pojo.paybycash.NearbyLocationRequest
import coop.nisc.android.core.server.response.DataProviderException

import java.util.ArrayList

interface PayByCashProvider {
    @Throws(DataProviderException::class)
    fun generateBarcodeKey(accountNumber: String): String

    /**
     * The search criteria travel in one NearbyLocationRequest object.
     */
    @Throws(DataProviderException::class)
    fun getNearbyLocations(nearbyLocationRequest: NearbyLocationRequest): ArrayList<NearbyLocation>
}
