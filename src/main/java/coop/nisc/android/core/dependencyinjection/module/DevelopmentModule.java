package coop.nisc.android.core.dependencyinjection.module;

import coop.nisc.android.core.annotation.Cloud;
import coop.nisc.android.core.annotation.GoogleAnalyticsID;
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider;

import toothpick.config.Module;

/**
 * Development binding set, where the cloud address can be changed at runtime rather than fixed at
 * build time.
 */
public class DevelopmentModule extends Module {
  /**
   * A new provider instance is created on each resolution of the Cloud name, since the binding is
   * not marked singleton.
   */
  public DevelopmentModule() {
    // The default GAID for building development apps
    bind(String.class).withName(GoogleAnalyticsID.class).toInstance("UA-00000000-1");
    // Provide the currently selected value from shared preferences.
    bind(String.class).withName(Cloud.class).toProvider(SelectedCloudProvider.class);
  }
}
