/*
 * Toothpick factory that creates DefaultEncryptionConsumer through its package-private constructor
 * in the requesting scope. It reports no scope annotation, so the instance is not tied to a scope.
 */
package coop.nisc.android.core.server.consumer;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultEncryptionConsumer$$Factory implements Factory<DefaultEncryptionConsumer> {
  @Override
  public DefaultEncryptionConsumer createInstance(Scope scope) {
    return new DefaultEncryptionConsumer();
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
