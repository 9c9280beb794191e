/*
 * Binds the round-up enrollment layout, whose ScrollView root holds two buttons, a guideline and
 * three included cells. bind checks each id in turn. For each of the three cell containers it
 * passes the found view to that cell's own binding class, so the result nests
 * EnrollmentCellDonationBinding, EnrollmentCellFixedBinding and EnrollmentCellRoundBinding. The
 * first missing id stops binding with a NullPointerException that names it.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentRoundUpEnrollmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton confirmButton;

  /**
   * A nested binding wrapping the view found under donation_cont; its own fields reach that cell's
   * children.
   */
  @NonNull
  public final EnrollmentCellDonationBinding donationCont;

  @NonNull
  public final EnrollmentCellFixedBinding fixedCont;

  @NonNull
  public final EnrollmentCellRoundBinding roundCont;

  private FragmentRoundUpEnrollmentBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton confirmButton, @NonNull EnrollmentCellDonationBinding donationCont,
      @NonNull EnrollmentCellFixedBinding fixedCont, @NonNull EnrollmentCellRoundBinding roundCont) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.confirmButton = confirmButton;
    this.donationCont = donationCont;
    this.fixedCont = fixedCont;
    this.roundCont = roundCont;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundUpEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundUpEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand afterwards, so bind always receives the layout
    // root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_round_up_enrollment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundUpEnrollmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets a break report exactly the id that was absent.
    missingId: {
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      CustomButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.donation_cont;
      View donationCont = ViewBindings.findChildViewById(rootView, id);
      if (donationCont == null) {
        break missingId;
      }
      // Runs only once donationCont is known to be non-null. Binding the cell's children is left
      // to EnrollmentCellDonationBinding.bind, and any exception it throws propagates out of this
      // bind.
      EnrollmentCellDonationBinding binding_donationCont = EnrollmentCellDonationBinding.bind(donationCont);

      id = R.id.fixed_cont;
      View fixedCont = ViewBindings.findChildViewById(rootView, id);
      if (fixedCont == null) {
        break missingId;
      }
      // Same delegation for the fixed-amount cell, after its container passed the null check.
      EnrollmentCellFixedBinding binding_fixedCont = EnrollmentCellFixedBinding.bind(fixedCont);

      id = R.id.round_cont;
      View roundCont = ViewBindings.findChildViewById(rootView, id);
      if (roundCont == null) {
        break missingId;
      }
      // Same delegation for the round-up cell.
      EnrollmentCellRoundBinding binding_roundCont = EnrollmentCellRoundBinding.bind(roundCont);

      // The cast to ScrollView comes last, so a root of another type fails with ClassCastException
      // only after every lookup has succeeded.
      return new FragmentRoundUpEnrollmentBinding((ScrollView) rootView, cancelButton,
          centerGuideLine, confirmButton, binding_donationCont, binding_fixedCont,
          binding_roundCont);
    }
    // id still holds the value from the failed lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
