/*
 * Starts the application in development Wi-Fi mode. onCreate applies Toothpick's development
 * configuration with reflection and opens the root scope. It installs DefaultModule with
 * DevelopmentModule, injects the application, then sets devWifi mode and build information before
 * calling the base onCreate. Logging uses DevelopmentLoggerConfig.
 */
package coop.nisc.android.core.application

import coop.nisc.android.core.buildinformation.BuildInformation
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.dependencyinjection.module.DevelopmentModule
import coop.nisc.android.core.log.LoggerConfig
import coop.nisc.android.core.log.impl.DevelopmentLoggerConfig
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * Application instance used in the development wifi mode
 */
open class DevWifiApplication(private val buildConfigClass: Class<*>) : NiscMobileApplication() {

    override fun onCreate() {

        Toothpick.setConfiguration(Configuration.forDevelopment().enableReflection())

        val appScope = Toothpick.openScope(Scopes.ROOT)

        initToothpick(appScope)
        Toothpick.inject(this, appScope)

        setMode(Mode.devWifi)
  setBuildInformation(BuildInformation.obtain(applicationContext, buildConfigClass, BuildInformation.ProductFlavor.PRODUCTION))

        super.onCreate()
    }

    override fun getLoggerConfiguration(): LoggerConfig {
        return DevelopmentLoggerConfig()

    }

  /**
   * Must run before Toothpick.inject in onCreate, so the injected members can be bound from these
   * modules.
   */
  fun initToothpick(appScope: Scope) {
        appScope.installModules(
            DefaultModule(this),
            DevelopmentModule()
        )
    }
}
