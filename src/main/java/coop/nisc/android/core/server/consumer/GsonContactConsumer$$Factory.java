/*
 * Builds GsonContactConsumer for the Toothpick dependency injector by taking a Gson and a
 * ConfigurationManager from the requesting scope and passing them to the constructor.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import coop.nisc.android.core.pojo.utility.ConfigurationManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GsonContactConsumer$$Factory implements Factory<GsonContactConsumer> {

  @Override public GsonContactConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    ConfigurationManager manager = targetScope.getInstance(coop.nisc.android.core.pojo.utility.ConfigurationManager.class);
    GsonContactConsumer gsonContactConsumer = new GsonContactConsumer(gson, manager);
    return gsonContactConsumer;
  }

  /**
   * Returning false here and below tells Toothpick the class has no scope or singleton annotation,
   * so no scope holds on to the instance.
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
