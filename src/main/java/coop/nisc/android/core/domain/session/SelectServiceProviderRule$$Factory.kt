/*
 * Builds a SelectServiceProviderRule for Toothpick by fetching its six constructor dependencies
 * from the given scope, in constructor order. The dispatcher is looked up by a qualifier name and
 * the rest by class alone. Because it reports no scope annotation, each createInstance call
 * resolves from the caller's scope and returns a new instance.
 */
package coop.nisc.android.core.domain.session

import android.content.Context

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.repository.coop.CoopConfigurationRepository
import coop.nisc.android.core.repository.coop.CoopDetailRepository
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

class `SelectServiceProviderRule$$Factory` : Factory<SelectServiceProviderRule> {

    override fun createInstance(scope: Scope): SelectServiceProviderRule {
        val targetScope = getTargetScope(scope)
        val p0 = targetScope.getInstance(Context::class.java)
        val p1 = targetScope.getInstance(ServiceProviderContext::class.java)
        val p2 = targetScope.getInstance(CoopConfigurationRepository::class.java)
        val p3 = targetScope.getInstance(CoopDetailRepository::class.java)
        val p4 = targetScope.getInstance(SmarthubSettingsRepository::class.java)
        // The qualifier string matches the DefaultDispatcher annotation's full name, so this picks
        // that binding rather than an unnamed CoroutineDispatcher.
        val p5 = targetScope.getInstance(
            CoroutineDispatcher::class.java,
            "coop.nisc.android.core.annotation.DefaultDispatcher",
        )
        return SelectServiceProviderRule(
            p0,
            p1,
            p2,
            p3,
            p4,
            p5,
        )
    }
    /**
     * Returning the incoming scope unchanged means the rule is not tied to any particular scope
     * and is not kept as a singleton.
     */
    override fun getTargetScope(scope: Scope) = scope
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
