package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GsonTroubleTicketConsumer$$Factory implements Factory<GsonTroubleTicketConsumer> {

  /**
   * Resolves Gson from the given scope and returns a new consumer each time.
   */
  @Override public GsonTroubleTicketConsumer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    GsonTroubleTicketConsumer gsonTroubleTicketConsumer = new GsonTroubleTicketConsumer(gson);
    return gsonTroubleTicketConsumer;
  }

  /**
   * No scope annotation and no singleton, so each request gets a fresh instance.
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
