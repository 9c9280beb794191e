/*
 * Assigns the ConfigurationManager resolved by the scope to the provider's lateinit field, which
 * get() depends on.
 */
package coop.nisc.android.core.dependencyinjection.provider

import coop.nisc.android.core.pojo.utility.ConfigurationManager
import toothpick.MemberInjector
import toothpick.Scope

class `CoopConfigurationProvider$$MemberInjector` : MemberInjector<CoopConfigurationProvider> {
    override fun inject(target: CoopConfigurationProvider, scope: Scope) {
        target.configurationManager = scope.getInstance(ConfigurationManager::class.java)
    }
}
