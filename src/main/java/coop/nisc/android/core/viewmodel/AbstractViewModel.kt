/*
 * Base view model that injects its own fields from the root Toothpick scope when constructed.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.Scopes

import toothpick.Toothpick

abstract class AbstractViewModel : ViewModel() {
    init {
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
    }
}
