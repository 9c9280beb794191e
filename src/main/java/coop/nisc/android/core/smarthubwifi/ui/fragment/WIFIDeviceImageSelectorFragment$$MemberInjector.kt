/*
 * Fills WIFIDeviceImageSelectorFragment's @Inject fields from a Toothpick scope. It runs the
 * BaseFragment injector first so inherited fields are set, then resolves the two WIFI managers
 * from the same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceImageSelectorFragment$$MemberInjector` : MemberInjector<WIFIDeviceImageSelectorFragment> {
	private val superMemberInjector = `BaseFragment$$MemberInjector`()

	override fun inject(target: WIFIDeviceImageSelectorFragment, scope: Scope) {
		superMemberInjector.inject(target, scope)
		target.updateConnectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
		target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
	}
}
