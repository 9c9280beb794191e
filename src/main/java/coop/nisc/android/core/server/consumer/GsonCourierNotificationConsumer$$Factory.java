/*
 * Builds GsonCourierNotificationConsumer for Toothpick from the Gson in the requesting scope.
 * Being in the same package lets it call the package-private constructor.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GsonCourierNotificationConsumer$$Factory implements Factory<GsonCourierNotificationConsumer> {

  @Override public GsonCourierNotificationConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.google.gson.Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    GsonCourierNotificationConsumer gsonCourierNotificationConsumer = new GsonCourierNotificationConsumer(gson);
    return gsonCourierNotificationConsumer;
  }

  /**
   * The false flags mark the class as unscoped and not a scope singleton, and dependencies resolve
   * from the given scope.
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
