/*
 * Toothpick factory that builds a ContextPauseHandler through its no-argument constructor. It
 * declares neither scope nor singleton, so createInstance returns a new handler on every call, and
 * the target scope is the one passed in.
 */
package coop.nisc.android.core.concurrent;

import toothpick.Factory;
import toothpick.Scope;

public final class ContextPauseHandler$$Factory implements Factory<ContextPauseHandler> {
	@Override
	public boolean hasScopeAnnotation() {
		return false;
	}

	@Override
	public boolean hasProvidesSingletonInScopeAnnotation() {
		return false;
	}

	@Override
	public ContextPauseHandler createInstance(Scope scope) {
		ContextPauseHandler contextPauseHandler = new ContextPauseHandler();
		return contextPauseHandler;
	}

	@Override
	public Scope getTargetScope(Scope scope) {
		return scope;
	}
}
