/*
 * Lets Toothpick build MainThreadBus with a direct constructor call, and each createInstance call
 * returns a new bus.
 */
package coop.nisc.android.core.concurrent;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory: builds the bus through its injected no-argument constructor. The binding in
 * DefaultModule makes it a singleton in its scope.
 */
public final class MainThreadBus$$Factory implements Factory<MainThreadBus> {
	@Override
	public MainThreadBus createInstance(Scope scope) {
		return new MainThreadBus();
	}

	@Override
	public Scope getTargetScope(Scope scope) {
		// There is no scope annotation, so the bus lives in whichever scope asked for it.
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
