/*
 * Builds AdditionalUsersViewModel instances for Toothpick by calling the no-argument constructor
 * and then letting the member injector fill the injected fields from the scope.
 */
package coop.nisc.android.core.viewmodel.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AdditionalUsersViewModel$$Factory` : Factory<AdditionalUsersViewModel> {

    private val memberInjector: MemberInjector<AdditionalUsersViewModel> = `AdditionalUsersViewModel$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Both annotation checks return false, so the type declares no scope binding.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): AdditionalUsersViewModel {
        val targetScope = getTargetScope(scope)
        val viewModel = AdditionalUsersViewModel()
        memberInjector.inject(viewModel, targetScope)
        return viewModel
    }
}
