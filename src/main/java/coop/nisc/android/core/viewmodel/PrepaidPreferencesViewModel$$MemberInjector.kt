/*
 * Assigns PrepaidPreferencesViewModel's injected fields from a Toothpick scope.
 */
package coop.nisc.android.core.viewmodel

import android.content.Context
import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesViewModel$$MemberInjector` : MemberInjector<PrepaidPreferencesViewModel> {

    /**
     * Both values are looked up by class in the scope the factory passes in.
     */
    override fun inject(target: PrepaidPreferencesViewModel, scope: Scope) {
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.context = scope.getInstance(Context::class.java)
    }
}
