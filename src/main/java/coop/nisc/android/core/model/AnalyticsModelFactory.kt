/*
 * Builds AnalyticsModel instances for Toothpick. It fetches each of the five constructor
 * dependencies from the scope, in parameter order, and passes them straight to the constructor.
 */
package coop.nisc.android.core.model

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager
import toothpick.Factory
import toothpick.Scope

class `AnalyticsModel$$Factory` : Factory<AnalyticsModel> {
    /**
     * Creates a new AnalyticsModel on every call. It keeps no reference to the instance.
     */
    override fun createInstance(scope: Scope): AnalyticsModel {
        val targetScope = getTargetScope(scope)

        val appContext = targetScope.getInstance(Context::class.java)
        val globalPreferences = targetScope.getInstance(SharedPreferences::class.java)
        val preferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        val serviceProviderContext = targetScope.getInstance(ServiceProviderContext::class.java)
        val gson = targetScope.getInstance(Gson::class.java)
        return AnalyticsModel(appContext, globalPreferences, preferenceManager, serviceProviderContext, gson)
    }

    /**
     * Both annotation checks report false, so the factory declares neither a scope nor a singleton
     * binding.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the given scope unchanged, so dependencies come from whichever scope asked for the
     * model.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
