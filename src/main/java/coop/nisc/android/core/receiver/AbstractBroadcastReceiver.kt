/*
 * Injects the receiver's members from the root scope on each broadcast, then passes the unchanged
 * context and intent to handleReceive.
 */
package coop.nisc.android.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import coop.nisc.android.core.dependencyinjection.Scopes
import toothpick.Toothpick

/**
 * Base receiver: injects the receiver's members from the root scope before each broadcast is
 * handled, like AbstractJobIntentService does for services.
 */
abstract class AbstractBroadcastReceiver : BroadcastReceiver() {

    /**
     * Final, so a subclass cannot override onReceive and skip the injection step.
     */
    final override fun onReceive(context: Context, intent: Intent) {
        Toothpick.inject(this, Toothpick.openScopes(Scopes.ROOT))
        handleReceive(context, intent)
    }

    abstract fun handleReceive(context: Context, intent: Intent)
}
