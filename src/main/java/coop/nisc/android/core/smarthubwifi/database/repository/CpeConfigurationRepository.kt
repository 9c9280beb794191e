/*
 * Stores a CPE configuration graph across several Room tables and rebuilds it on read. add, remove
 * and update walk one configuration's connected devices (with bedtime PCs and cross-reference
 * rows), its alerts (with self-care actions) and its per-band Wi-Fi settings, calling the matching
 * DAO for each before writing the configuration row. getCpeConfiguration reverses this: it reads
 * the configuration row, then reattaches devices, alerts with actions and a band-keyed settings
 * map. Every method fetches the database from databaseProvider, and each DAO call runs as its own
 * statement.
 */
package coop.nisc.android.core.smarthubwifi.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.repository.AbstractRepository
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.CpeConnectedDeviceCrossRef
import coop.nisc.android.core.smarthubwifi.pojo.WifiBand
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData

import javax.inject.Inject

@Mockable
class CpeConfigurationRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<CpeConfiguration>() {

    /**
     * A null items does nothing. For each configuration, the rows already stored for its cpeId are
     * cleared first, so the ignore-on-conflict inserts below write fresh data instead of being
     * skipped.
     */
    override fun add(items: Iterable<CpeConfiguration>?, extras: Bundle?) {
        items?.let {
            val database = databaseProvider.get()
            for (configuration in items) {
                deleteCpeConfigForCpeId(configuration.cpeId)
                for (connectedDevice in configuration.connectedDevices) {
                    // A device whose primary key is still stored keeps its old row, because the
                    // insert ignores conflicts.
                    database.connectedDeviceDAO().insertConnectedDevice(connectedDevice)
                    // The cross-reference is built as (macAddr, cpeId), as remove builds it.
                    database.cpeConnectedDeviceCrossRefDAO().insertCpeDeviceCrossRef(
                        CpeConnectedDeviceCrossRef(
                            connectedDevice.macAddr,
                            configuration.cpeId,
                        )
                    )
                    // A bedtime PC is stored only when the device carries one, and an existing row
                    // with the same key is left as it is.
                    connectedDevice.bedTimePc?.let { database.bedTimePcDAO().insertBedtimePc(it) }
                }

                // Alerts go in as one batch, then each alert's self-care action, if it has one, is
                // inserted on its own.
                configuration.alerts.let {
                    database.alertDAO().insertAlerts(it)
                    for (alert in it) {
                        alert.selfCareAlertAction?.let { action ->
                            database.selfCareAlertActionDAO().insertSelfCareAlertAction(action)
                        }
                    }
                }

                // Only the map values are stored. The band key is rebuilt on read from each row's
                // wifiBand.
                for ((_, wifiSettings) in configuration.wifiSettingsMap) {
                    database.wifiSettingsDAO().insertWifiSettings(wifiSettings)
                }

                // The configuration row is written last, after all of its child rows.
                database.cpeConfigurationDAO().insertCpeConfiguration(configuration)
            }
        }
    }

    /**
     * A null item does nothing. Rows are deleted by the primary keys in the given object. Stored
     * rows that the object no longer lists, such as devices missing from connectedDevices, are not
     * touched.
     */
    override fun remove(item: CpeConfiguration?) {
        item?.let {
            val database = databaseProvider.get()

            // For each device, the bedtime PC and the cross-reference row are deleted before the
            // device row itself.
            for (connectedDevice in it.connectedDevices) {
                connectedDevice.bedTimePc?.let { bedTimePc ->
                    database.bedTimePcDAO().deleteBedtimePc(bedTimePc)
                }
                // The argument order here is (macAddr, cpeId), the same as add.
                database.cpeConnectedDeviceCrossRefDAO().deleteCpeDeviceCrossRef(
                    CpeConnectedDeviceCrossRef(
                        connectedDevice.macAddr,
                        it.cpeId,
                    )
                )
                database.connectedDeviceDAO().deleteConnectedDevice(connectedDevice)
            }

            // Self-care actions are deleted before the alerts they hang from.
            it.alerts.let { alerts ->
                for (alert in alerts) {
                    alert.selfCareAlertAction?.let { action ->
                        database.selfCareAlertActionDAO().deleteSelfCareAlertAction(action)
                    }
                }

                database.alertDAO().deleteAlerts(alerts)
            }

            // Each band's settings row is deleted by its primary key.
            for ((_, wifiSettings) in it.wifiSettingsMap) {
                database.wifiSettingsDAO().deleteWifiSettings(wifiSettings)
            }

            // The configuration row goes last, the reverse of the order in add.
            database.cpeConfigurationDAO().deleteCpeConfiguration(it)
        }
    }

    /**
     * Only rows whose primary keys already exist are changed. Devices, alerts, actions or settings
     * that were never stored are not inserted here, so new ones need add.
     */
    override fun update(item: CpeConfiguration?) {
        item?.let {
            val database = databaseProvider.get()

            it.connectedDevices.let { devices ->
                for (device in devices) {
                    device.bedTimePc?.let { bedTimePc ->
                        database.bedTimePcDAO().updateBedtimePc(bedTimePc)
                    }
                }

                // The devices are updated as one batch after their bedtime PCs.
                database.connectedDeviceDAO().updateConnectedDevices(devices)
            }

            it.alerts.let { alerts ->
                for (alert in alerts) {
                    alert.selfCareAlertAction?.let { action ->
                        database.selfCareAlertActionDAO().updateSelfCareAlertAction(action)
                    }
                }

                // The alerts are updated as one batch after their actions.
                database.alertDAO().updateAlerts(alerts)
            }

            for ((_, wifiSettings) in it.wifiSettingsMap) {
                database.wifiSettingsDAO().updateWifiSettings(wifiSettings)
            }

            database.cpeConfigurationDAO().updateCpeConfiguration(it)
        }
    }

    /**
     * Empties the six tables this class fills, with child tables before the configurations table.
     * Cross-reference rows are cleared by SubscriberRepository.clear instead.
     */
    override fun clear() {
        val database = databaseProvider.get()

        database.bedTimePcDAO().clear()
        database.connectedDeviceDAO().clear()
        database.selfCareAlertActionDAO().clear()
        database.alertDAO().clear()
        database.wifiSettingsDAO().clear()
        database.cpeConfigurationDAO().clear()
    }

    /**
     * Returns null when no configuration row has cpeId. Otherwise it fills that row's
     * connectedDevices, alerts and wifiSettingsMap from their tables, calls updateCpeNickName and
     * returns the same object. The DAO calls inside are blocking even though the function
     * suspends.
     */
    suspend fun getCpeConfiguration(cpeId: String): CpeConfiguration? {
        val database = databaseProvider.get()

        val returnableConfig = database.cpeConfigurationDAO().getCpeConfigurationByCpe(cpeId)

        return returnableConfig?.let {
            // Load the connected devices and attach each one's bedtime PC
            val returnableCpe = database.cpeDAO().getCpeWithConnectedDevices(cpeId)
            // Devices come through the CpeWithConnectedDevices relation of the cpes row, not from
            // a direct query on connected_devices.
            val returnableConnectedDevices = returnableCpe.connectedDevices
            // The isNotEmpty check only skips the loop; an empty list is still assigned to the
            // configuration below.
            if (returnableConnectedDevices.isNotEmpty()) {
                for (connectedDevice in returnableConnectedDevices) {
                    // Each device's bedtime PC is looked up by macAddr and becomes null when none
                    // is stored.
                    connectedDevice.bedTimePc =
                        database.bedTimePcDAO().getBedtimePcByMacAddress(connectedDevice.macAddr)
                }
            }

            // Assign connected devices to the configuration to be returned
            returnableConfig.connectedDevices = returnableConnectedDevices

            // Assign alerts for each returnable config
            val returnableAlerts = database.alertDAO().getAlertsByCpe(cpeId)
            if (returnableAlerts.isNotEmpty()) {
                for (alert in returnableAlerts) {
                    // alert.id is the key into self_care_actions, and a missing action leaves
                    // selfCareAlertAction null.
                    alert.selfCareAlertAction =
                        database.selfCareAlertActionDAO().getSelfCareAlertActionByAlert(alert.id)
                }
            }

            // Add the alerts back to the configuration object
            returnableConfig.alerts = returnableAlerts

            // Add the wifi settings back to the configuration object
            val returnableWifiSettings = database.wifiSettingsDAO().getWifiSettingsByCpe(cpeId)
            // LinkedHashMap keeps the query's row order. Rows that share a wifiBand overwrite each
            // other: rows for bands A, B, A give two entries, with A holding the third row.
            val wifiSettingsMap = LinkedHashMap<WifiBand, WifiSettingsData>()
            if (returnableWifiSettings.isNotEmpty()) {
                returnableWifiSettings.forEach { wifiData -> wifiSettingsMap[wifiData.wifiBand] = wifiData }
            }
            returnableConfig.wifiSettingsMap = wifiSettingsMap

            returnableConfig.updateCpeNickName()

            // This return exits getCpeConfiguration from inside the inline let lambda.
            return returnableConfig
        }
    }

    /**
     * Loads the configuration of the CPE id that getFirstCpeId picks. The result is null when no
     * CPE is stored or when that CPE has no configuration row.
     */
    suspend fun getFirstCpeConfig(): CpeConfiguration? {
        val database = databaseProvider.get()
        return database.cpeDAO().getFirstCpeId()?.let { getCpeConfiguration(it) }
    }

    /**
     * Deletes one CPE's stored configuration data: its connected devices found through the CPE
     * relation, then its alerts, Wi-Fi settings and configuration row, each selected by cpeId. add
     * calls this first so its ignore-on-conflict inserts are not skipped.
     */
    fun deleteCpeConfigForCpeId(cpeId: String) {
        val database = databaseProvider.get()
        // The device list comes from the cpes relation, so deleteConnectedDevices removes the
        // device rows matched by their primary keys.
        val returnableConfigCpe = database.cpeDAO().getCpeWithConnectedDevices(cpeId)
        database.connectedDeviceDAO().deleteConnectedDevices(returnableConfigCpe.connectedDevices)
        database.alertDAO().deleteAlertsForCpeId(cpeId)
        database.wifiSettingsDAO().deleteWifiSettingsForCpeId(cpeId)
        database.cpeConfigurationDAO().deleteCpeConfigForCpeId(cpeId)
    }
}
