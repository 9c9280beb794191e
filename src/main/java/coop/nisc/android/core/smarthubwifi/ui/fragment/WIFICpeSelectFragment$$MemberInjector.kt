/*
 * Fills the injectable fields of a WIFICpeSelectFragment from a Toothpick scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFICpeSelectFragment$$MemberInjector` : MemberInjector<WIFICpeSelectFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFICpeSelectFragment, scope: Scope) {
        // The base class's members are filled first, then this class's own field, which is looked
        // up in the scope by its type.
        superMemberInjector.inject(target, scope)
        target.cpeConfigurationRetrievalModel = scope.getInstance(CpeConfigurationRetrievalModel::class.java)
    }
}
