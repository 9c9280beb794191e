/*
 * Toothpick factory that builds a NewUserJavaScriptInterface from a scope. It takes the Injector
 * and Context bound in that scope, calls the constructor, then runs the parent class's member
 * injector to fill the @Inject field. It reports no scope or singleton annotation, so the given
 * scope is used as is and each request gets a new instance.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.content.Context;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class NewUserJavaScriptInterface$$Factory implements Factory<NewUserJavaScriptInterface> {
  private MemberInjector<OldUserJavaScriptInterface> memberInjector = new OldUserJavaScriptInterface$$MemberInjector();

  @Override public NewUserJavaScriptInterface createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Injector injector = targetScope.getInstance(Injector.class);
    Context context = targetScope.getInstance(Context.class);
    
    NewUserJavaScriptInterface newUserJavaScriptInterface = new NewUserJavaScriptInterface(injector, context);
    // Must come after construction: it replaces the mPrefs the constructor took from the Injector
    // with the SharedPreferences bound in the scope.
    memberInjector.inject(newUserJavaScriptInterface, targetScope);
    return newUserJavaScriptInterface;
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
