/*
 * Builds NotificationFragment for Toothpick. Every createInstance call constructs a new fragment
 * with the no-argument constructor, then fills its fields in the caller's own scope, since no
 * scope annotation is declared and nothing is cached.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `NotificationFragment$$Factory` : Factory<NotificationFragment> {
    private val memberInjector: MemberInjector<NotificationFragment> = `NotificationFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): NotificationFragment {
        val targetScope = getTargetScope(scope)
        val fragment = NotificationFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
