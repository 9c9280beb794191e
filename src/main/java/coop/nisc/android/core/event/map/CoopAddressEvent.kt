/*
 * Map event carrying a CoopAddress plus a flag saying whether directions are wanted.
 */
package coop.nisc.android.core.event.map

import coop.nisc.android.core.pojo.utility.CoopAddress

class CoopAddressEvent(val address: CoopAddress, val withDirections: Boolean)
