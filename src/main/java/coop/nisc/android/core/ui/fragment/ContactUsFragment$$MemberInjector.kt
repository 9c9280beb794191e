/*
 * Fills the @Inject fields of a ContactUsFragment from a Toothpick scope, first running the
 * BaseFragment injector for inherited fields and then setting smarthubSettingsRepository.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import toothpick.MemberInjector
import toothpick.Scope

class `ContactUsFragment$$MemberInjector` : MemberInjector<ContactUsFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()
    override fun inject(target: ContactUsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        // This must be set before onCreateView, because bindOptions reads it there.
        target.smarthubSettingsRepository = scope.getInstance(SmarthubSettingsRepository::class.java)
    }
}
