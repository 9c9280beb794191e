/*
 * Toothpick factory for GetNavigationGroupModelRule. The rule has no dependencies, so
 * createInstance ignores the scope and calls the no-arg constructor. Neither scope nor singleton
 * annotation is reported.
 */
package coop.nisc.android.core.domain.navigationlables

import toothpick.Factory
import toothpick.Scope

class `GetNavigationGroupModelRule$$Factory` : Factory<GetNavigationGroupModelRule> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): GetNavigationGroupModelRule {
        // Each request makes a new rule instance.
        val viewModel: GetNavigationGroupModelRule = GetNavigationGroupModelRule(  )
        return viewModel
    }
}
