/*
 * Tracks, for each CPE id, which background operation is running and whether the CPE is offline,
 * and uses both to decide whether a new operation may start. addOperationType admits one operation
 * at a time per CPE and shows a toast when it refuses. removeOperationType frees the slot for the
 * next operation, and clear resets both maps.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.widget.Toast
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable
import javax.inject.Inject

@Mockable
open class WIFIOperationManager @Inject constructor(val context: Context) {

    private var cpeCurrentOperationMap = HashMap<String, ArrayList<WIFIOperationType>>()
    private var cpeOfflineMap = HashMap<String, Boolean>()

    /**
     * Returns true only when the CPE has no operation listed. An offline CPE rejects every type
     * except ALERT_ACTION, and an ALERT_ACTION must still wait for a free slot.
     */
    fun addOperationType(cpeId: String, WIFIOperation: WIFIOperationType): Boolean {
        var operations = cpeCurrentOperationMap[cpeId] ?: arrayListOf()

        // device disconnected
        if (isCpeOffline(cpeId) && WIFIOperation != WIFIOperationType.ALERT_ACTION) {
            Toast.makeText(context, context.getString(R.string.cpe_offline), Toast.LENGTH_LONG).show()
            return false
        }

        if (operations.size == 0) {
            operations.add(WIFIOperation)
            cpeCurrentOperationMap[cpeId] = operations
            return true
        }

        // operation is already in progress
        Toast.makeText(context, context.getString(R.string.wifi_operation_in_progress), Toast.LENGTH_LONG).show()
        return false
    }

    fun removeOperationType(cpeId: String, WIFIOperation: WIFIOperationType) {
        val operations = cpeCurrentOperationMap[cpeId] ?: arrayListOf()
        // Removing a type that is not listed, or using an unknown cpeId, changes nothing. An
        // emptied list stays in the map, and addOperationType treats it as free.
        operations.remove(WIFIOperation)
    }

    fun getCurrentOperations(cpeId: String): List<WIFIOperationType> =  cpeCurrentOperationMap[cpeId] ?: arrayListOf()

    fun setCpeOffline(cpeId: String, offline: Boolean) {
        cpeOfflineMap[cpeId] = offline
    }

    fun isCpeOffline(cpeId: String): Boolean = cpeOfflineMap[cpeId] ?: false

    fun clear() {
        cpeCurrentOperationMap = HashMap()
        cpeOfflineMap = HashMap()
    }
}
