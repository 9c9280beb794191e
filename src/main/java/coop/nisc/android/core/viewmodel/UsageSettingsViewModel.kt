/*
 * Prepares the usage settings screen for a set of meters at one service location. init runs once
 * per view model on an IO coroutine and reports loading, success or error through dataConfigured.
 * While loading, it collects flow directions, time-of-use rate types and electric presence from
 * the meters, and works out cost and demand visibility. If the saved location id differs from the
 * current one, setToValidSettings fits the stored preferences to what is available and saves them.
 * saveSettings writes the preferences together with the current location id, which the next init
 * compares against.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColorSettingsEntry
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import coop.nisc.android.core.util.UtilUsage

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsageSettingsViewModel : AbstractViewModel() {

    val usagePreferences = UsagePreferences.load(sharedPreferences)
    /**
     * Acts as a run-once guard: once it holds any value, later init calls only update
     * currentServiceLocation.
     */
    val dataConfigured = MutableLiveData<LoadableResource<Unit>>()

    var electricExists = false

    var costEnabled = false

    var demandEnabled = false

    var weatherEnabled = coopConfiguration.isWeatherEnabled

    var touEnabled = false

    var currentServiceLocation: ServiceLocation? = null

    var meters = ArrayList<Meter>()

    /**
     * Holds one entry per distinct rate type found on time-of-use meters. saveSettings turns their
     * enabled flags into touRatePreferences.
     */
    var availableRateTypes: MutableList<RateTypeNameAndColorSettingsEntry> = mutableListOf()

    /**
     * Union of the flow directions reported for every selected meter that has an id.
     */
    var availableFlowDirections: MutableSet<FlowDirection> = mutableSetOf()

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var coopConfiguration: CoopConfiguration

    @Inject
    lateinit var defaultDatabaseTouReadingProvider: DefaultDatabaseTouReadingProvider

    @Inject
    lateinit var databaseIntervalReadingProvider: DatabaseIntervalReadingProvider

    fun init(selectedMeters: ArrayList<Meter>, account: Account, serviceLocation: ServiceLocation) {
        currentServiceLocation = serviceLocation
        // The location is assigned before this guard, so a repeated init still changes which id
        // saveSettings records.
        if (dataConfigured.value != null) return

        dataConfigured.value = LoadableResource.loading()

        // The loading value is set on the calling thread. Results are posted back with
        // withContext(Dispatchers.Main) because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                meters = selectedMeters
                // Must run before setToValidSettings, which reads touEnabled,
                // availableFlowDirections and availableRateTypes.
                setupTouAndFlowdirections(meters)

                demandEnabled = UtilUsage.getDemandVisibility(serviceLocation, coopConfiguration)
                costEnabled = UtilUsage.getCostVisibility(account, coopConfiguration)

                // Stored preferences may not fit a service location other than the last one seen.
                if (sharedPreferences.getString("lastSeenServiceLocation", null) !=
                    serviceLocation.serviceLocationId.serviceLocation
                ) {
                    setToValidSettings()
                }

                withContext(Dispatchers.Main) { dataConfigured.value = LoadableResource.success(Unit) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { dataConfigured.value = LoadableResource.error(e) }
            }
        }
    }

    private fun setToValidSettings() {
        // Weather needs both the coop setting and the user's choice; unlike cost, demand and time
        // of use, turning it off does not force showUsage on.
        usagePreferences.showWeather = weatherEnabled && usagePreferences.showWeather
        usagePreferences.showCost = shouldEnable(usagePreferences.showCost, costEnabled)
        usagePreferences.showDemand = shouldEnable(usagePreferences.showDemand, demandEnabled)
        usagePreferences.showTimeOfUse = shouldEnable(usagePreferences.showTimeOfUse, touEnabled)
        // These three flags are overwritten rather than combined with stored values: meters
        // reporting FORWARD and NET end with consumption and net on and generation off.
        usagePreferences.showConsumption = FlowDirection.FORWARD in availableFlowDirections
        usagePreferences.showGeneration = FlowDirection.REVERSE in availableFlowDirections
        usagePreferences.showNet = FlowDirection.NET in availableFlowDirections
        // When time of use stays shown after a location change, every available rate type is
        // switched on.
        if (usagePreferences.showTimeOfUse) {
            for (entry in availableRateTypes) {
                entry.enabled = true
            }
        }
        saveSettings()
    }

    // A preference that can't be shown is turned off and usage is shown instead.
    private fun shouldEnable(usagePreference: Boolean, isEnabled: Boolean): Boolean {
        var preference = usagePreference
        // With a stored true and the feature unavailable, it returns false and sets showUsage. A
        // stored false stays false even when the feature is available.
        if (preference && !isEnabled) {
            usagePreferences.showUsage = true
            preference = false
        }
        return preference
    }

    fun saveSettings() {
        // Without a time-of-use meter, the stored rate list is left as it was.
        if (touEnabled)
            usagePreferences.touRatePreferences = UtilUsage.getRatePreferencesToSave(availableRateTypes)

        usagePreferences.save(sharedPreferences)
        // Stores the location id next to the preferences, so init can tell whether they were
        // already fitted to this location; with no location, null is stored.
        sharedPreferences.edit()
            .putString("lastSeenServiceLocation", currentServiceLocation?.serviceLocationId?.serviceLocation)
            .apply()
    }

    private suspend fun setupTouAndFlowdirections(meters: ArrayList<Meter>) {
        // A sorted set merges duplicate rate types across meters and orders them by
        // RateTypeNameAndColor's natural ordering.
        val rateTypes = sortedSetOf<RateTypeNameAndColor>()
        for (meter in meters) {
            val meterId = meter.meterId
            if (meterId != null) {
                availableFlowDirections.addAll(databaseIntervalReadingProvider.getFlowDirections(meterId))
            }
            if (meter.isTou) {
                touEnabled = true
                rateTypes.addAll(defaultDatabaseTouReadingProvider.getRateTypes(hashSetOf(meter.meterNumber)))
            }
            if (meter.industry == Industry.ELECTRIC) {
                electricExists = true
            }

        }
        val existingPrefs: ArrayList<RateTypeNameAndColor>? = usagePreferences.touRatePreferences

        rateTypes.forEach { rateTypeNameAndColor ->
            val isEnabled = existingPrefs == null || rateTypeNameAndColor in existingPrefs
            availableRateTypes.add(
                RateTypeNameAndColorSettingsEntry(
                    isEnabled,
                    rateTypeNameAndColor.rateType,
                    rateTypeNameAndColor.displayLabel,
                    rateTypeNameAndColor.color
                )
            )
        }

    }
}
