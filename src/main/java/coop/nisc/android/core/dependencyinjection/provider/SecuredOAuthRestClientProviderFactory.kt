/*
 * Toothpick factory that builds SecuredOAuthRestClientProvider with its no-arg constructor and
 * then fills its @Inject fields through the member injector. It resolves those fields from the
 * same scope it is given, because getTargetScope returns that scope unchanged.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SecuredOAuthRestClientProvider$$Factory` : Factory<SecuredOAuthRestClientProvider> {
    private val memberInjector: MemberInjector<SecuredOAuthRestClientProvider>
    override fun createInstance(scope: Scope): SecuredOAuthRestClientProvider {
        val targetScope = getTargetScope(scope)
        val provider = SecuredOAuthRestClientProvider()
        // Injection must finish before the provider is returned, because get() reads lateinit
        // fields that would otherwise throw.
        memberInjector.inject(provider, targetScope)
        return provider
    }

    /**
     * Both annotation checks report false, so Toothpick neither binds instances to a scope nor
     * reuses one as a singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    init {
        memberInjector = `SecuredOAuthRestClientProvider$$MemberInjector`()
    }
}
