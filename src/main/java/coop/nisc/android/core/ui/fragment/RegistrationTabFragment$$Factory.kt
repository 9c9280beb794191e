/*
 * Builds RegistrationTabFragment objects for Toothpick: createInstance calls the no-argument
 * constructor, then has the member injector fill the @Inject fields from the scope.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RegistrationTabFragment$$Factory` : Factory<RegistrationTabFragment> {
    private val memberInjector: MemberInjector<RegistrationTabFragment> = `RegistrationTabFragment$$MemberInjector`()
    override fun createInstance(scope: Scope): RegistrationTabFragment {
        val mScope = getTargetScope(scope)
        val registrationTabFragment = RegistrationTabFragment()
        memberInjector.inject(registrationTabFragment, mScope)
        return registrationTabFragment
    }

    /**
     * With no scope annotation, the caller's scope is used as is, and each createInstance call
     * returns a new fragment.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
