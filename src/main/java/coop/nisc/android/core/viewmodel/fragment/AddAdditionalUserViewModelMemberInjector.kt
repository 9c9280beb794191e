/*
 * Sets the three @Inject lateinit fields of AddAdditionalUserViewModel by looking each type up in
 * the given Toothpick scope.
 */
package coop.nisc.android.core.viewmodel.fragment

import android.content.SharedPreferences
import coop.nisc.android.core.server.provider.AdditionalUserProvider
import coop.nisc.android.core.server.provider.ValidateEmailProvider
import toothpick.MemberInjector
import toothpick.Scope

class `AddAdditionalUserViewModel$$MemberInjector`: MemberInjector<AddAdditionalUserViewModel> {
    override fun inject(target: AddAdditionalUserViewModel, scope: Scope) {
        with(target) {
            this.additionalUserProvider = scope.getInstance(AdditionalUserProvider::class.java)
            this.validateEmailProvider = scope.getInstance(ValidateEmailProvider::class.java)
            // SharedPreferences is resolved by type alone, so the scope's binding decides which
            // preferences addUser reads the "email" key from.
            this.providerPreferences = scope.getInstance(SharedPreferences::class.java)
        }
    }
}
