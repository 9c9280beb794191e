package coop.nisc.android.core.server.service

import coop.nisc.android.core.database.repository.NotificationRepository
import coop.nisc.android.core.server.provider.NotificationProvider

import toothpick.MemberInjector
import toothpick.Scope

class `NotificationService$$MemberInjector` : MemberInjector<NotificationService> {

    /**
     * Fills both lateinit dependencies; AbstractJobIntentService.onCreate runs this before any work
     * is handled.
     */
    override fun inject(target: NotificationService, scope: Scope) {
        target.notificationProvider = scope.getInstance(NotificationProvider::class.java)
        target.notificationRepository = scope.getInstance(NotificationRepository::class.java)
    }
}
