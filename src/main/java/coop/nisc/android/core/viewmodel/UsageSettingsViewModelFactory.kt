/*
 * A Toothpick factory that builds UsageSettingsViewModel with its no-argument constructor and then
 * fills its injected fields through the member injector.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageSettingsViewModel$$Factory` : Factory<UsageSettingsViewModel> {

    private var memberInjector: MemberInjector<UsageSettingsViewModel> = `UsageSettingsViewModel$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * With no scope or singleton annotation, the caller's scope is used unchanged and each call
     * creates a new view model.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): UsageSettingsViewModel {
        val targetScope = getTargetScope(scope)
        val viewModel = UsageSettingsViewModel()
        memberInjector.inject(viewModel, targetScope)
        return viewModel
    }

}
