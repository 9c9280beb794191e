/*
 * Holds map helpers built on the Google Maps and Android location APIs. They fit the camera to a
 * set of markers, keep only addresses and locations with usable coordinates and a first address
 * line, and build a "current location" marker. For that marker the snippet is reverse-geocoded to
 * "city, state". A navigation intent that opens the Maps app is also built here. None of the
 * helpers keep state between calls.
 */
package coop.nisc.android.core.util

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.net.Uri

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.pojo.utility.CoopAddress

import java.io.IOException
import kotlin.math.abs

class UtilMap {
    companion object {

        /**
         * Padding in pixels that newLatLngBounds leaves between the bounds and the map edges.
         */
        private const val DEFAULT_MARGIN_WIDTH = 100

        fun updateCameraBounds(map: GoogleMap, markers: List<MarkerOptions>) {
            val builder = LatLngBounds.Builder()
            var hasMarkers = false
            for (markerOptions in markers) {
                builder.include(markerOptions.position)
                hasMarkers = true
            }
            // LatLngBounds.Builder.build throws if no point was included, so with no markers two
            // fixed corners are added, giving a default view over the continental USA.
            if (!hasMarkers) {
                builder.include(LatLng(49.3457868, -124.7844079)) // northwest USA
                builder.include(LatLng(24.7433195, -66.9513812)) // Southeast USA
            }
            val bounds = builder.build()
            val camera = CameraUpdateFactory.newLatLngBounds(bounds, DEFAULT_MARGIN_WIDTH)
            map.animateCamera(camera)
        }

        fun getCoopAddressesThatHaveLatitudeAndLongitude(coopAddresses: List<CoopAddress>?): List<CoopAddress> {
            val coopLocations = ArrayList<CoopAddress>()
            // The safe call is false only for a non-null, non-empty list, which also smart-casts
            // the list to non-null for the loop; null or empty input returns an empty list.
            if (coopAddresses?.isEmpty() == false) {
                for (addr in coopAddresses) {
                    if (UtilMap.isValidLatitude(addr.latitude) &&
                        UtilMap.isValidLongitude(addr.longitude) &&
                        !UtilString.isNullOrEmpty(addr.addressLine1)
                    ) {
                        coopLocations.add(addr)
                    }
                }
            }
            return coopLocations
        }

        fun getNearbyLocationsThatHaveLatitudeAndLongitude(nearbyLocations: List<NearbyLocation>?): List<NearbyLocation> {
            val locations = ArrayList<NearbyLocation>()
            if (nearbyLocations?.isEmpty() == false) {
                for (location in nearbyLocations) {
                    if (UtilMap.isValidLatitude(location.latitude) &&
                        UtilMap.isValidLongitude(location.longitude) &&
                        !UtilString.isNullOrEmpty(location.addressLine1)
                    ) {
                        locations.add(location)
                    }
                }
            }
            return locations
        }

        fun isValidLatitude(latitude: Double?): Boolean {
            // Exactly 0.0 is treated as missing data rather than the equator: 45.5 passes, while
            // -91.0, 0.0 and null fail.
            return latitude != null && abs(latitude) <= 90 && latitude != 0.0
        }

        fun isValidLongitude(longitude: Double?): Boolean {
            // Same rule as latitude with a ±180 range, so a zero longitude is also rejected.
            return longitude != null && abs(longitude) <= 180 && longitude != 0.0
        }

        fun getCurrentLocationMarker(currentLocation: Location?,
                                             context: Context): MarkerOptions? {

            if (currentLocation == null) return null

            val snippet = StringBuilder()
            try {
                val geocoder = Geocoder(context)
                // Asks for at most one reverse-geocoded address.
                val addresses = geocoder.getFromLocation(
                    currentLocation.latitude, currentLocation.longitude, 1)
                if (!addresses.isNullOrEmpty()) {
                    val city = addresses[0].locality
                    // The state is appended only after a city, so an address with a state but no
                    // city leaves the snippet empty.
                    if (!UtilString.isNullOrEmpty(city)) {
                        snippet.append(city)
                        val state = addresses[0].adminArea
                        if (!UtilString.isNullOrEmpty(state)) {
                            snippet.append(", ").append(state)
                        }
                    }
                }
            } catch (ignored: IOException) {
            }
            return MarkerOptions()
                .anchor(0.0f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue))
                .title(context.getString(R.string.map_dialog_options_current_location))
                .snippet(snippet.toString()) // Sample City, Idaho
                .position(LatLng(currentLocation.latitude, currentLocation.longitude))
        }

        fun getGoogleMapsIntent(latLng: LatLng): Intent {
            // The google.navigation scheme starts turn-by-turn navigation to the given
            // coordinates.
            val gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude)
            val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Restricts the intent to the Google Maps app, so no other app can handle it.
            intent.setPackage("com.google.android.apps.maps")
            return intent
        }
    }
}
