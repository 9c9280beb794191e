/*
 * Fills SettingsFragment's injected fields from a toothpick scope. BaseFragment's members are
 * injected first, then the four settings dependencies, each taken by its class from the same
 * scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import toothpick.MemberInjector
import toothpick.Scope

class `SettingsFragment$$MemberInjector` : MemberInjector<SettingsFragment> {
    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: SettingsFragment, scope: Scope) {
        // Parent members first, so inherited fields are set before this class's own fields.
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.serviceProviderContext = scope.getInstance(ServiceProviderContext::class.java)
        target.configManager = scope.getInstance(ConfigurationManager::class.java)
        target.smarthubSettingsRepository = scope.getInstance(SmarthubSettingsRepository::class.java)

    }
}
