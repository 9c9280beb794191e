package coop.nisc.android.core.repository.smarthubsettings

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import coop.nisc.android.core.util.UtilFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * This storage class is responsible for reading/writing domain specific SmartHub settings data
 * from the cache directory on the device's file system.
 *
 * Each domain stores its information in its own directory.
 *
 * In the event that an error occurs during this process, the processed SettingType will
 * have its data removed from the cache, allowing it to be set again on the next attempt to
 * get this SettingType.
 */
object CacheSmarthubSettingsStorage :
    SmarthubSettingsStorage() {

    /**
     * Resolved on every access rather than held, so each call uses whatever instance the injector
     * currently provides.
     */
    private val appContext: Context
        get() = SmartHubToothpick.injector.getInstance(Context::class.java)

    /**
     * Also resolved per access, so a change of current domain is picked up by the next call.
     */
    private val serviceProviderContext: ServiceProviderContext
        get() = SmartHubToothpick.injector.getInstance(ServiceProviderContext::class.java)

    override fun <T : SmarthubSetting?> getSmarthubSettingData(settingType: SettingType<T>): T {
        val settingFile = getSettingFile(settingType)

        try {
            // An empty file, which getSettingFile creates on first access, makes Gson return null
            // instead of throwing, so a never-written setting reads as null here rather than as
            // the default.
            return Gson().fromJson(settingFile.readText(), settingType.typeToken)
        } catch (e: Exception) {
            // I/O and JSON syntax failures clear the file and fall back to the default; any other
            // exception is rethrown from handleException, so the return below is not reached for
            // it.
            handleException(e, settingType, "Read operation failed for ${settingType.javaClass.simpleName}")
            return settingType.default as T
        }
    }

    override fun <T : SmarthubSetting> setSmarthubSettingData(
        smarthubSetting: T,
        settingType: SettingType<in T>,
    ) {
        val settingFile = getSettingFile(settingType)

        try {
            val settingJson = Gson().toJson(smarthubSetting)
            // writeText replaces the whole file, so older content never survives a shorter write.
            settingFile.writeText(settingJson)
        } catch (e: Exception) {
            handleException(
                e,
                settingType,
                "Write operation failed for ${settingType.javaClass.simpleName}"
            )
        }
    }

    /**
     * Checks length rather than existence because getSettingFile always creates the file, so
     * existence alone would be true for every setting.
     */
    override fun containsSmarthubSettingData(settingType: SettingType<out SmarthubSetting?>): Boolean {
        return try {
            val settingFile = getSettingFile(settingType)
            settingFile.length() > 0
        } catch (e: Exception) {
            false
        }
    }

    override fun clear(settingType: SettingType<out SmarthubSetting?>) {
        // Deleting is enough; the next access through getSettingFile recreates an empty file.
        getSettingFile(settingType).delete()
    }

    /**
     * Removes the contents and the directory containing the setting cache for the current domain.
     * This will leave the domain's main cache directory intact, but clear its settings sub-directory.
     */
    fun removeStoredDomainSettingCache() {
        // Only the settings sub-directory is removed; getDomainSettingDir recreates it on the next
        // call.
        getDomainSettingDir().deleteRecursively()
    }

    /**
     * Retrieve the file containing local settings data for a given [SettingType] constrained to the
     * current domain. If the file doesn't exist, it will be created and returned.
     */
    private fun getSettingFile(settingType: SettingType<out SmarthubSetting?>): File {
        val domainSettingCacheDir = getDomainSettingDir()
        val domainSettingFileName = getSettingFileName(settingType)

        // The file lives under the current domain, so the same setting type maps to a different
        // file per domain.
        val domainSettingFile = File("$domainSettingCacheDir/$domainSettingFileName")

        if (!domainSettingFile.exists()) {
            // Creating the file here is what lets readText and length work without a missing-file
            // case for a new setting.
            domainSettingFile.createNewFile()
        }

        return domainSettingFile
    }

    /**
     * Retrieve the directory containing domain specific settings data on the device's internal storage
     * for the current domain. If the directory does not exist, it will be created.
     */
    private fun getDomainSettingDir(): File {
        val domainCacheDir: File =
            UtilFile.getInternalDomainCacheDir(appContext, serviceProviderContext.currentDomain)
        val domainSettingsDir = File("$domainCacheDir/$SMARTHUB_SETTINGS_DIRECTORY_NAME")

        if (!domainSettingsDir.exists()) {
            // mkdir creates only the last directory, so this relies on the domain cache directory
            // already existing.
            domainSettingsDir.mkdir()
        }

        return domainSettingsDir
    }

    /**
     * Get the name of the file storing all critical cache data for a [SettingType] in a single file.
     */
    private fun getSettingFileName(settingType: SettingType<out SmarthubSetting?>): String {
        // Use the setting key as the file name but force the characters to lower case for
        // consistent file name formatting.
        return settingType.settingKey.lowercase() + ".json"
    }

    /**
     * Handles exceptions thrown during cache file read/write actions.
     * Clears contents of the file in the local cache if an exception occurs.
     * @param e The exception to handle.
     * @param settingType The [SettingType] for the setting that owns the file with the error.
     * @param errMsg The message to be logged along with the exception so that it is distinct
     *               from other messages written to the error log regarding exceptions.
     */
    private fun handleException(
        e: Exception,
        settingType: SettingType<out SmarthubSetting?>,
        errMsg: String,
    ) {
        Logger.e(this.javaClass, errMsg, e)
        // Only I/O and JSON syntax errors are absorbed; FileNotFoundException is an IOException,
        // so both branches behave the same.
        when (e) {
            // If the file could not be accessed, clear the file.
            is FileNotFoundException,
            is IOException,
            -> clear(settingType)

            // If the content in the file is in the wrong format, clear the file.
            is JsonSyntaxException -> clear(settingType)

            else -> throw e
        }
    }

    private const val SMARTHUB_SETTINGS_DIRECTORY_NAME = "smarthub_settings"
}
