/*
 * Builds a multi-line display address for a service location, leaving out the second street line
 * when it is null or empty.
 */
package coop.nisc.android.core.extensions

import coop.nisc.android.core.pojo.servicelocation.ServiceLocation

fun ServiceLocation.buildAddress(): String {
    var address = "${this.address.addr1}\n"
    if (this.address.addr2.isNullOrEmpty().not()) {
        address += "${this.address.addr2}\n"
    }
    address += "${this.address.city}, ${this.address.state} ${this.address.zip}"
    return address
}
