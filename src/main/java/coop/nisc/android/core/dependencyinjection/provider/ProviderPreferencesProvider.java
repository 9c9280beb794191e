/*
 * Supplies SharedPreferences whose file is chosen by the current service provider, so each call
 * reflects whichever provider is current at that moment.
 */
package coop.nisc.android.core.dependencyinjection.provider;

import android.app.Application;
import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provider class to provide the sharedPreferences instance based off of the current servicing
 *   provider.
 */
public class ProviderPreferencesProvider implements Provider<SharedPreferences> {
  @Inject
  Application application;
  @Inject
  ServiceProviderContext serviceProviderContext;

  @Override
  public SharedPreferences get() {
    // The filename is resolved again on every get() call rather than cached, so a change of
    // current provider leads to a different preferences file on the next call.
    String filename = PreferenceManager.getPreferencesFilename(serviceProviderContext.getCurrent());
    return application.getSharedPreferences(filename, Application.MODE_PRIVATE);
  }
}
