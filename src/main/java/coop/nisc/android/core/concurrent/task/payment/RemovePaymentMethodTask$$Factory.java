/*
 * Builds a RemovePaymentMethodTask for Toothpick by looking up a Context, a BillingProvider and a
 * Bus in the given scope and passing them to the task's injected constructor. It reports neither a
 * scope nor a singleton annotation, and getTargetScope returns the scope it receives, so
 * dependencies resolve in the requesting scope.
 */
package coop.nisc.android.core.concurrent.task.payment;

import android.content.Context;

import com.squareup.otto.Bus;

import coop.nisc.android.core.server.provider.BillingProvider;

import toothpick.Factory;
import toothpick.Scope;

/** Factory class used by Toothpick to instantiate {@link RemovePaymentMethodTask} instances. */
public final class RemovePaymentMethodTask$$Factory implements Factory<RemovePaymentMethodTask> {
  @Override
  @SuppressWarnings("unchecked")
  public RemovePaymentMethodTask createInstance(Scope scope) {
    // Because getTargetScope returns its argument, this is the scope passed to createInstance.
    Scope targetScope = getTargetScope(scope);

    Object parentScopeInstance0 = targetScope.getInstance(Context.class);
    @SuppressWarnings("UnnecessaryLocalVariable")
    Context component0 = (Context) parentScopeInstance0;
    Object parentScopeInstance1 = targetScope.getInstance(BillingProvider.class);
    @SuppressWarnings("UnnecessaryLocalVariable")
    BillingProvider component1 = (BillingProvider) parentScopeInstance1;
    Object parentScopeInstance2 = targetScope.getInstance(Bus.class);
    @SuppressWarnings("UnnecessaryLocalVariable")
    Bus component2 = (Bus) parentScopeInstance2;
    // The argument order must match the RemovePaymentMethodTask constructor: Context,
    // BillingProvider, then Bus.
    return new RemovePaymentMethodTask(component0, component1, component2);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
