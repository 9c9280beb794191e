/*
 * Creates a WebServiceEncryptionProvider for the Toothpick injector. It pulls a RestClient
 * provider, the PreferenceManager and the EncryptionConsumer from the given scope and passes them
 * to the constructor in that order.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceEncryptionProvider$$Factory implements Factory<WebServiceEncryptionProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public WebServiceEncryptionProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Unlike the other providers in this package, this lookup passes no Secured qualifier, so it
    // resolves the scope's unqualified RestClient binding.
    javax.inject.Provider<coop.nisc.android.core.server.RestClient> restClientProvider = (javax.inject.Provider) targetScope.getProvider(coop.nisc.android.core.server.RestClient.class);
    coop.nisc.android.core.preference.PreferenceManager preferenceManager = (coop.nisc.android.core.preference.PreferenceManager) targetScope.getInstance(coop.nisc.android.core.preference.PreferenceManager.class);
    coop.nisc.android.core.server.consumer.EncryptionConsumer encryptionConsumer = (coop.nisc.android.core.server.consumer.EncryptionConsumer) targetScope.getInstance(coop.nisc.android.core.server.consumer.EncryptionConsumer.class);
    WebServiceEncryptionProvider webServiceEncryptionProvider = new WebServiceEncryptionProvider(restClientProvider, preferenceManager, encryptionConsumer);
    return webServiceEncryptionProvider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution stays in the scope that was passed in.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, so no single instance is kept in a scope.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
