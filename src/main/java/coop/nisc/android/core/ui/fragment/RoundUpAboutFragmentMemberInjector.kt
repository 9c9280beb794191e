package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

/**
 * The purpose of this class is to inject any fields that have the 'Inject' annotation
 */
class `RoundUpAboutFragment$$MemberInjector` : MemberInjector<RoundUpAboutFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    /**
     * The BaseFragment fields are injected first, so the inherited dependencies are set before
     * this class's own field.
     */
    override fun inject(target: RoundUpAboutFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
