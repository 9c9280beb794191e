/*
 * Toothpick factory that builds MyServicesWebViewActivity with its no-argument constructor and
 * then runs the member injector with the scope it was given. It reports neither a scope annotation
 * nor a singleton annotation, so the instance is not bound to a particular scope.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MyServicesWebViewActivity$$Factory` : Factory<MyServicesWebViewActivity> {
    private val memberInjector: MemberInjector<MyServicesWebViewActivity> = `MyServicesWebViewActivity$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): MyServicesWebViewActivity {
        val targetScope = getTargetScope(scope)
        val instance = MyServicesWebViewActivity()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
