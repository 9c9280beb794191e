/*
 * Room join-table row linking a device MAC address to a CPE id; the two columns form the composite
 * primary key, so each pairing is stored once.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import androidx.room.Entity
import androidx.room.Index

/**
 * The separate cpeId index speeds lookups by CPE, because the composite key index starts with
 * macAddress.
 */
@Entity(tableName = CpeConnectedDeviceCrossRef.TABLE_NAME, primaryKeys = ["macAddress", "cpeId"],
    indices = [Index(value = ["cpeId"], unique = false)])
data class CpeConnectedDeviceCrossRef(val macAddress: String, val cpeId: String) {

    companion object {
        const val TABLE_NAME = "wifi_cpe_and_connected_devices"
    }

}
