/*
 * Builds ManageContactsFragment for Toothpick: createInstance calls the no-argument constructor,
 * then fills the fragment's fields through the member injector. No scope annotation is declared,
 * so the scope passed in is used as is.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ManageContactsFragment$$Factory` : Factory<ManageContactsFragment> {

    private val memberInjector: MemberInjector<ManageContactsFragment> = `ManageContactsFragment$$MemberInjector`()
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): ManageContactsFragment {
        val targetScope: Scope = getTargetScope(scope)
        val target = ManageContactsFragment()
        memberInjector.inject(target, targetScope)
        return target
    }
}
