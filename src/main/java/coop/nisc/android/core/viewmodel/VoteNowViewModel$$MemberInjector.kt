/*
 * Sets both lateinit fields of a VoteNowViewModel from Toothpick's scope; the factory calls this
 * right after creating the object, before any method can use them.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.database.repository.MemberInformationRepository
import coop.nisc.android.core.server.provider.VoteNowProvider
import toothpick.MemberInjector
import toothpick.Scope

class `VoteNowViewModel$$MemberInjector` : MemberInjector<VoteNowViewModel> {
    override fun inject(target: VoteNowViewModel, scope: Scope) {
        target.repository = scope.getInstance(MemberInformationRepository::class.java)
        target.provider = scope.getInstance(VoteNowProvider::class.java)
    }
}
