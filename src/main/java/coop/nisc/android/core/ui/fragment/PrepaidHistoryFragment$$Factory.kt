/*
 * Creates a new PrepaidHistoryFragment for the given Toothpick scope and fills its injected fields
 * through the member injector before returning it.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.Scope

class `PrepaidHistoryFragment$$Factory` : Factory<PrepaidHistoryFragment> {

  private val memberInjector = `PrepaidHistoryFragment$$MemberInjector`()

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): PrepaidHistoryFragment {
    val targetScope = getTargetScope(scope)
    val instance = PrepaidHistoryFragment()
    memberInjector.inject(instance, targetScope)
    return instance
  }

  /**
   * Both flags are false, so no scope annotation applies and each createInstance call builds a new
   * fragment.
   */
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
