/*
 * Toothpick member injector for the fragment. It first runs the BaseFragment injector so inherited
 * fields are filled, then sets the bus from the same scope.
 */
package coop.nisc.android.core.ui.fragment

import com.squareup.otto.Bus
import toothpick.MemberInjector
import toothpick.Scope

class `UpdateBillingAdditionalDetailsFragment$$MemberInjector` : MemberInjector<UpdateBillingAdditionalDetailsFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(
        target: UpdateBillingAdditionalDetailsFragment,
        scope: Scope,
    ) {
        superMemberInjector.inject(target, scope)
        target.bus = scope.getInstance(Bus::class.java)
    }
}
