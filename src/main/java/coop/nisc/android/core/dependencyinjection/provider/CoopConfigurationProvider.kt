/*
 * Supplies the coop configuration held by the ConfigurationManager, turning any failure into a
 * logged warning and a null result.
 */
package coop.nisc.android.core.dependencyinjection.provider

import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import javax.inject.Inject
import javax.inject.Provider

/**
 * Provider for CoopConfiguration
 */
class CoopConfigurationProvider : Provider<CoopConfiguration?> {

    @Inject
    lateinit var configurationManager: ConfigurationManager

    override fun get(): CoopConfiguration? {
        return try {
            // Not cached: the configuration is read from the manager on every call.
            configurationManager.coopConfiguration
        } catch (e: Exception) {
            // Any Exception is logged under the DefaultModule tag and swallowed, so callers must
            // handle a null configuration rather than an exception.
            Logger.w(DefaultModule::class.java, "An error occured getting the coop configuration", e)
            null
        }
    }

}
