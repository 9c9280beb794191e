/*
 * Fills a DocVaultAboutFragment's injected fields from a Toothpick scope, running BaseFragment's
 * injector first and then setting configuration.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `DocVaultAboutFragment$$MemberInjector` : MemberInjector<DocVaultAboutFragment> {

	private val superMemberInjector = `BaseFragment$$MemberInjector`()

	override fun inject(target: DocVaultAboutFragment, scope: Scope) {
		// Runs first so that fields declared in BaseFragment are filled as well.
		superMemberInjector.inject(target, scope)
		target.configuration = scope.getInstance(CoopConfiguration::class.java)
	}

}
