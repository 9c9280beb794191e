/*
 * A Toothpick factory that builds a CpeConfigurationRetrievalModel by resolving its Context,
 * CpeConfigurationRepository and WIFISetupProvider from the scope it is handed. getTargetScope
 * returns that scope unchanged, so dependencies come from the caller's scope. Both annotation
 * checks report false, so the factory declares no scope or singleton annotation.
 */
package coop.nisc.android.core.smarthubwifi.model

import android.content.Context

import coop.nisc.android.core.smarthubwifi.database.repository.CpeConfigurationRepository
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import toothpick.Factory
import toothpick.Scope

class `CpeConfigurationRetrievalModel$$Factory` : Factory<CpeConfigurationRetrievalModel> {
    override fun createInstance(scope: Scope): CpeConfigurationRetrievalModel {
        val targetScope = getTargetScope(scope)
        val context: Context = targetScope.getInstance(Context::class.java)
        val repo: CpeConfigurationRepository = targetScope.getInstance(CpeConfigurationRepository::class.java)
        val provider: WIFISetupProvider = targetScope.getInstance(WIFISetupProvider::class.java)
        // The arguments follow the model's constructor order: context, repository, provider.
        return CpeConfigurationRetrievalModel(context, repo, provider)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
