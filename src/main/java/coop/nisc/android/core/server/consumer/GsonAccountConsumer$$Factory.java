/*
 * Toothpick factory that builds GsonAccountConsumer in the requesting scope. It first resolves the
 * Gson and ConfigurationManager dependencies from that same scope, then passes them to the
 * constructor. It reports no scope annotation, so the consumer is not tied to a scope.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import coop.nisc.android.core.pojo.utility.ConfigurationManager;

import toothpick.Factory;
import toothpick.Scope;

public final class GsonAccountConsumer$$Factory implements Factory<GsonAccountConsumer> {
  @Override
  public GsonAccountConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = (Gson)targetScope.getInstance(Gson.class);
    ConfigurationManager configurationManager = (ConfigurationManager)targetScope.getInstance(ConfigurationManager.class);
    return new GsonAccountConsumer(gson, configurationManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
