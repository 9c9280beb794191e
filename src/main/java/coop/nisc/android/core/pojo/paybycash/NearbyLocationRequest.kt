package coop.nisc.android.core.pojo.paybycash

/**
 * Search for cash payment locations: around a zip code, an address or a position, within a radius
 * in miles. Only the fields of the chosen kind of search are set.
 */
class NearbyLocationRequest(
    var zipCode: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mileRadius: Int = 0
)
