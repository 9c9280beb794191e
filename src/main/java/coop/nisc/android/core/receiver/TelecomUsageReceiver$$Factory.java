/*
 * Toothpick factory that builds a TelecomUsageReceiver through its no-argument constructor, then
 * runs the member injector on it with the same scope it was given. This fills the bus field before
 * the instance is returned.
 */
package coop.nisc.android.core.receiver;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TelecomUsageReceiver$$Factory implements Factory<TelecomUsageReceiver>{
  private MemberInjector<TelecomUsageReceiver> memberInjector = new TelecomUsageReceiver$$MemberInjector();

  @Override public TelecomUsageReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TelecomUsageReceiver telecomUsageReceiver = new TelecomUsageReceiver();
    memberInjector.inject(telecomUsageReceiver, targetScope);
    return telecomUsageReceiver;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With both flags false, Toothpick treats the receiver as unscoped and not a singleton, so each
   * request makes a new instance.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
