/*
 * Sets the two lateinit providers of HintQuestionViewModel from the scope. Its loaders and save
 * use them, so this must run before any of them.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.server.provider.UserProfileProvider
import toothpick.MemberInjector
import toothpick.Scope

class `HintQuestionViewModel$$MemberInjector` : MemberInjector<HintQuestionViewModel> {

	override fun inject(target: HintQuestionViewModel, scope: Scope) {
		target.userProfileProvider = scope.getInstance(UserProfileProvider::class.java)
		target.accountRetrievalModel = scope.getInstance(AccountRetrievalModel::class.java)
	}

}
