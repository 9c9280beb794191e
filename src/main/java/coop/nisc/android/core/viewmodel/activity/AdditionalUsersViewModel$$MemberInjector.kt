/*
 * Fills the three injected fields of an AdditionalUsersViewModel from a Toothpick scope, resolving
 * each one by class. It has to run before initialize, which reads the preferences field.
 */
package coop.nisc.android.core.viewmodel.activity

import android.content.SharedPreferences
import coop.nisc.android.core.server.provider.AdditionalUserProvider
import coop.nisc.android.core.server.provider.TwoFactorAuthProvider
import toothpick.MemberInjector
import toothpick.Scope

class `AdditionalUsersViewModel$$MemberInjector` : MemberInjector<AdditionalUsersViewModel> {
    override fun inject(target: AdditionalUsersViewModel, scope: Scope) {
        target.additionalUserProvider = scope.getInstance(AdditionalUserProvider::class.java)
        target.twoFactorAuthProvider = scope.getInstance(TwoFactorAuthProvider::class.java)
        // The preferences are resolved by plain type, with no name qualifier.
        target.providerPreferences = scope.getInstance(SharedPreferences::class.java)
    }
}
