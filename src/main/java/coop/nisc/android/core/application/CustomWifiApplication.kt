/*
 * Starts an application tied to a single service provider domain. onCreate applies Toothpick's
 * production configuration with reflection and opens the root scope. It installs DefaultModule and
 * ProductionModule, then injects the application. Next it gets ServiceProviderContext from the
 * SmartHubToothpick injector and makes the given domain, in the PRODUCTION cloud environment, the
 * current provider.
 */
package coop.nisc.android.core.application

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.buildinformation.BuildInformation
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.dependencyinjection.module.ProductionModule
import coop.nisc.android.core.log.LoggerConfig
import coop.nisc.android.core.log.impl.ProductionLoggerConfig
import coop.nisc.android.core.pojo.domain.CloudEnvironment
import coop.nisc.android.core.pojo.utility.ServiceProvider
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * Application instance used in the custom wifi mode, bound to the service provider of the given domain
 */
open class CustomWifiApplication(
    private val domain: String,
    private val buildConfigClass: Class<*>
) : NiscMobileApplication() {

    override fun onCreate() {
        // Set first, so the scope opened next and every injection after it use this configuration.
        Toothpick.setConfiguration(Configuration.forProduction().enableReflection())

        val appScope = Toothpick.openScope(Scopes.ROOT)

        initToothpick(appScope)
        // Modules are installed before injecting, so the application's members can be bound from
        // them.
        Toothpick.inject(this, appScope)

        val serviceProviderContext = SmartHubToothpick.getInjector()
            .getInstance(ServiceProviderContext::class.java)

        setMode(Mode.customWifi)
        serviceProviderContext.setCurrent(
            ServiceProvider(
                domain,
                CloudEnvironment.PRODUCTION
            )
        )

        setBuildInformation(BuildInformation.obtain(applicationContext, buildConfigClass, BuildInformation.ProductFlavor.PRODUCTION))


        // Runs last, so the base startup already has the mode, the service provider and the build
        // information.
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
