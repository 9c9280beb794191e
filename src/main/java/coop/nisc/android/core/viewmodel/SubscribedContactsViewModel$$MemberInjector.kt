/*
 * Sets the provider field of a SubscribedContactsViewModel to the SubscriptionProvider resolved
 * from the given scope; getContacts reads that lateinit field, so this must run first.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.server.provider.SubscriptionProvider
import toothpick.MemberInjector
import toothpick.Scope

class `SubscribedContactsViewModel$$MemberInjector` : MemberInjector<SubscribedContactsViewModel> {

	override fun inject(target: SubscribedContactsViewModel, scope: Scope) {
		target.provider = scope.getInstance(SubscriptionProvider::class.java)
	}
}
