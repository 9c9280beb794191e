/*
 * Fills both lateinit fields of a TouReadingViewModel from the given scope. The factory calls it
 * right after construction, and reading either field before this runs throws.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.model.retrievalmodel.TouReadingRetrievalModel
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Member injector for TouReadingViewModel
 * Injects dependencies into the ViewModel
 */
class `TouReadingViewModel$$MemberInjector` : MemberInjector<TouReadingViewModel> {
    override fun inject(touReadingViewModel: TouReadingViewModel, scope: Scope) {
        touReadingViewModel.retrievalModel = scope.getInstance(TouReadingRetrievalModel::class.java)
        touReadingViewModel.touProvider = scope.getInstance(DefaultDatabaseTouReadingProvider::class.java)
    }
}
