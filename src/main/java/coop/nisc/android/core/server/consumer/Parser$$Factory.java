/*
 * Builds a Parser for Toothpick by taking the Gson from the requesting scope and passing it to the
 * constructor.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class Parser$$Factory implements Factory<Parser> {

  @Override public Parser createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    Parser parser = new Parser(gson);
    return parser;
  }

  /**
   * Both flags are false, so Parser is unscoped and its Gson resolves from the given scope.
   */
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
