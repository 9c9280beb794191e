/*
 * Toothpick factory that creates TroubleTicketInMemCache through its no-argument constructor and,
 * because it reports a scope annotation, places it in the root scope of the requesting scope.
 */
package coop.nisc.android.core.server.cache;

import toothpick.Factory;
import toothpick.Scope;

public final class TroubleTicketInMemCache$$Factory implements Factory<TroubleTicketInMemCache> {
  @Override
  public TroubleTicketInMemCache createInstance(Scope scope) {
    return new TroubleTicketInMemCache();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
