/*
 * Assigns NotificationFragment's lateinit injected fields from a Toothpick scope. The factory runs
 * it on each new fragment, before the fragment's lifecycle reads those fields.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.database.repository.NotificationRepository
import coop.nisc.android.core.repository.notification.NiscNotificationRepository
import coop.nisc.android.core.server.provider.NotificationProvider

import toothpick.MemberInjector
import toothpick.Scope

class `NotificationFragment$$MemberInjector` : MemberInjector<NotificationFragment> {
    /**
     * Kept in a field, so one base injector serves every call.
     */
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    /**
     * Fills BaseFragment's members first, then the stores and the provider this class declares.
     */
    override fun inject(target: NotificationFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.notificationRepository = scope.getInstance(NotificationRepository::class.java)
        target.niscNotificationRepository = scope.getInstance(NiscNotificationRepository::class.java)
        target.notificationProvider = scope.getInstance(NotificationProvider::class.java)
    }
}
