/*
 * Creates WIFISecuredRestClientProvider objects for Toothpick by resolving all eight constructor
 * dependencies from the scope passed to createInstance. These include the account, Wi-Fi setup and
 * configuration objects the secured provider uses when it renews tokens. No scope binding or
 * shared instance is requested, so every lookup yields a new provider, and the target scope is
 * simply the caller's scope.
 */
package coop.nisc.android.core.smarthubwifi.dependencyinjection.provider

import android.app.Application

import com.google.gson.Gson

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import okhttp3.OkHttpClient

import toothpick.Factory
import toothpick.Scope

class `WIFISecuredRestClientProvider$$Factory`: Factory<WIFISecuredRestClientProvider> {

  override fun hasScopeAnnotation() = false

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope): Scope = scope

  override fun createInstance(scope: Scope): WIFISecuredRestClientProvider {

    val targetScope = getTargetScope(scope)
     val param1 = targetScope.getInstance(Application::class.java)
     val param2 = targetScope.getInstance(PreferenceManager::class.java)
     val param3 = targetScope.getInstance(ServiceProviderContext::class.java)
     val param4 = targetScope.getInstance(OkHttpClient::class.java)
     val param5 = targetScope.getInstance(Gson::class.java)
     val param6 = targetScope.getInstance(AccountProvider::class.java)
     val param7 = targetScope.getInstance(WIFISetupProvider::class.java)
     val param8 = targetScope.getInstance(ConfigurationManager::class.java)


    // Dependencies are passed by position, so adding or reordering a constructor parameter needs a
    // matching getInstance call here in the same place.
    val wIFISecuredRestClientProvider = WIFISecuredRestClientProvider(param1, param2, param3, param4, param5, param6, param7, param8)

    return wIFISecuredRestClientProvider
  }

}
