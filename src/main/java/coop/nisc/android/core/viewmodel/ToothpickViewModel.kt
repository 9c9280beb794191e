package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.Scopes
import toothpick.Toothpick

abstract class ToothpickViewModel : ViewModel() {

	var isInitialized = false
		private set

	/**
	 * Performs injection for this viewmodel
	 * This should be called before calling any viewmodel methods
	 * after construction
	 */
	open fun initialize() {
		// Repeat calls return early so the root scope injection happens only once per instance.
		if (isInitialized) {
			return
		}
		// Uses the root scope, so dependencies come from there rather than a narrower scope.
		Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
		isInitialized = true
	}
}
