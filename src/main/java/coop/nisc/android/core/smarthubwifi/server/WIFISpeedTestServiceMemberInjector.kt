/*
 * Fills the injected fields of a WIFISpeedTestService by asking the given Toothpick scope for each
 * dependency: the speed-test provider, the speed-test manager and the poll manager.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.server.provider.WIFISpeedTestProvider
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("UNCHECKED_CAST", "UNUSED")
class `WIFISpeedTestService$$MemberInjector`() : MemberInjector<WIFISpeedTestService> {
  public override fun inject(`target`: WIFISpeedTestService, scope: Scope) {
    target.speedTestProvider = scope.getInstance(WIFISpeedTestProvider::class.java)
    target.speedTestManager = scope.getInstance(WIFISpeedTestManager::class.java)
    target.pollManager = scope.getInstance(WIFIPollManager::class.java)
  }
}
