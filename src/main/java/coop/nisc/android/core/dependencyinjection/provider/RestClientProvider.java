/*
 * Builds a RestClient from the injected application, HTTP client, Gson and preference manager;
 * Toothpick fills these four fields before get() can use them.
 */
package coop.nisc.android.core.dependencyinjection.provider;

import android.app.Application;

import com.google.gson.Gson;

import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public class RestClientProvider implements Provider<RestClient> {
  @Inject
  Application application;
  @Inject
  OkHttpClient httpClient;
  @Inject
  Gson gson;
  @Inject
  PreferenceManager preferenceManager;

  @Override
  public RestClient get() {
    // Each get() call constructs a new RestClient around the same injected collaborators.
    return new RestClient(application, httpClient, gson, preferenceManager);
  }
}
