/*
 * Lets Toothpick create UsageHomeActivity: it builds one with the no-argument constructor, then
 * fills its injected fields through the member injector, using the given scope unchanged. Both
 * annotation checks return false.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageHomeActivity$$Factory` : Factory<UsageHomeActivity> {

    private val memberInjector: MemberInjector <UsageHomeActivity> = `UsageHomeActivity$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): UsageHomeActivity {
        val targetScope = getTargetScope(scope)
        val usageHomeActivity = UsageHomeActivity()
        memberInjector.inject(usageHomeActivity, targetScope)
        return usageHomeActivity
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
