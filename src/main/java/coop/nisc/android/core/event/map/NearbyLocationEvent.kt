/*
 * Map event carrying a NearbyLocation plus a flag saying whether directions are wanted.
 */
package coop.nisc.android.core.event.map

import coop.nisc.android.core.pojo.paybycash.NearbyLocation

class NearbyLocationEvent(val store: NearbyLocation, val withDirections: Boolean)
