/*
 * Base class that injects each JobIntentService subclass from the Toothpick root scope when it is
 * created.
 */
package coop.nisc.android.core.server.service

import androidx.core.app.JobIntentService
import coop.nisc.android.core.dependencyinjection.Scopes
import toothpick.Toothpick

abstract class AbstractJobIntentService : JobIntentService() {
    override fun onCreate() {
        // Do any necessary Toothpick scoping.
        val parentScope = Toothpick.openScopes(Scopes.ROOT)
        super.onCreate()
        // Injection runs after super.onCreate().
        Toothpick.inject(this, parentScope)
    }
}
