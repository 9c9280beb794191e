/*
 * Formats a CoopAddress as display text: a multi-line street, city, state and zip block, and a
 * heading name chosen by address type.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.utility.CoopAddress

class UtilAddress {
    companion object {
        fun buildAddress(address: CoopAddress): String {
            // addressLine2 and its newline are added only when that line is non-empty, so an
            // address without one has two lines.
            return "${address.addressLine1}\n" +
                    "${if (!UtilString.isNullOrEmpty(address.addressLine2)) "${address.addressLine2}\n" else ""}" +
                    "${address.city}, ${address.state} ${address.zip}"
        }

        fun buildAddressName(address: CoopAddress, coopName: String): String {
            // Type 1 shows name as is, and type 2 falls back to coopName when name is empty. Any
            // other type gives an empty string.
            return when (address.addressType) {
                1 -> address.name
                2 -> if (UtilString.isNullOrEmpty(address.name)) coopName else address.name
                else -> ""
            }
        }
    }
}
