/*
 * Toothpick member injector that sets PushNotificationRegistrationService's two lateinit
 * properties from the given scope. Until this runs, reading either property throws
 * UninitializedPropertyAccessException.
 */
package coop.nisc.android.core.server.service

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.DeviceRegistrationProvider

import toothpick.MemberInjector
import toothpick.Scope

class `PushNotificationRegistrationService$$MemberInjector` : MemberInjector<PushNotificationRegistrationService> {

    /**
     * Fills both lateinit dependencies; AbstractJobIntentService.onCreate runs this before any work
     * is handled.
     */
    override fun inject(target: PushNotificationRegistrationService, scope: Scope) {
        target.deviceRegistrationProvider = scope.getInstance(DeviceRegistrationProvider::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
