/*
 * Holds typed references to the donation enrollment cell: a currency amount field, a guideline and
 * a custom radio button, under a ConstraintLayout root. Both inflate overloads load the layout and
 * then call bind. bind resolves each child by id in field order and throws, naming the first id it
 * cannot find. Instances share no state; each binding only wraps the view tree it was built from.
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

public final class EnrollmentCellDonationBinding implements ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final CurrencyField donationAmount;

    /**
     * Bound like any other child, so bind fails if the layout drops the guideline, even though a
     * guideline draws nothing.
     */
    public final Guideline donationGuideLine;

    public final CustomRadioButton donationRadioButton;

    private EnrollmentCellDonationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, CurrencyField donationAmount, Guideline donationGuideLine, CustomRadioButton donationRadioButton
    ) {
        this.rootView = rootView;
        this.donationAmount = donationAmount;
        this.donationGuideLine = donationGuideLine;
        this.donationRadioButton = donationRadioButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static EnrollmentCellDonationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnrollmentCellDonationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent is used only for layout params here. Attachment happens on the next
        // lines, so bind always receives the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.enrollment_cell_donation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order amount, guideline, radio button, and only the first absent one is
     * reported.
     */
    public static EnrollmentCellDonationBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.donation_amount;
            CurrencyField donationAmount = ViewBindings.findChildViewById(rootView, id);
            if (donationAmount == null) {
                break missingId;
            }

            id = R.id.donation_guide_line;
            Guideline donationGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (donationGuideLine == null) {
                break missingId;
            }

            id = R.id.donation_radio_button;
            CustomRadioButton donationRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (donationRadioButton == null) {
                break missingId;
            }

            return new EnrollmentCellDonationBinding((ConstraintLayout) rootView, donationAmount, donationGuideLine, donationRadioButton);
        }
        // Reached only through a break, at which point id still holds the id that failed to
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
