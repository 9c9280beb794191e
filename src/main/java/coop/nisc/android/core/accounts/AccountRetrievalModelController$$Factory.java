/*
 * Lets Toothpick build an AccountRetrievalModelController: createInstance resolves an
 * AccountRetrievalModel from the target scope and hands it to the constructor.
 */
package coop.nisc.android.core.accounts;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for coop.nisc.android.core.accounts.AccountRetrievalModelController. */
public final class AccountRetrievalModelController$$Factory implements Factory<coop.nisc.android.core.accounts.AccountRetrievalModelController> {
    @Override
    public coop.nisc.android.core.accounts.AccountRetrievalModelController createInstance(
            Scope scope) {
        coop.nisc.android.core.accounts.AccountRetrievalModel model =
            getTargetScope(scope).getInstance(
                coop.nisc.android.core.accounts.AccountRetrievalModel.class);
        return new coop.nisc.android.core.accounts.AccountRetrievalModelController(model);
    }

    /**
     * Both answers are false because the controller carries no scope annotation, so Toothpick may
     * create it in whatever scope asks for it.
     */
    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        // The model is looked up in the caller's own scope, since no scope annotation redirects it
        // elsewhere.
        return scope;
    }
}
