/*
 * Gives the app's bottom sheet dialogs dependency injection. Each instance is injected from the
 * root Toothpick scope during onCreate, after the superclass has run its own onCreate.
 */
package coop.nisc.android.core.ui.dialog;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import coop.nisc.android.core.dependencyinjection.Scopes;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Base for the app's bottom sheets: their @Inject fields are filled in onCreate, so subclasses can
 * use them from onCreate on, once super.onCreate has run.
 */
public abstract class AbstractBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Toothpick.openScopes returns the root scope and opens it first if it is not yet open.
        Scope scope = Toothpick.openScopes(Scopes.ROOT);
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, scope);
    }
}
