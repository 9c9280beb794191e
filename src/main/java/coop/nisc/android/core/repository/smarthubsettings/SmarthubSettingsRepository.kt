package coop.nisc.android.core.repository.smarthubsettings

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import coop.nisc.android.core.pojo.settings.allSmarthubSettings
import coop.nisc.android.core.server.provider.SmarthubSettingsProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SmarthubSettingsRepository @Inject constructor(
    private val settingsProvider: SmarthubSettingsProvider,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /*
        Blocking methods
     */

    /**
     * Blocking variant of [getLocalSetting]
     */
    fun <T : SmarthubSetting> getLocalSettingBlocking(settingType: SettingType<T>): T? =
        runBlocking { getLocalSetting(settingType) }

    /**
     * Blocking variant of [getSetting]
     */
    @Throws(DataProviderException::class, InterruptedException::class)
    fun <T : SmarthubSetting> getSettingBlocking(settingType: SettingType<T>): T =
        runBlocking { getSetting(settingType) }

    /**
     * Blocking variant of [refreshSetting]
     */
    @Throws(DataProviderException::class)
    fun <T : SmarthubSetting> refreshSettingBlocking(settingType: SettingType<T>): T =
        runBlocking { refreshSetting(settingType) }

    /*
        Suspending methods
     */

    /**
     * Gets a [SmarthubSetting] from local storage only, without fetching from the server
     */
    suspend fun <T : SmarthubSetting> getLocalSetting(settingType: SettingType<T>): T? =
        withContext(ioDispatcher) {
            // Lookup order is memory cache, then the storage chosen for the type, then the
            // default; a storage hit is copied into the memory cache.
            when {
                SmarthubSettingsMemCache.contains(settingType) -> SmarthubSettingsMemCache.get(settingType)
                DataSource.get(settingType).containsSmarthubSettingData(settingType) -> {
                    DataSource.get(settingType).getSmarthubSettingData(settingType).also {
                        SmarthubSettingsMemCache.set(settingType, it)
                    }
                }
                else -> settingType.default
            }
        }

    /**
     * Gets a [SmarthubSetting] by refreshing from server if needed
     * This SHOULD be used in most cases. Where a refresh cannot be attempted,
     * [getLocalSetting] can be used instead.
     */
    @Throws(DataProviderException::class)
    suspend fun <T : SmarthubSetting> getSetting(settingType: SettingType<T>): T =
        getSettingInternal(settingType)

    /**
     * Forces a refresh of specified [SmarthubSetting], regardless of expiration
     */
    @Throws(DataProviderException::class)
    suspend fun <T : SmarthubSetting> refreshSetting(settingType: SettingType<T>): T =
        getSettingInternal(settingType, true)

    /**
     * Internal helper to get a [SmarthubSetting] by refreshing from server if needed
     * The refresh check and update is synchronized per setting type so only one coroutine can refresh it at a time
     */
    @Throws(DataProviderException::class)
    private suspend fun <T : SmarthubSetting> getSettingInternal(
        settingType: SettingType<T>,
        forceRefresh: Boolean = false
    ): T = withContext(ioDispatcher) {
        // Synchronized block to prevent simultaneous calls from double refreshing
        settingType.refreshLock.withLock {
            // A missing expiration entry, a passed refresh time or absent stored data all count as
            // needing a refresh; a forced refresh skips the check.
            if (forceRefresh || isSettingRefreshNeeded(settingType)) {
                updateSetting(settingType)
            }
        }

        // Read outside the lock; if the fetch returned null, this falls back to stored data or the
        // type's default.
        getLocalSetting(settingType) as T
    }

    /**
     * Clears all three layers for one type, whichever storage it uses.
     */
    suspend fun clear(settingType: SettingType<out SmarthubSetting>): Unit = withContext(ioDispatcher) {
        SmarthubSettingsMemCache.clear(settingType)
        SmarthubSettingsExpirationStorage.remove(settingType)
        DataSource.get(settingType).clear(settingType)
    }

    @Throws(DataProviderException::class)
    private fun <T : SmarthubSetting> fetchSmarthubSetting(settingType: SettingType<T>): T? {
        return settingsProvider.getSetting(settingType)
    }

    /*
        Checks
     */

    internal fun isSettingRefreshNeeded(settingType: SettingType<out SmarthubSetting>): Boolean {
        // With no expiration recorded the setting is always treated as stale.
        return SmarthubSettingsExpirationStorage.get(settingType)?.let { refreshTimeMilliseconds ->
            System.currentTimeMillis() >= refreshTimeMilliseconds || !DataSource.get(settingType)
                .containsSmarthubSettingData(settingType)
        } ?: true
    }

    /*
        Caching
     */

    @Throws(DataProviderException::class)
    internal suspend fun <T : SmarthubSetting> updateSetting(settingType: SettingType<T>) {
        // Storage is written before the expiration, and the memory cache last, so the memory cache
        // only holds data that was also stored.
        try {
            fetchSmarthubSetting(settingType)?.let {
                DataSource.get(settingType).setSmarthubSettingData(it, settingType)
                SmarthubSettingsExpirationStorage.update(settingType)
                SmarthubSettingsMemCache.set(settingType, it)
            }
        } catch (e: DataProviderException) {
            // On a failed update, wipe the stored data and expiration
            withContext(NonCancellable) {
                DataSource.get(settingType).clear(settingType)
                SmarthubSettingsExpirationStorage.remove(settingType)
            }
            // The exception is rethrown after cleanup, so callers see the failure and the next
            // call retries the fetch.
            throw e
        }
    }

    fun clearCache() {
        CacheSmarthubSettingsStorage.removeStoredDomainSettingCache()
        // Settings kept on clear keep their expiration; all others lose it, forcing a refresh on
        // next access.
        allSmarthubSettings.filterNot { it.keepOnClearCache }.forEach {
            SmarthubSettingsExpirationStorage.remove(it)
        }
        SmarthubSettingsMemCache.removeCurrentDomainEntries()
    }

    /**
     * Types marked keepOnClearCache live in preferences so clearCache does not erase them; all
     * others live in the cache storage.
     */
    internal object DataSource {
        fun get(settingType: SettingType<out SmarthubSetting>): SmarthubSettingsStorage {
            return when {
                settingType.keepOnClearCache -> PreferencesSmarthubSettingsStorage
                else -> CacheSmarthubSettingsStorage
            }
        }
    }
}
