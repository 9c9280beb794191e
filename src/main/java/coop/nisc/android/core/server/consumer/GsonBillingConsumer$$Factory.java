/*
 * Toothpick factory that builds GsonBillingConsumer in the requesting scope, taking its Gson
 * instance from that scope. It reports no scope annotation, so the consumer is not tied to a
 * scope.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

public final class GsonBillingConsumer$$Factory implements Factory<GsonBillingConsumer> {
  @Override
  public GsonBillingConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = (Gson)targetScope.getInstance(Gson.class);
    return new GsonBillingConsumer(gson);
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
