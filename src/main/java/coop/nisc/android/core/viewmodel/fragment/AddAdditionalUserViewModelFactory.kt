/*
 * Creates AddAdditionalUserViewModel for Toothpick by building it with its no-argument
 * constructor, then having the member injector fill its @Inject fields before returning it. It
 * declares no scope annotations, so instances bind to whatever scope is passed in.
 */
package coop.nisc.android.core.viewmodel.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AddAdditionalUserViewModel$$Factory`: Factory<AddAdditionalUserViewModel> {
    private val memberInjector: MemberInjector<AddAdditionalUserViewModel> =
        `AddAdditionalUserViewModel$$MemberInjector`()
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AddAdditionalUserViewModel {
        val targetScope = getTargetScope(scope)
        val factoryInstance = AddAdditionalUserViewModel()
        // Injection must finish before the instance is returned, because reading a lateinit
        // provider before it is set throws.
        memberInjector.inject(factoryInstance, targetScope)
        return factoryInstance
    }
}
