package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Injects the members of [RoundUpEnrollmentActivity].
 *
 * @see MemberInjector
 */
class `RoundUpEnrollmentActivity$$MemberInjector` : MemberInjector<RoundUpEnrollmentActivity> {

    /**
     * The [MemberInjector] for [RoundUpEnrollmentActivity]'s super-class.
     */
    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    /**
     * Injects [RoundUpEnrollmentActivity.userProfileManager] and [RoundUpEnrollmentActivity.configuration].
     *
     * @param target the [RoundUpEnrollmentActivity] whose members are to be injected.
     * @param scope the [Scope] in which the members of [target] will be injected.
     * @see MemberInjector.inject
     */
    override fun inject(target: RoundUpEnrollmentActivity, scope: Scope) {
        // Superclass members are injected first so base-class dependencies exist before this
        // class's fields are set.
        superMemberInjector.inject(target, scope)

        // Both fields are lateinit; reading them before this runs throws.
        target.userProfileManager = scope.getInstance(UserProfileManager::class.java)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
