package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Constructs [RoundUpEnrollmentActivity] instances.
 *
 * @see Factory
 */
class `RoundUpEnrollmentActivity$$Factory` : Factory<RoundUpEnrollmentActivity> {

    /**
     * The [MemberInjector] that performs the dependency injection for members of [RoundUpEnrollmentActivity].
     */
    private val memberInjector: MemberInjector<RoundUpEnrollmentActivity> = `RoundUpEnrollmentActivity$$MemberInjector`()

    /**
     * Creates a new instance of [RoundUpEnrollmentActivity].  The
     * [RoundUpEnrollmentActivity.userProfileManager] and [RoundUpEnrollmentActivity.configuration]
     * properties will be injected from the current scope.
     *
     * @param scope the [Scope] to use when instantiating and injecting.
     * @return a new instance of [RoundUpEnrollmentActivity] with all of its dependencies
     * injected.
     * @see Factory.createInstance
     */
    override fun createInstance(scope: Scope): RoundUpEnrollmentActivity {
        // The target scope is always the scope passed in, so injection uses the caller's scope.
        val targetScope = getTargetScope(scope)
        // The activity is built with its no-argument constructor, and members are injected
        // afterwards.
        val roundUpEnrollmentActivity = RoundUpEnrollmentActivity()
        memberInjector.inject(roundUpEnrollmentActivity, targetScope)
        return roundUpEnrollmentActivity
    }

    /**
     * @param scope the scope that is currently opened.
     * @return the scope in which a new instance of [RoundUpEnrollmentActivity] should be created.  In this case, it's always
     * the current scope.
     * @see Factory.getTargetScope
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * @return `false`.  [RoundUpEnrollmentActivity] does not have a `ProvidesSingletonInScope` annotation.
     * @see Factory.hasProvidesSingletonInScopeAnnotation
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        // No singleton annotation, so each call yields a new instance.
        return false
    }

    /**
     * @return `false`.  [RoundUpEnrollmentActivity] does not have a scope annotation.
     * @see Factory.hasScopeAnnotation
     */
    override fun hasScopeAnnotation(): Boolean {
        // No scope annotation, so the instance is not bound to a particular scope.
        return false
    }
}
