/*
 * Builds ConfigurationManagerImpl for the Toothpick container. createInstance resolves the six
 * constructor arguments from the scope given by getTargetScope, which is always the root scope,
 * and passes them in constructor order. The two flag methods report a scope annotation on the
 * class but no provides-singleton-in-scope annotation.
 */
package coop.nisc.android.core.pojo.utility;

import com.google.gson.Gson;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.consumer.Parser;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigurationManagerImpl$$Factory implements Factory<ConfigurationManagerImpl> {
  @Override
  public ConfigurationManagerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Integer is looked up by a qualifier name string, so this text must match the name under
    // which the API level is bound in the root scope.
    Integer clientAPILevel = targetScope.getInstance(java.lang.Integer.class, "coop.nisc.android.core.annotation.APILevel");
    Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    Injector injector = targetScope.getInstance(coop.nisc.android.core.dependencyinjection.provider.Injector.class);
    PreferenceManager preferenceManager = targetScope.getInstance(coop.nisc.android.core.preference.PreferenceManager.class);
    Parser parser = targetScope.getInstance(coop.nisc.android.core.server.consumer.Parser.class);
    ServiceProviderContext serviceProviderContext = targetScope.getInstance(coop.nisc.android.core.ServiceProviderContext.class);
    return new ConfigurationManagerImpl(clientAPILevel, gson, injector, preferenceManager, parser, serviceProviderContext);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }
}
