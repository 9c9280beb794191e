/*
 * Builds TroubleTicketCreateActivity instances for Toothpick. createInstance creates the activity
 * with its no-argument constructor, then hands it to the member injector, which fills its injected
 * fields from the scope that getTargetScope returns.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TroubleTicketCreateActivity$$Factory` : Factory<TroubleTicketCreateActivity> {

  private val memberInjector: MemberInjector<TroubleTicketCreateActivity>

  init {
    this.memberInjector = `TroubleTicketCreateActivity$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): TroubleTicketCreateActivity {
    val scopeWithProvidesInstances = getTargetScope(scope)
    val instance = TroubleTicketCreateActivity()
    memberInjector.inject(instance, scopeWithProvidesInstances)
    return instance
    
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
    
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
    
  }

  /**
   * Returns the given scope unchanged, so injection resolves from whatever scope the caller
   * passes; both annotation checks above report false.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
    
  }

}
