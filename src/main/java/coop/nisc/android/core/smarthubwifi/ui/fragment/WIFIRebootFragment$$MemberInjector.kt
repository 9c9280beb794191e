/*
 * Fills a WIFIRebootFragment's injected fields from a Toothpick scope. The base fragment's
 * injector runs first for the inherited members, then the reboot manager and operation manager are
 * looked up in the same scope and assigned.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRebootManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIRebootFragment$$MemberInjector` : MemberInjector<WIFIRebootFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFIRebootFragment, scope: Scope) {
        // Parent members are set before this class's own fields, so BaseFragment state is ready
        // first.
        superMemberInjector.inject(target, scope)
        target.wifiRebootManager = scope.getInstance(WIFIRebootManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }
}
