/*
 * Builds WeatherViewModel instances for Toothpick: createInstance calls the no-argument
 * constructor and then passes the new model to the member injector, which fills its injected
 * fields from the given scope.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WeatherViewModel$$Factory`: Factory<WeatherViewModel> {

    private val memberInjector: MemberInjector<WeatherViewModel> = `WeatherViewModel$$MemberInjector`()

    override fun createInstance(scope: Scope): WeatherViewModel {
        val targetScope: Scope = getTargetScope(scope)
        val model = WeatherViewModel()
        memberInjector.inject(model, targetScope)
        return model
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks return false, so Toothpick treats this type as unscoped and not a
     * singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
