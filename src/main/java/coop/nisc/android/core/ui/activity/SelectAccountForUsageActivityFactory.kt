/*
 * Builds SelectAccountForUsageActivity for toothpick: createInstance calls the no-argument
 * constructor, then has the member injector fill its fields from the given scope. The scope is
 * used unchanged and has no scope or singleton annotation.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectAccountForUsageActivity$$Factory` : Factory<SelectAccountForUsageActivity> {

  private val memberInjector: MemberInjector<SelectAccountForUsageActivity> = `SelectAccountForUsageActivity$$MemberInjector`()

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun createInstance(scope: Scope): SelectAccountForUsageActivity {
    val targetScope = getTargetScope(scope)
    val target = SelectAccountForUsageActivity()
    memberInjector.inject(target, targetScope)

    return target
  }

  override fun getTargetScope(scope: Scope): Scope = scope

}
