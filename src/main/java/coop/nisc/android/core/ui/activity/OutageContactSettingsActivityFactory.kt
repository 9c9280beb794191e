/*
 * Toothpick factory that builds OutageContactSettingsActivity with its no-argument constructor and
 * then runs the member injector with the scope it was given. It reports neither a scope annotation
 * nor a singleton annotation, so the instance is not bound to a scope.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `OutageContactSettingsActivity$$Factory` : Factory<OutageContactSettingsActivity> {
    private val memberInjector: MemberInjector<OutageContactSettingsActivity> = `OutageContactSettingsActivity$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): OutageContactSettingsActivity {
        val targetScope = getTargetScope(scope)
        val instance = OutageContactSettingsActivity()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
