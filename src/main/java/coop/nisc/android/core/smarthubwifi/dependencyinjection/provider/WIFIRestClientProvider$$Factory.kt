/*
 * Creates WIFIRestClientProvider objects for Toothpick: createInstance resolves the five
 * constructor dependencies from the scope it is handed and passes them by position, so their order
 * must match the constructor's parameter list.
 */
package coop.nisc.android.core.smarthubwifi.dependencyinjection.provider

import android.app.Application

import com.google.gson.Gson

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager

import okhttp3.OkHttpClient

import toothpick.Factory
import toothpick.Scope

class `WIFIRestClientProvider$$Factory`: Factory<WIFIRestClientProvider> {

  /**
   * Neither flag is set, so this factory asks for no scope binding and no single shared instance,
   * and each lookup builds a new provider.
   */
  override fun hasScopeAnnotation() = false

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope): Scope = scope

  override fun createInstance(scope: Scope): WIFIRestClientProvider {

    val targetScope = getTargetScope(scope)
     val param1 = targetScope.getInstance(Application::class.java)
     val param2 = targetScope.getInstance(PreferenceManager::class.java)
     val param3 = targetScope.getInstance(ServiceProviderContext::class.java)
     val param4 = targetScope.getInstance(OkHttpClient::class.java)
     val param5 = targetScope.getInstance(Gson::class.java)


    val wIFIRestClientProvider = WIFIRestClientProvider(param1, param2, param3, param4, param5)

    return wIFIRestClientProvider
  }

}
