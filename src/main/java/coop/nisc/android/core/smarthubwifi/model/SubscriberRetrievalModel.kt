/*
 * Loads the subscriber list, serving it from the local repository unless it is empty or a refresh
 * is forced, and otherwise fetching from the WIFISetupProvider. After a fetch it stores the
 * subscribers, then records in provider preferences whether any of them are entitled.
 * initSubscribers is a non-suspending variant that always reloads from the server.
 */
package coop.nisc.android.core.smarthubwifi.model

import android.content.Context

import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.database.repository.SubscriberRepository
import coop.nisc.android.core.smarthubwifi.pojo.ObjectDataInformation
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

class SubscriberRetrievalModel @Inject constructor(
        private val context: Context,
        private val subscriberRepository: SubscriberRepository,
        private val wifiSetupProvider: WIFISetupProvider,
        private val preferenceManager: PreferenceManager
) {

    /**
     * Without a refresh, a cached list is returned untouched; an empty cache counts as a miss and
     * triggers a fetch.
     */
    @Throws(DataProviderException::class)
    suspend fun getSubscribers(forceRefresh: Boolean): List<Subscriber> {
        var subList: List<Subscriber> = ArrayList()
        if (forceRefresh) {
            subscriberRepository.clear()
        } else {
            subList = ArrayList(subscriberRepository.getSubscribers())
        }

        if (subList.isEmpty()) {
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve subscribers. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }
            val subscriberWrapper = wifiSetupProvider.getSubscribers()
            // The repository is cleared only when the server returned data, so an empty response
            // leaves existing rows in place.
            if (subscriberWrapper.data.isNotEmpty()) {
                subscriberRepository.clear()
            }
            // Wrap the subscribers from the server in a Subscriber pojo
            // and add them to the repository
            var subscriber: Subscriber?
            val subscribers: List<ObjectDataInformation> = subscriberWrapper.data
            for (sub in subscribers) {
                // Each wrapper's data is added one at a time, and the list is then read back from
                // the repository.
                subscriber = sub.data
                subscriberRepository.add(subscriber)
            }
            subList = ArrayList(subscriberRepository.getSubscribers())
            // The flag is true only for a non-empty list that UtilWifi.entitledSubscribers
            // accepts; an empty list gives false without calling it.
            preferenceManager.providerPreferences.edit().putBoolean("wifiManageableDevices", subList.isNotEmpty() &&
                    UtilWifi.entitledSubscribers(subList)).apply()

            // In the wifi app, the first subscriber's subId is saved under the "email" key;
            // nothing is written if the list is empty or the subId is null.
            if (NiscMobileApplication.isWifiApp()) {
                val subId = subList.firstOrNull()?.subId
                subId?.let { preferenceManager.providerPreferences.edit().putString("email", subId).apply() }
            }
        }
        return subList
    }

    @Throws(DataProviderException::class)
    fun initSubscribers() {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException("Unable to retrieve subscribers. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
        }
        subscriberRepository.clear()
        val wrapper = wifiSetupProvider.getSubscribers()
        val subList = ArrayList<Subscriber>()
        for (sub in wrapper.data) {
            // Wrappers whose data is null are skipped, and the rest are stored in one bulk add.
            sub.data?.let { subList.add(it) }
        }
        subscriberRepository.add(subList)
        preferenceManager.providerPreferences.edit().putBoolean("wifiManageableDevices", subList.isNotEmpty() &&
                UtilWifi.entitledSubscribers(subList)).apply()
    }
}
