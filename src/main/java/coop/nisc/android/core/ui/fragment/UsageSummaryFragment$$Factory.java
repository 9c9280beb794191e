/*
 * Builds UsageSummaryFragment instances for Toothpick. createInstance makes the fragment with its
 * no-argument constructor and passes it to the member injector with the same scope it was asked
 * in, so injected fields are set before the fragment is returned.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class UsageSummaryFragment$$Factory implements Factory<UsageSummaryFragment> {
    private MemberInjector<UsageSummaryFragment> memberInjector = new UsageSummaryFragment$$MemberInjector();

    @Override
    public UsageSummaryFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        UsageSummaryFragment usageSummaryFragment = new UsageSummaryFragment();
        memberInjector.inject(usageSummaryFragment, targetScope);
        return usageSummaryFragment;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasScopeAnnotation() {
        // Both flags are false, so the factory is bound to no scope of its own, and createInstance
        // builds a new fragment on every call.
        return false;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
