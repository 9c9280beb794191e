/*
 * Starts the application in production Wi-Fi mode. onCreate applies Toothpick's production
 * configuration with reflection and opens the root scope. It installs DefaultModule and
 * ProductionModule, injects the application, and sets wifi mode and production build information.
 * Unlike the custom-domain variant, it sets no service provider.
 */
package coop.nisc.android.core.application

import coop.nisc.android.core.buildinformation.BuildInformation
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.dependencyinjection.module.ProductionModule
import coop.nisc.android.core.log.LoggerConfig
import coop.nisc.android.core.log.impl.ProductionLoggerConfig
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * Application instance used in the production wifi mode
 */
open class WifiApplication(private val buildConfigClass: Class<*>) : NiscMobileApplication() {

    override fun onCreate() {
        Toothpick.setConfiguration(Configuration.forProduction().enableReflection())

        val appScope = Toothpick.openScope(Scopes.ROOT)

        initToothpick(appScope)
        Toothpick.inject(this, appScope)

        setMode(Mode.wifi)
        setBuildInformation(BuildInformation.obtain(applicationContext, buildConfigClass, BuildInformation.ProductFlavor.PRODUCTION))
        // Called after the mode and build information are set, so the base startup runs with both
        // in place.
        super.onCreate()
    }

    override fun getLoggerConfiguration(): LoggerConfig {
        return ProductionLoggerConfig()
    }

    fun initToothpick(appScope: Scope) {
        appScope.installModules(
            DefaultModule(this),
            ProductionModule()
        )
    }
}
