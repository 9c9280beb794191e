/*
 * Toothpick factory that builds a new BidgelyWidgetSizePollManager on every request, with no scope
 * annotations and no dependencies read from the scope.
 */
package coop.nisc.android.core.concurrent

import toothpick.Factory
import toothpick.Scope

class `BidgelyWidgetSizePollManager$$Factory` : Factory<BidgelyWidgetSizePollManager> {

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): BidgelyWidgetSizePollManager {
        return BidgelyWidgetSizePollManager()
    }

    /**
     * Returns the given scope unchanged, so no other scope is used.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

}
