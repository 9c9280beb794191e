/*
 * Fills BaseUrlProvider's lateinit injector field with the Injector that the given scope resolves.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.MemberInjector
import toothpick.Scope

class `BaseUrlProvider$$MemberInjector` : MemberInjector<BaseUrlProvider> {
    override fun inject(target: BaseUrlProvider, scope: Scope) {
        target.injector = scope.getInstance(Injector::class.java)
    }
}
