package coop.nisc.android.core.comparator

import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import java.util.Comparator

/**
 * Compares 2 [RegisteredContact]s to sort based on what address/phone number is used <br></br>
 * First, all [MessengerTransportType.EMAIL] [RegisteredContact]s will be placed first. <br></br>
 * Second, all [MessengerTransportType.SMS] and [MessengerTransportType.IVR] [RegisteredContact]s
 * will be placed after the first set of [RegisteredContact]s. <br></br>
 * Lastly, all other [RegisteredContact]s will be placed last.
 */
 class RegisteredContactComparator : Comparator<RegisteredContact?> {
    override fun compare(first: RegisteredContact?, second: RegisteredContact?): Int {
        // A null contact or a null transport type sorts last; two such contacts compare equal.
        if (first?.transportType == null) return if (second?.transportType == null) 0 else 1
        if (second?.transportType == null) return -1

        val lhsTransportType: MessengerTransportType = first.transportType
        val rhsTransportType: MessengerTransportType = second.transportType

        if (lhsTransportType == MessengerTransportType.EMAIL) {
            return if (rhsTransportType == MessengerTransportType.EMAIL) {
                // Two email contacts are ordered by address, case-sensitive.
                first.transport.address.compareTo(second.transport.address)
            } else {
                // Only first is "Email", it is placed before second
                -1
            }
        } else if (rhsTransportType == MessengerTransportType.EMAIL) {
            // Only second is "Email", it is placed before first
            return 1
        }

        // SMS and IVR rank together after email, ordered by address, case-sensitive.
        if (hasPhoneNumber(lhsTransportType)) {
            return if (hasPhoneNumber(rhsTransportType)) {
                first.transport.address.compareTo(second.transport.address)
            } else {
                -1
            }
        } else if (hasPhoneNumber(rhsTransportType)) {
            return 1
        }

        // When neither side is email, SMS or IVR, the two contacts compare equal.
        return 0
    }

    fun hasPhoneNumber(type: MessengerTransportType?): Boolean {
        return type == MessengerTransportType.SMS || type == MessengerTransportType.IVR
    }
}
