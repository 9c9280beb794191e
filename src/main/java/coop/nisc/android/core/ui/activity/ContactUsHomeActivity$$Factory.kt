package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ContactUsHomeActivity$$Factory` : Factory<ContactUsHomeActivity> {
    private val memberInjector: MemberInjector<ContactUsHomeActivity> = `ContactUsHomeActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): ContactUsHomeActivity {
        val targetScope = getTargetScope(scope)
        val instance = ContactUsHomeActivity()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
