/*
 * Application for a build tied to one fixed domain. onCreate enables reflection in Toothpick,
 * installs the default and production modules in the root scope and injects itself. It then sets
 * custom mode, makes that domain the current service provider in the production cloud environment
 * and records production build information. Only then does it call the base onCreate, which reads
 * the injected fields and the build information, so these steps must stay before that call.
 */
package coop.nisc.android.core.application;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.buildinformation.BuildInformation;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.module.DefaultModule;
import coop.nisc.android.core.dependencyinjection.module.ProductionModule;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.log.impl.ProductionLoggerConfig;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;
import coop.nisc.android.core.pojo.utility.ServiceProvider;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.configuration.Configuration;

public class CustomApplication extends NiscMobileApplication {

    private final String domain;
    private final Class buildConfigClass;

    public CustomApplication(String domain, Class buildConfigClass) {
        this.domain = domain;
        this.buildConfigClass = buildConfigClass;
    }

    @Override
    public void onCreate() {
        Toothpick.setConfiguration(Configuration.forProduction().enableReflection());
        Scope appScope = Toothpick.openScope(Scopes.ROOT);
        initToothpick(appScope);
        // Must precede super.onCreate, which uses the injected injector field.
        Toothpick.inject(this, appScope);

        ServiceProviderContext serviceProviderContext = SmartHubToothpick.getInjector().getInstance(ServiceProviderContext.class);

        setMode(Mode.custom);

        // Set current service provider from the configured domain
        serviceProviderContext.setCurrent(new ServiceProvider(domain, CloudEnvironment.PRODUCTION));

        // Initialize in-depth build information
        setBuildInformation(BuildInformation.obtain(getApplicationContext(), buildConfigClass, BuildInformation.ProductFlavor.PRODUCTION));

        super.onCreate();
    }

    /**
     * Overriding this lets a subclass install different modules before injection runs.
     */
    public void initToothpick(Scope appScope) {
        appScope.installModules(new DefaultModule(this), new ProductionModule());
    }

    @Override
    protected LoggerConfig getLoggerConfiguration() {
        return new ProductionLoggerConfig();
    }
}
