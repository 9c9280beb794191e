/*
 * Binds the round enrollment cell layout, whose only named child is a custom radio button inside a
 * ConstraintLayout root. inflate loads the layout, attaches it on request and defers to bind,
 * which either returns a binding or throws naming the missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomRadioButton;

public final class EnrollmentCellRoundBinding implements ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final CustomRadioButton roundRadioButton;

    private EnrollmentCellRoundBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, CustomRadioButton roundRadioButton
    ) {
        this.rootView = rootView;
        this.roundRadioButton = roundRadioButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is used, so the inflated root carries no container layout params and is left
     * unattached.
     */
    public static EnrollmentCellRoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnrollmentCellRoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes layout params here; a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.enrollment_cell_round, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required child, the only id that can appear in the error message is
     * R.id.round_radio_button.
     */
    public static EnrollmentCellRoundBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.round_radio_button;
            CustomRadioButton roundRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (roundRadioButton == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the root is not a ConstraintLayout.
            return new EnrollmentCellRoundBinding((ConstraintLayout) rootView, roundRadioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
