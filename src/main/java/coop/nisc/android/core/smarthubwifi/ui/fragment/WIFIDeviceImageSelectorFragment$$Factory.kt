/*
 * Creates WIFIDeviceImageSelectorFragment instances for Toothpick. Since it reports no scope or
 * singleton annotation, it builds a new fragment in whichever scope it is given, then fills the
 * fragment's injected fields through the member injector.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceImageSelectorFragment$$Factory` : Factory<WIFIDeviceImageSelectorFragment> {
	private val memberInjector: MemberInjector<WIFIDeviceImageSelectorFragment> = `WIFIDeviceImageSelectorFragment$$MemberInjector`()

	override fun hasScopeAnnotation(): Boolean {
		return false
	}

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

	override fun createInstance(scope: Scope): WIFIDeviceImageSelectorFragment {
		val targetScope = getTargetScope(scope)
		val instance = WIFIDeviceImageSelectorFragment()
		memberInjector.inject(instance, targetScope)
		return instance
	}
}
