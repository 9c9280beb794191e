/*
 * Pairs a messenger transport with the account numbers it covers. Either may be null.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.MessengerTransport

data class TransportAccountEntry (
    var transport : MessengerTransport? = null,
    var accounts : Collection<String>? = null
)
