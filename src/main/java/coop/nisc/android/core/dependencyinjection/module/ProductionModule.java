/*
 * Configures Toothpick bindings for production builds. The named String values for the analytics
 * id and the cloud address are bound to fixed instances, and logging configuration resolves to the
 * production implementation.
 */
package coop.nisc.android.core.dependencyinjection.module;

import coop.nisc.android.core.annotation.Cloud;
import coop.nisc.android.core.annotation.GoogleAnalyticsID;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.log.impl.ProductionLoggerConfig;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;

import toothpick.config.Module;

public class ProductionModule extends Module {
  public ProductionModule() {
    // The GAID for building production apps
    bind(String.class).withName(GoogleAnalyticsID.class).toInstance("UA-00000000-2");
    // Every LoggerConfig request within the scope holding this module gets the same
    // ProductionLoggerConfig instance.
    bind(LoggerConfig.class).to(ProductionLoggerConfig.class).singletonInScope();
    // Production builds always use the fixed production cloud address.
    bind(String.class)
        .withName(Cloud.class)
        .toInstance(CloudEnvironment.PRODUCTION.getAddress());
  }
}
