package coop.nisc.android.core.comparator

import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import java.util.Comparator

/**
 * Compares 2 [ConnectedDevice]s
 *
 * First, devices are sorted by [ConnectedDevice.orderNum].
 * If the 2 devices have the same [ConnectedDevice.orderNum], then they are sorted by their display name, ignoring case
 *
 *
 * @see UtilWifi.getDeviceDisplayName
 */
class ConnectedDeviceComparator : Comparator<ConnectedDevice?> {
    override fun compare(first: ConnectedDevice?, second: ConnectedDevice?): Int {
        var order: Int

        // Null devices sort after all non-null ones; two nulls are equal.
        if (first == null) return if (second == null) 0 else 1
        if (second == null) return -1

        // Lower orderNum comes first, e.g. 1 before 2.
        order = first.orderNum.compareTo(second.orderNum)
        return if (order != 0) {
            order
        } else {
            // Display name ties are broken ignoring case, so "Tv" and "TV" compare equal.
            UtilWifi.getDeviceDisplayName(first).compareTo(UtilWifi.getDeviceDisplayName(second), ignoreCase = true)
        }
    }
}
