/*
 * Keeps Wi-Fi settings edits for each CPE id. It loads a configuration off the main thread and
 * holds a snapshot of the loaded band settings next to a live, editable copy of them. Callers run
 * init first. updateData then changes the band entries inside the live data's result in place,
 * stateHasChanged compares those entries with the snapshot field by field, and saveSettings
 * registers an update operation and queues the request on WIFISettingsService. handleSuccess or
 * handleError end that operation, and handleSuccess turns the edited values into the new snapshot
 * and stores the configuration through the repository.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.smarthubwifi.database.repository.CpeConfigurationRepository
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.UpdateWifiSettingsRequest
import coop.nisc.android.core.smarthubwifi.pojo.WifiBand
import coop.nisc.android.core.smarthubwifi.pojo.WifiSecurityType
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsActions
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsParameters
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsUxData
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFISettingsManager @Inject constructor(
    val context: Context,
    val wifiOperationManager: WIFIOperationManager,
    val wifiSetupProvider: WIFISetupProvider,
    val cpeConfigurationRepository: CpeConfigurationRepository,
    val cpeConfigurationRetrievalModel: CpeConfigurationRetrievalModel
) {
    /**
     * Holds whichever configuration finished loading last, for any id. handleSuccess and
     * meshEnabled fall back to it when cpeConfigurationMap has no entry for the id. Reading it
     * before any load has completed throws UninitializedPropertyAccessException.
     */
    lateinit var cpeConfiguration: CpeConfiguration
    /**
     * Per-id snapshot of the settings as loaded, or as last saved, that stateHasChanged compares
     * against.
     */
    private val originalDataMap = HashMap<String, HashMap<WifiBand, WifiSettingsData>>()
    /**
     * Per-id editable settings. A null value means nothing has been requested yet, and init relies
     * on that.
     */
    private val newDataMap = HashMap<String, MutableLiveData<LoadableResource<LinkedHashMap<WifiBand, WifiSettingsData>>>>()
    /**
     * Per-id save progress: loading while the service runs, then success or error.
     */
    private val liveUpdateDataMap = HashMap<String, SingleLiveEvent<LoadableResource<Boolean>>>()
    /**
     * Per-id configuration. It is written only on the main thread after a load succeeds.
     */
    private val cpeConfigurationMap = HashMap<String, CpeConfiguration>()

    fun init(cpeId: String) {
        // Any non-null state (loading, success or error) skips the reload. Only resetNewData or
        // clearCpe set the value back to null and allow a new fetch.
        if (getNewData(cpeId).value != null) return
        getCpeConfiguration(cpeId)
    }

    private fun getCpeConfiguration(cpeId: String) {
        // Loading is set before the launch, so a second init for the same id sees a non-null value
        // and does not start another fetch.
        getNewData(cpeId).value = LoadableResource.loading()
        applicationScope.launch(Dispatchers.IO) {
            try {
                val configuration =
                    cpeConfigurationRetrievalModel.getCpeConfiguration(false, cpeId)
                cpeConfiguration = configuration
                // The snapshot is stored on the IO thread before success is published, so
                // observers reacting to success already have original data to compare with.
                setOriginalData(configuration.wifiSettingsMap, cpeId)
                // LiveData values are set on the main thread, hence the switch before publishing.
                withContext(Dispatchers.Main) {
                    cpeConfigurationMap[cpeId] = configuration
                    getNewData(cpeId).value =
                        LoadableResource.success(configuration.wifiSettingsMap)
                }
            } catch (e: Exception) {
                // Any exception from retrieval or from building the snapshot is turned into an
                // error state for this id.
                withContext(Dispatchers.Main) {
                    getNewData(cpeId).value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getNewData(cpeId: String): MutableLiveData<LoadableResource<LinkedHashMap<WifiBand, WifiSettingsData>>> {
        // The LiveData is created and registered on first access, so observers that attach before
        // the load get the same instance the result is later posted to.
        val wifiSettingsMap =
            newDataMap[cpeId] ?: MutableLiveData<LoadableResource<LinkedHashMap<WifiBand, WifiSettingsData>>>()
        newDataMap[cpeId] = wifiSettingsMap
        return wifiSettingsMap
    }

    fun getOriginalData(cpeId: String): HashMap<WifiBand, WifiSettingsData>? {
        return originalDataMap[cpeId]
    }

    fun getLiveUpdateData(cpeId: String): SingleLiveEvent<LoadableResource<Boolean>> {
        val liveUpdateData = liveUpdateDataMap[cpeId] ?: SingleLiveEvent<LoadableResource<Boolean>>()
        liveUpdateDataMap[cpeId] = liveUpdateData
        return liveUpdateData
    }

    fun resetNewData(cpeId: String) {
        getNewData(cpeId).value = null
    }

    fun clear() {
        originalDataMap.clear()
        newDataMap.clear()
        liveUpdateDataMap.clear()
    }

    fun clearCpe(cpeId: String) {
        // The snapshot map is emptied in place rather than removed, so getOriginalData afterwards
        // returns an empty map, not null.
        getOriginalData(cpeId)?.clear()
        getNewData(cpeId).value = null
        getLiveUpdateData(cpeId).value = null
    }

    fun saveSettings(cpeId: String): Boolean {
        // If addOperationType returns false, nothing is queued and the save-progress state is left
        // as it was.
        if (wifiOperationManager.addOperationType(
                cpeId,
                WIFIOperationType.WIFI_SETTINGS_UPDATE
            )
        ) {
            getLiveUpdateData(cpeId).value = LoadableResource.loading()
            val intent = Intent(context, WIFISettingsService::class.java)
            // This requires loaded data: a null result throws NullPointerException here, before
            // anything is queued.
            val settingsRequest = getSettingsRequest(getupdatedSettings(cpeId)?.result!!)
            intent.putExtra("cpeId", cpeId)
            intent.putExtra("wifiSettingsRequest", settingsRequest)
            WIFISettingsService.enqueueWork(context, intent)
            return true
        }
        return false
    }

    private fun setOriginalData(
        wifiSettingsMap: LinkedHashMap<WifiBand, WifiSettingsData>,
        cpeId: String
    ) {
        val originalData: HashMap<WifiBand, WifiSettingsData> = HashMap()
        wifiSettingsMap.forEach {
            // The snapshot stores the copy() result, not the entry held in the live map that
            // updateData edits.
            originalData[it.key] = it.value.copy()
        }
        originalDataMap[cpeId] = originalData
    }

    private fun getSettingsRequest(wifiSettingsMap: LinkedHashMap<WifiBand, WifiSettingsData>): UpdateWifiSettingsRequest {
        // The request is built from copy() results, so setting a passphrase to null below works on
        // those copies and not on the live entries.
        val settingsMap = LinkedHashMap<WifiBand, WifiSettingsData>()
        wifiSettingsMap.forEach {
            settingsMap[it.key] = it.value.copy()
        }
        val wifiSettingsActions = WifiSettingsActions()
        // All four bands go through the same steps. A band missing from the map leaves its field
        // in WifiSettingsActions at the default from WifiSettingsActions().
        var newData = settingsMap[WifiBand.WIFI_24G]
        newData?.let {
            // A passphrase equal to the UNKNOWN security code is sent as null.
            if (newData.passphrase == WifiSecurityType.UNKNOWN.code) {
                newData.passphrase = null
            }
            wifiSettingsActions.wifi_24G = WifiSettingsUxData(
                WifiSettingsParameters(
                    newData,
                    getSecurityType(newData.securityType)
                )
            )
        }
        newData = settingsMap[WifiBand.WIFI_50G]
        newData?.let {
            if (newData.passphrase == WifiSecurityType.UNKNOWN.code) {
                newData.passphrase = null
            }
            wifiSettingsActions.wifi_50G = WifiSettingsUxData(
                WifiSettingsParameters(
                    newData,
                    getSecurityType(newData.securityType)
                )
            )
        }
        newData = settingsMap[WifiBand.WIFI_24G_GUEST]
        newData?.let {
            if (newData.passphrase == WifiSecurityType.UNKNOWN.code) {
                newData.passphrase = null
            }
            wifiSettingsActions.wifi_24G_guest = WifiSettingsUxData(
                WifiSettingsParameters(
                    newData,
                    getSecurityType(newData.securityType)
                )
            )
        }
        newData = settingsMap[WifiBand.WIFI_50G_GUEST]
        newData?.let {
            if (newData.passphrase == WifiSecurityType.UNKNOWN.code) {
                newData.passphrase = null
            }
            wifiSettingsActions.wifi_50G_guest = WifiSettingsUxData(
                WifiSettingsParameters(
                    newData,
                    getSecurityType(newData.securityType)
                )
            )
        }
        return UpdateWifiSettingsRequest(
            wifiSettingsActions
        )
    }

    // Open and WEP networks are saved as mixed WPA2/WPA
    private fun getSecurityType(securityType: String): String {
        return when (securityType) {
            // Every other code, including UNKNOWN, is passed through unchanged.
            WifiSecurityType.OPEN.code, WifiSecurityType.WEP.code -> WifiSecurityType.MIXED_WPA2_WPA.code
            else -> securityType
        }
    }

    fun updateData(cpeId: String, wifiBand: WifiBand, ssidEnabled: Boolean, ssid: String, passPhrase: String) {
        // This requires a loaded result, otherwise the !! throws. A band absent from the map is
        // silently skipped by the safe calls.
        val data = getNewData(cpeId).value?.result!![wifiBand]
        data?.ssidEnabled = ssidEnabled
        data?.ssid = ssid
        data?.passphrase = passPhrase
    }

    fun stateHasChanged(cpeId: String): Boolean {
        // Loading, error or no data at all counts as unchanged.
        return if (getupdatedSettings(cpeId)?.status != LoadableResource.Status.SUCCESS)
            false
        else getupdatedSettings(cpeId)?.result!!.any {
            // The state counts as changed if any band differs in ssidEnabled, ssid or passphrase.
            // For example, a snapshot ssid "A" against an edited "B" gives true. A band with no
            // snapshot entry compares null with its values and counts as changed.
            originalDataMap[cpeId]?.get(it.key)?.ssidEnabled != it.value.ssidEnabled ||
                    originalDataMap[cpeId]?.get(it.key)?.ssid != it.value.ssid ||
                    originalDataMap[cpeId]?.get(it.key)?.passphrase != it.value.passphrase
        }
    }

    fun saveInProgress(cpeId: String): Boolean {
        // This is true only between saveSettings setting loading and handleSuccess or handleError
        // replacing it.
        return getLiveUpdateData(cpeId).value?.status == LoadableResource.Status.LOADING
    }

    fun handleError(cpeId: String, error: Throwable) {
        Logger.d(
            WIFISettingsManager::class.java,
            "Error occurred during wifi settings change: " + error.message
        )
        // Removing the operation type lets a later saveSettings register a new update for this id.
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.WIFI_SETTINGS_UPDATE)
        getLiveUpdateData(cpeId).value = (LoadableResource.error(error))
    }

    fun handleSuccess(cpeId: String) {
        // Falls back to the configuration that was loaded last when this id has no stored entry.
        val configuration = cpeConfigurationMap[cpeId] ?: cpeConfiguration
        getNewData(cpeId).value?.let {
            it.result?.let { resultData ->
                setOriginalData(
                    resultData,
                    cpeId
                )
                // The edited map becomes both the new snapshot and the configuration's settings
                // before the repository write.
                configuration.wifiSettingsMap = resultData
            }
        }
        try {
            cpeConfigurationRepository.update(configuration)
        } catch (e: Exception) {
            handleError(cpeId, e)
        }
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.WIFI_SETTINGS_UPDATE)
        getLiveUpdateData(cpeId).value = LoadableResource.success(true)
    }

    fun getupdatedSettings(cpeId: String): LoadableResource<LinkedHashMap<WifiBand, WifiSettingsData>>? {
        return getNewData(cpeId).value
    }

    fun meshEnabled(cpeId: String): Boolean {
        // Reads the mesh flag from this id's configuration, or from the fallback that was loaded
        // last.
        return (cpeConfigurationMap[cpeId] ?: cpeConfiguration).meshWifiEnabled
    }
}
