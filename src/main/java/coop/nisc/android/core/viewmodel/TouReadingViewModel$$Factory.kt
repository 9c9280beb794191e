/*
 * Builds a TouReadingViewModel for Toothpick. createInstance uses the passed scope unchanged as
 * the target scope, constructs the view model with no arguments, and has the member injector fill
 * its fields before returning it.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory for TouReadingViewModel that creates and injects the ViewModel
 * Required for Toothpick dependency injection
 */
class `TouReadingViewModel$$Factory` : Factory<TouReadingViewModel> {
    private val memberInjector: MemberInjector<TouReadingViewModel> = `TouReadingViewModel$$MemberInjector`()

    /**
     * No scope or singleton annotation is reported, so every call returns a new, separately
     * injected instance.
     */
    override fun createInstance(scope: Scope): TouReadingViewModel {
        val actualScope = getTargetScope(scope)
        val touReadingViewModel = TouReadingViewModel()
        memberInjector.inject(touReadingViewModel, actualScope)
        return touReadingViewModel
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
