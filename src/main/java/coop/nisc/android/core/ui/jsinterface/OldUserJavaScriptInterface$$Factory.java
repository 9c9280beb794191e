/*
 * Toothpick factory for OldUserJavaScriptInterface. It reads the Injector and Context from the
 * given scope, calls the @Inject constructor, then applies the member injector, which sets mPrefs
 * again from the scope. With no scope or singleton annotation, the given scope is used unchanged
 * and every request builds a new object.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.content.Context;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class OldUserJavaScriptInterface$$Factory implements Factory<OldUserJavaScriptInterface> {
  private MemberInjector<OldUserJavaScriptInterface> memberInjector = new OldUserJavaScriptInterface$$MemberInjector();

  @Override public OldUserJavaScriptInterface createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Injector injector = targetScope.getInstance(Injector.class);
    Context context = targetScope.getInstance(Context.class);
    
    OldUserJavaScriptInterface oldUserJavaScriptInterface = new OldUserJavaScriptInterface(injector, context);
    // Runs after the constructor, so the scope's SharedPreferences replaces the one the
    // constructor got from the Injector.
    memberInjector.inject(oldUserJavaScriptInterface, targetScope);
    return oldUserJavaScriptInterface;
  }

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
