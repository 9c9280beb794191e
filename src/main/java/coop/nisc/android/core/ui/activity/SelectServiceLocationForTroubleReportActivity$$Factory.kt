/*
 * Builds a SelectServiceLocationForTroubleReportActivity for Toothpick by calling its no-argument
 * constructor and then filling its injected members. getTargetScope returns the given scope
 * unchanged, so injection uses the caller's scope, and both annotation checks answer false.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectServiceLocationForTroubleReportActivity$$Factory` : Factory<SelectServiceLocationForTroubleReportActivity> {
    private val memberInjector : MemberInjector<SelectServiceLocationForTroubleReportActivity> = `SelectServiceLocationForTroubleReportActivity$$MemberInjector`()
    override fun createInstance(scope: Scope): SelectServiceLocationForTroubleReportActivity {
        val targetScope = getTargetScope(scope)
        val selectServiceLocationActivity = SelectServiceLocationForTroubleReportActivity()
        // Members are injected right after construction, so the activity's @Inject fields are set
        // before it is returned.
        memberInjector.inject(selectServiceLocationActivity, targetScope)
        return selectServiceLocationActivity
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
