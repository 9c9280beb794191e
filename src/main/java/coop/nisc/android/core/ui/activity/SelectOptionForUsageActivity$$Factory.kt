/*
 * Toothpick factory that builds a SelectOptionForUsageActivity with its no-argument constructor
 * and then fills its injected fields through the matching member injector in the scope it was
 * given.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectOptionForUsageActivity$$Factory` : Factory<SelectOptionForUsageActivity> {
    private var memberInjector: MemberInjector<SelectOptionForUsageActivity> = `SelectOptionForUsageActivity$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        // There is no scope annotation, so the instance is built in whatever scope the caller
        // passes.
        return scope
    }

    override fun createInstance(scope: Scope): SelectOptionForUsageActivity {
        val targetScope = getTargetScope(scope)
        val selectOptionForUsageActivity = SelectOptionForUsageActivity()
        // Fields are injected into the new instance before it is returned, so callers never
        // receive an uninjected activity.
        memberInjector.inject(selectOptionForUsageActivity, targetScope)
        return selectOptionForUsageActivity
    }

    /**
     * Neither annotation is present, so Toothpick does not cache the instance as a scoped
     * singleton.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
