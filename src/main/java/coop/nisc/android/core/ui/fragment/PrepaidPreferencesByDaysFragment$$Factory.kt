/*
 * Creates PrepaidPreferencesByDaysFragment instances for Toothpick. createInstance builds one with
 * the no-argument constructor, and the member injector fills its fields before it is returned.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesByDaysFragment$$Factory` : Factory<PrepaidPreferencesByDaysFragment> {
  private val memberInjector: MemberInjector<PrepaidPreferencesByDaysFragment>

  init {
    memberInjector = `PrepaidPreferencesByDaysFragment$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): PrepaidPreferencesByDaysFragment {
    val targetScope = getTargetScope(scope)
    val fragment = PrepaidPreferencesByDaysFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }

  /**
   * The caller's scope is used unchanged, which agrees with the two false scope flags below.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
