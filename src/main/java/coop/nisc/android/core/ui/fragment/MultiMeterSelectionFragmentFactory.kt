/*
 * Builds MultiMeterSelectionFragment instances for Toothpick: createInstance constructs the
 * fragment with its no-argument constructor, then fills its injected members through the member
 * injector. With no scope annotations, the target scope is whatever scope the caller passed in.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MultiMeterSelectionFragment$$Factory` : Factory<MultiMeterSelectionFragment> {

  private val memberInjector: MemberInjector<MultiMeterSelectionFragment> = `MultiMeterSelectionFragment$$MemberInjector`()

  override fun hasScopeAnnotation() = false

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): MultiMeterSelectionFragment {

    val targetScope = getTargetScope(scope)

    val fragment = MultiMeterSelectionFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }
}
