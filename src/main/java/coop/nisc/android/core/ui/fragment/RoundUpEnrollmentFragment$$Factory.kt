/*
 * Toothpick builds a RoundUpEnrollmentFragment here. createInstance calls the no-argument
 * constructor, then runs the member injector against the scope from getTargetScope, which returns
 * the caller's scope unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RoundUpEnrollmentFragment$$Factory` : Factory<RoundUpEnrollmentFragment> {

  private val memberInjector: MemberInjector<RoundUpEnrollmentFragment> =
      `RoundUpEnrollmentFragment$$MemberInjector`()

  override fun createInstance(scope: Scope): RoundUpEnrollmentFragment {
      val targetScope = getTargetScope(scope)
      val roundUpEnrollmentFragment = RoundUpEnrollmentFragment()
      memberInjector.inject(roundUpEnrollmentFragment, targetScope)
      return roundUpEnrollmentFragment
  }

  override fun getTargetScope(scope: Scope): Scope {
      return scope
  }

  /**
   * This check and the singleton check both return false, so each request yields a new fragment
   * that is not tied to a named scope.
   */
  override fun hasScopeAnnotation(): Boolean {
      return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
      return false
  }
}
