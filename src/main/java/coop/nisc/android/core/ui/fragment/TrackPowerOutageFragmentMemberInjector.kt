/*
 * Fills TrackPowerOutageFragment's injected fields from a Toothpick scope. BaseFragment's fields
 * are injected first, then outagesInMemCache.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.server.cache.OutagesInMemCache

import toothpick.MemberInjector
import toothpick.Scope

class `TrackPowerOutageFragment$$MemberInjector` : MemberInjector<TrackPowerOutageFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment>

    init {
        superMemberInjector = `BaseFragment$$MemberInjector`()
    }

    override fun inject(target: TrackPowerOutageFragment, scope: Scope) {
        // Superclass fields go first, so everything BaseFragment declares is set before this
        // class's own field.
        superMemberInjector.inject(target, scope)
        target.outagesInMemCache = scope.getInstance(OutagesInMemCache::class.java)
    }
}
