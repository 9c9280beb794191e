/*
 * Wraps the fixed-amount enrollment cell layout: a currency field, a guideline and a custom radio
 * button inside a ConstraintLayout root. inflate loads the layout, optionally attaches it, and
 * hands the root to bind. bind returns a binding only when all three children resolve; otherwise
 * it throws with the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.ui.widget.CustomRadioButton;

public final class EnrollmentCellFixedBinding implements ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found by R.id.fixed_amount; its class comes from the app's own widget package, so the layout
     * must declare exactly that type at that id.
     */
    public final CurrencyField fixedAmount;

    public final Guideline fixedGuideLine;

    public final CustomRadioButton fixedRadioButton;

    private EnrollmentCellFixedBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, CurrencyField fixedAmount, Guideline fixedGuideLine, CustomRadioButton fixedRadioButton
    ) {
        this.rootView = rootView;
        this.fixedAmount = fixedAmount;
        this.fixedGuideLine = fixedGuideLine;
        this.fixedRadioButton = fixedRadioButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment; the root must then be added to a container by the
     * caller.
     */
    public static EnrollmentCellFixedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnrollmentCellFixedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true with a null parent ends in a NullPointerException from
        // addView on the next line.
        View root = inflater.inflate(R.layout.enrollment_cell_fixed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnrollmentCellFixedBinding bind(View rootView) {
        // Assigned before every lookup rather than once, so the exception path can name whichever
        // id broke the chain.
        int id;
        missingId:
        {
            id = R.id.fixed_amount;
            CurrencyField fixedAmount = ViewBindings.findChildViewById(rootView, id);
            if (fixedAmount == null) {
                break missingId;
            }

            id = R.id.fixed_guide_line;
            Guideline fixedGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (fixedGuideLine == null) {
                break missingId;
            }

            id = R.id.fixed_radio_button;
            CustomRadioButton fixedRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (fixedRadioButton == null) {
                break missingId;
            }

            // Any root type other than ConstraintLayout makes this cast throw after all three
            // children were found.
            return new EnrollmentCellFixedBinding((ConstraintLayout) rootView, fixedAmount, fixedGuideLine, fixedRadioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
