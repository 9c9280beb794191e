/*
 * Fills a WIFIDeviceAlertFragment's injected fields from a Toothpick scope, running the
 * BaseFragment injector first so inherited fields are set, then resolving the alert and operation
 * managers. Target and scope must be non-null, or the !! checks throw a NullPointerException.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceAlertFragment$$MemberInjector` : MemberInjector<WIFIDeviceAlertFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()
    override fun inject(target: WIFIDeviceAlertFragment?, scope: Scope?) {
        superMemberInjector.inject(target, scope)
        target!!.alertManager = scope!!.getInstance(WIFIAlertManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }

}
