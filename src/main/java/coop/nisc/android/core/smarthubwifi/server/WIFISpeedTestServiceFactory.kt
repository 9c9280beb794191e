/*
 * Creates WIFISpeedTestService instances for Toothpick: it builds the object with its no-argument
 * constructor and then hands it to the member injector, which fills the injected fields from the
 * scope. No scope annotation applies, so the caller's scope is used.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("UNCHECKED_CAST", "UNUSED")
class `WIFISpeedTestService$$Factory`() : Factory<WIFISpeedTestService> {
  private val memberInjector: MemberInjector<WIFISpeedTestService> = `WIFISpeedTestService$$MemberInjector`()

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  public override fun getTargetScope(scope: Scope): Scope = scope

  public override fun createInstance(scope: Scope): WIFISpeedTestService {
    val targetScope = getTargetScope(scope)
    val wIFISpeedTestService = WIFISpeedTestService()
    // Fields are set only after construction, so the constructor cannot rely on them.
    memberInjector.inject(wIFISpeedTestService, targetScope)
    return wIFISpeedTestService
  }
}
