/*
 * Builds a LoginFragment for Toothpick by calling its no-argument constructor and then having the
 * member injector fill its fields from the scope passed in.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LoginFragment$$Factory` : Factory<LoginFragment> {
  private val memberInjector: MemberInjector<LoginFragment> = `LoginFragment$$MemberInjector`()

  override fun createInstance(scope: Scope): LoginFragment {
    val targetScope: Scope = getTargetScope(scope)
    val loginFragment = LoginFragment()
    // Injection has to come after construction, because it only sets fields on an instance that
    // already exists.
    memberInjector.inject(loginFragment, targetScope)
    return loginFragment
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
