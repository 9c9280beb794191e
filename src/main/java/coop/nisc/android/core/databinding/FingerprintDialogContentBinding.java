/*
 * Binds the fingerprint dialog content layout: a RelativeLayout root, also exposed as
 * fingerprintContainer, plus a description text, an icon and a status text. bind casts the root
 * first, then resolves the three children in order. It returns a binding only if all three exist
 * and otherwise throws with the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FingerprintDialogContentBinding implements ViewBinding {

    private final android.widget.RelativeLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both.
     */
    public final RelativeLayout fingerprintContainer;

    public final TextView fingerprintDescription;

    public final ImageView fingerprintIcon;

    public final TextView fingerprintStatus;

    private FingerprintDialogContentBinding(android.widget.RelativeLayout rootView, RelativeLayout fingerprintContainer, TextView fingerprintDescription, ImageView fingerprintIcon, TextView fingerprintStatus
    ) {
        this.rootView = rootView;
        this.fingerprintContainer = fingerprintContainer;
        this.fingerprintDescription = fingerprintDescription;
        this.fingerprintIcon = fingerprintIcon;
        this.fingerprintStatus = fingerprintStatus;
    }

    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    public static FingerprintDialogContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FingerprintDialogContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fingerprint_dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FingerprintDialogContentBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root fills the fingerprintContainer role, so it is cast, not searched for. A
            // root that is not a RelativeLayout throws ClassCastException before any lookup.
            RelativeLayout fingerprintContainer = (RelativeLayout) rootView;

            // Lookups run description, icon, status; id is updated first each time, so a break
            // leaves it naming the view that was not found.
            id = R.id.fingerprint_description;
            TextView fingerprintDescription = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintDescription == null) {
                break missingId;
            }

            id = R.id.fingerprint_icon;
            ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintIcon == null) {
                break missingId;
            }

            id = R.id.fingerprint_status;
            TextView fingerprintStatus = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintStatus == null) {
                break missingId;
            }

            // fingerprintContainer is passed as both the root and the container field.
            return new FingerprintDialogContentBinding(fingerprintContainer, fingerprintContainer, fingerprintDescription, fingerprintIcon, fingerprintStatus);
        }
        // Only the three child ids can reach this point; the root role cannot fail here, since its
        // cast happens first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
