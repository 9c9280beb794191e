/*
 * Fills the injected fields of a WIFISettingsFragment from a Toothpick scope. inject runs the
 * BaseFragment injector first so inherited fields are set, then looks up the settings manager and
 * operation manager in the scope and assigns them to the fragment's lateinit properties.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsFragment$$MemberInjector` :
    MemberInjector<WIFISettingsFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFISettingsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.wifiSettingsManager = scope.getInstance(WIFISettingsManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }
}
