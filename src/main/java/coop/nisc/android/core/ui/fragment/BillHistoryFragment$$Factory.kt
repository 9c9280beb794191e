/*
 * A Toothpick factory for BillHistoryFragment. createInstance builds the fragment with its
 * no-argument constructor and then fills its @Inject members through the member injector, using
 * the scope that getTargetScope hands back unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.Scope

/**
 * Creates the fragment and injects it into whatever scope it receives, with no scope of its own.
 */
class `BillHistoryFragment$$Factory` : Factory<BillHistoryFragment> {

  /**
   * One injector is created with the factory and reused for every instance it builds.
   */
  private val memberInjector = `BillHistoryFragment$$MemberInjector`()

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): BillHistoryFragment {
    val targetScope = getTargetScope(scope)
    val instance = BillHistoryFragment()
    memberInjector.inject(instance, targetScope)
    return instance
  }

  /**
   * Both annotation checks return false, so Toothpick neither binds the fragment to a particular
   * scope nor keeps one instance per scope.
   */
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
