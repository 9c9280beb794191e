/*
 * Toothpick factory that builds OutagesInMemCache with its no-argument constructor and, since it
 * reports a scope annotation, targets the root scope of whichever scope asks for it.
 */
package coop.nisc.android.core.server.cache;

import toothpick.Factory;
import toothpick.Scope;

public final class OutagesInMemCache$$Factory implements Factory<OutagesInMemCache> {
  @Override
  public OutagesInMemCache createInstance(Scope scope) {
    return new OutagesInMemCache();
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
