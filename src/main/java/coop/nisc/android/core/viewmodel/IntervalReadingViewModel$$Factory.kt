/*
 * Builds IntervalReadingViewModel instances for Toothpick: createInstance calls the no-argument
 * constructor and then passes the new model to the member injector. The injector fills the model's
 * injected field from the same scope the factory was asked in.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this factory by its class name
class `IntervalReadingViewModel$$Factory` : Factory<IntervalReadingViewModel> {
    private var memberInjector: MemberInjector<IntervalReadingViewModel> = `IntervalReadingViewModel$$MemberInjector`()

    override fun createInstance(scope: Scope): IntervalReadingViewModel {
        val targetScope = getTargetScope(scope)
        val model = IntervalReadingViewModel()
        memberInjector.inject(model, targetScope)
        return model
    }

    /**
     * Returning false here and below tells Toothpick the class carries no scope or singleton
     * annotation.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the caller's scope unchanged, so dependencies are resolved there.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
