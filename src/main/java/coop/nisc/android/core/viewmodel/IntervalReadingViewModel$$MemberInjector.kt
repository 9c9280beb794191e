/*
 * Fills IntervalReadingViewModel's retrievalModel from the given Toothpick scope. The factory
 * calls this right after construction, before any load method can use that lateinit field.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.model.IntervalReadingRetrievalModel
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this injector by its class name
class `IntervalReadingViewModel$$MemberInjector` : MemberInjector<IntervalReadingViewModel> {
    override fun inject(target: IntervalReadingViewModel, scope: Scope) {
        target.retrievalModel = scope.getInstance(IntervalReadingRetrievalModel::class.java)
    }
}
