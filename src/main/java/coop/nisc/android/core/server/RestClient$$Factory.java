/*
 * Supplies RestClient instances to the Toothpick injector. createInstance pulls the Context,
 * OkHttpClient, Gson and PreferenceManager out of the given scope and passes them to the
 * constructor. Neither scope annotation is reported, so nothing here ties an instance to a scope
 * or makes it a singleton.
 */
package coop.nisc.android.core.server;

import android.content.Context;

import com.google.gson.Gson;

import coop.nisc.android.core.preference.PreferenceManager;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class RestClient$$Factory implements Factory<RestClient> {
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public RestClient createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so dependencies resolve in the scope the
    // caller passed.
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    OkHttpClient httpClient = scope.getInstance(OkHttpClient.class);
    Gson gson = scope.getInstance(Gson.class);
    PreferenceManager preferences = scope.getInstance(PreferenceManager.class);
    return new RestClient(context, httpClient, gson, preferences);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
