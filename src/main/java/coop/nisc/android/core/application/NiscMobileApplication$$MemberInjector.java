/*
 * Fills NiscMobileApplication's four injected fields, the injector and the file, account and usage
 * utilities, by asking the given Toothpick scope for an instance of each field's type.
 */
package coop.nisc.android.core.application;

import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilFile;
import coop.nisc.android.core.util.UtilUsage;

import toothpick.MemberInjector;
import toothpick.Scope;

/** Injector for coop.nisc.android.core.application.NiscMobileApplication. */
public final class NiscMobileApplication$$MemberInjector implements MemberInjector<NiscMobileApplication> {
    @Override public void inject(NiscMobileApplication target, Scope scope) {
        // Reached through Toothpick.inject, which CustomApplication.onCreate calls before
        // super.onCreate.
        target.injector = scope.getInstance(Injector.class);
        target.utilFile = scope.getInstance(UtilFile.class);
        target.utilAccount = scope.getInstance(UtilAccount.class);
        target.utilUsage = scope.getInstance(UtilUsage.class);
    }
}
