/*
 * Builds an InitializeAppForNiscSupportRule by fetching each of its ten constructor arguments from
 * the given scope and passing them to the constructor. The factory reports no scope annotation and
 * no singleton marker, so it resolves everything from the scope it is handed, and each
 * createInstance call constructs a new rule.
 */
package coop.nisc.android.core.domain.session

import coop.nisc.android.core.repository.auth.credentials.CredentialRepository
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import coop.nisc.android.core.repository.bidgely.BidgelyRepository
import coop.nisc.android.core.repository.oauth.OAuthRepository
import coop.nisc.android.core.smarthubwifi.repository.settings.WifiConfigurationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import toothpick.Factory
import toothpick.Scope

class `InitializeAppForNiscSupportRule$$Factory` : Factory<InitializeAppForNiscSupportRule> {
    override fun createInstance(scope: Scope): InitializeAppForNiscSupportRule {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(IdentifyUserRule::class.java)
        val param2 = targetScope.getInstance(ClearUserIdentityRule::class.java)
        val param3 = targetScope.getInstance(InitializeAppForNewSessionRule::class.java)
        val param4 = targetScope.getInstance(CredentialRepository::class.java)
        val param5 = targetScope.getInstance(AuthSourceRepository::class.java)
        val param6 = targetScope.getInstance(OAuthRepository::class.java)
        val param7 = targetScope.getInstance(WifiConfigurationRepository::class.java)
        val param8 = targetScope.getInstance(BidgelyRepository::class.java)
        // The dispatcher is fetched under the qualifier name of the DefaultDispatcher annotation,
        // matching the annotated constructor parameter; a lookup without that name would not match
        // the qualified binding.
        val param9 = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.DefaultDispatcher")
        val param10 = targetScope.getInstance(CoroutineScope::class.java)
        // The arguments must stay in the constructor's declaration order, because each one is
        // matched by position.
        return InitializeAppForNiscSupportRule(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Because there is no scope annotation, the requesting scope is returned unchanged and used
     * for every lookup.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
