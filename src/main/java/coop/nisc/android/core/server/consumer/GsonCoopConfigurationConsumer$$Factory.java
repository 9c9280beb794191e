/*
 * Builds GsonCoopConfigurationConsumer for Toothpick by fetching an Android Context and a
 * GsonBuilder from the requesting scope and passing both to the constructor.
 */
package coop.nisc.android.core.server.consumer;

import android.content.Context;

import com.google.gson.GsonBuilder;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GsonCoopConfigurationConsumer$$Factory implements Factory<GsonCoopConfigurationConsumer> {

  @Override public GsonCoopConfigurationConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    com.google.gson.GsonBuilder gsonBuilder = targetScope.getInstance(com.google.gson.GsonBuilder.class);
    GsonCoopConfigurationConsumer gsonCoopConfigurationConsumer = new GsonCoopConfigurationConsumer(context, gsonBuilder);
    return gsonCoopConfigurationConsumer;
  }

  /**
   * Both flags are false, so Toothpick treats the class as unscoped and not as a scope singleton.
   * getTargetScope resolves dependencies from the scope it is given.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
        return scope;
  }
}
