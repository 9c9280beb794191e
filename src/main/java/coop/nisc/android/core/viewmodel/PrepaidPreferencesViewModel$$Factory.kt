/*
 * Creates PrepaidPreferencesViewModel instances for Toothpick. Each call builds a new object and
 * lets the member injector assign its injected fields from the given scope.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesViewModel$$Factory` : Factory<PrepaidPreferencesViewModel> {

    private var memberInjector: MemberInjector<PrepaidPreferencesViewModel> = `PrepaidPreferencesViewModel$$MemberInjector`()

    /**
     * Both flags are false, so no scope annotation or singleton caching applies, and
     * getTargetScope returns the caller's scope unchanged.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): PrepaidPreferencesViewModel {
        val targetScope = getTargetScope(scope)
        val prepaidPreferencesViewModel = PrepaidPreferencesViewModel()
        memberInjector.inject(prepaidPreferencesViewModel, targetScope)
        return prepaidPreferencesViewModel
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
