/*
 * Creates PrepaidPreferencesByPriceFragment instances for Toothpick. createInstance builds one
 * with the no-argument constructor, and the member injector fills its fields before it is
 * returned.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesByPriceFragment$$Factory` : Factory<PrepaidPreferencesByPriceFragment> {
  private val memberInjector: MemberInjector<PrepaidPreferencesByPriceFragment>

  init {
    memberInjector = `PrepaidPreferencesByPriceFragment$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): PrepaidPreferencesByPriceFragment {
    val targetScope = getTargetScope(scope)
    val fragment = PrepaidPreferencesByPriceFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }

  /**
   * The caller's scope is used unchanged, which agrees with the two false scope flags below, so
   * injection happens where the request was made.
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
