package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GsonDeviceRegistrationConsumer$$Factory implements Factory<GsonDeviceRegistrationConsumer> {

  /**
   * Resolves Gson from the given scope and creates a new consumer on each call.
   */
  @Override public GsonDeviceRegistrationConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    GsonDeviceRegistrationConsumer gsonDeviceRegistrationConsumer = new GsonDeviceRegistrationConsumer(gson);
    return gsonDeviceRegistrationConsumer;
  }

  /**
   * No scope annotation, so the instance is not scope-bound.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * No singleton is kept.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
        return scope;
  }
}
