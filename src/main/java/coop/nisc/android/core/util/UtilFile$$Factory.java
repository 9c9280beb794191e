/*
 * Toothpick factory that builds UtilFile through its no-argument constructor. It creates a new
 * instance on each request, with no scope or singleton binding, and targets the scope it is asked
 * from.
 */
package coop.nisc.android.core.util;

import toothpick.Factory;
import toothpick.Scope;

public final class UtilFile$$Factory implements Factory<UtilFile> {
  @Override
  public UtilFile createInstance(Scope scope) {
    return new UtilFile();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
