/*
 * Builds VoteNowViewModel objects for Toothpick: it calls the no-argument constructor, then passes
 * the new object to the member injector to fill its fields from the scope.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VoteNowViewModel$$Factory` : Factory<VoteNowViewModel> {
    private val memberInjector: MemberInjector<VoteNowViewModel> = `VoteNowViewModel$$MemberInjector`()

    override fun createInstance(scope: Scope): VoteNowViewModel {
        val targetScope: Scope = getTargetScope(scope)
        val target = VoteNowViewModel()
        // Fields are filled only after construction, so the constructor must not use repository or
        // provider.
        memberInjector.inject(target, targetScope)
        return target
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
