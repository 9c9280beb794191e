/*
 * Fills the injected fields of a WIFISpeedTestFragment from a toothpick scope. inject first runs
 * the BaseFragment injector for inherited members, then looks up the speed-test manager and the
 * operation manager.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFISpeedTestFragment$$MemberInjector` : MemberInjector<WIFISpeedTestFragment> {

	private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

	override fun inject(target: WIFISpeedTestFragment, scope: Scope?) {
		superMemberInjector.inject(target, scope)
		// The scope must be non-null here, because the !! operator throws NullPointerException on
		// null.
		target.speedTestManager = scope!!.getInstance(WIFISpeedTestManager::class.java)
		target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
	}

}
