/*
 * A Toothpick factory that builds a SubscriberRetrievalModel from four dependencies resolved in
 * the given scope: Context, SubscriberRepository, WIFISetupProvider and PreferenceManager.
 * getTargetScope returns the passed scope as is. Both annotation checks return false, so no scope
 * or singleton annotation is declared.
 */
package coop.nisc.android.core.smarthubwifi.model

import android.content.Context

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.database.repository.SubscriberRepository
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import toothpick.Factory
import toothpick.Scope

class `SubscriberRetrievalModel$$Factory` : Factory<SubscriberRetrievalModel> {

    override fun createInstance(scope: Scope): SubscriberRetrievalModel {
        val targetScope = getTargetScope(scope)
        val sContext = targetScope.getInstance(Context::class.java)
        val sSubscriberRepository = targetScope.getInstance(SubscriberRepository::class.java)
        val sWifiSetupProvider = targetScope.getInstance(WIFISetupProvider::class.java)
        val sPreferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        // The arguments must match the constructor order, and each must already be bound in the
        // scope for getInstance to succeed.
        return SubscriberRetrievalModel(sContext, sSubscriberRepository, sWifiSetupProvider, sPreferenceManager)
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
