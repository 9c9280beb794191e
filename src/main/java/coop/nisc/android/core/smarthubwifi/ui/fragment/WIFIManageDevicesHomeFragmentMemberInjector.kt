/*
 * Fills WIFIManageDevicesHomeFragment's injected fields from a Toothpick scope, taking the
 * retrieval model and operation manager from the same scope used for the inherited BaseFragment
 * fields.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIManageDevicesHomeFragment$$MemberInjector` : MemberInjector<WIFIManageDevicesHomeFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFIManageDevicesHomeFragment, scope: Scope) {
        // BaseFragment's injector runs first, so inherited fields are set before this class's own
        // two.
        superMemberInjector.inject(target, scope)
        target.cpeConfigurationRetrievalModel = scope.getInstance(CpeConfigurationRetrievalModel::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }
}
