/*
 * Binds the floating spinner layout: a drop-down image, a floating text label and a Spinner, all
 * under a ConstraintLayout root. inflate loads the layout and passes the root to bind. bind
 * resolves each child by id, returns a binding holding final references when all are present, and
 * otherwise throws, naming the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FloatingSpinnerBinding implements ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final ImageView dropDownImage;

    public final TextView floatingText;

    public final Spinner spinner;

    private FloatingSpinnerBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, ImageView dropDownImage, TextView floatingText, Spinner spinner
    ) {
        this.rootView = rootView;
        this.dropDownImage = dropDownImage;
        this.floatingText = floatingText;
        this.spinner = spinner;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is used, so the caller gets an unattached root with no container layout params.
     */
    public static FloatingSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FloatingSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind always gets the layout root; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.floating_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run drop_down_image, floating_text, spinner; with several views missing, only the
     * earliest appears in the message.
     */
    public static FloatingSpinnerBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.drop_down_image;
            ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
            if (dropDownImage == null) {
                break missingId;
            }

            id = R.id.floating_text;
            TextView floatingText = ViewBindings.findChildViewById(rootView, id);
            if (floatingText == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw after all children were
            // found.
            return new FloatingSpinnerBinding((ConstraintLayout) rootView, dropDownImage, floatingText, spinner);
        }
        // Reached only by a break, so id is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
