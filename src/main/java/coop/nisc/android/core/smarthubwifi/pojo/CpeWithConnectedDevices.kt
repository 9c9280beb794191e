/*
 * Room query result that embeds one Cpe and loads its connected devices through the
 * cross-reference table: Cpe.idString is matched against cpeId, and each matching row's macAddress
 * selects a ConnectedDevice.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class CpeWithConnectedDevices(
    @Embedded val cpe: Cpe = Cpe(),
    @Relation(
        parentColumn = "idString",
        entityColumn = "macAddress",
        associateBy = Junction(
            value = CpeConnectedDeviceCrossRef::class,
            parentColumn = "cpeId",
            entityColumn = "macAddress"
        )
    ) val connectedDevices: List<ConnectedDevice> = ArrayList()
)
