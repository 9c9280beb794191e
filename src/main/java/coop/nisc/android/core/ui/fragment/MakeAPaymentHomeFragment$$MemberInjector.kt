/*
 * Fills a MakeAPaymentHomeFragment's injected fields from a Toothpick scope. The BaseFragment
 * injector runs first, so parent fields are set before the fragment's own SharedPreferences and
 * AccountRepository are looked up by class.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import coop.nisc.android.core.database.repository.AccountRepository

import toothpick.MemberInjector
import toothpick.Scope

class `MakeAPaymentHomeFragment$$MemberInjector` : MemberInjector<MakeAPaymentHomeFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(fragment: MakeAPaymentHomeFragment, scope: Scope) {
        superMemberInjector.inject(fragment, scope)
        fragment.preferences = scope.getInstance(SharedPreferences::class.java)
        fragment.accountRepository = scope.getInstance(AccountRepository::class.java)
    }
}
