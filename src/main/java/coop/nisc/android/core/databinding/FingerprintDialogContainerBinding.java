/*
 * Binds the fingerprint dialog container layout: a LinearLayout root holding a button panel, a
 * cancel button and a spacer. The inflate overloads load the layout and call bind. bind resolves
 * all three children by id in field order and throws, naming the first missing one. The root and
 * buttonPanel are separate views here, unlike layouts where the root is itself a named view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FingerprintDialogContainerBinding implements ViewBinding {

    private final android.widget.LinearLayout rootView;

    /**
     * Found as a child under the root, so it is a distinct LinearLayout from rootView.
     */
    public final LinearLayout buttonPanel;

    public final Button cancelButton;

    /**
     * The Space is required as well, so removing it from the layout makes bind throw even though
     * it shows nothing.
     */
    public final Space spacer;

    private FingerprintDialogContainerBinding(android.widget.LinearLayout rootView, LinearLayout buttonPanel, Button cancelButton, Space spacer
    ) {
        this.rootView = rootView;
        this.buttonPanel = buttonPanel;
        this.cancelButton = cancelButton;
        this.spacer = spacer;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FingerprintDialogContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FingerprintDialogContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here; attachToParent true with a null
        // parent fails in addView.
        View root = inflater.inflate(R.layout.fingerprint_dialog_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FingerprintDialogContainerBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Lookup order is buttonPanel, cancel_button, spacer; if several are missing, the
            // message names the earliest.
            id = R.id.buttonPanel;
            LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException after the
            // children were found.
            return new FingerprintDialogContainerBinding((LinearLayout) rootView, buttonPanel, cancelButton, spacer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
