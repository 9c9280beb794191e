/*
 * Wraps the layout for setting prepaid preferences by days and keeps non-null references to its
 * two CustomEditText inputs, plus a label TextView and a details TextView for each. inflate
 * produces the root view, optionally adds it to a parent and passes it to bind. bind finds the six
 * children by id and calls the private constructor only if every one is present; otherwise it
 * throws a NullPointerException naming the first missing id. All fields are final and are set
 * once, so callers may read them directly for the binding's lifetime.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomEditText;

public final class FragmentPrepaidPreferencesByDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomEditText daysAdditionalCredit;

  @NonNull
  public final TextView daysAdditionalCreditDetails;

  @NonNull
  public final TextView daysAdditionalCreditLabel;

  @NonNull
  public final CustomEditText maximumDays;

  @NonNull
  public final TextView maximumDaysDetails;

  @NonNull
  public final TextView maximumDaysLabel;

  private FragmentPrepaidPreferencesByDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText daysAdditionalCredit,
      @NonNull TextView daysAdditionalCreditDetails, @NonNull TextView daysAdditionalCreditLabel,
      @NonNull CustomEditText maximumDays, @NonNull TextView maximumDaysDetails,
      @NonNull TextView maximumDaysLabel) {
    this.rootView = rootView;
    this.daysAdditionalCredit = daysAdditionalCredit;
    this.daysAdditionalCreditDetails = daysAdditionalCreditDetails;
    this.daysAdditionalCreditLabel = daysAdditionalCreditLabel;
    this.maximumDays = maximumDays;
    this.maximumDaysDetails = maximumDaysDetails;
    this.maximumDaysLabel = maximumDaysLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaidPreferencesByDaysBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and its
    // layout_ attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidPreferencesByDaysBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent without adding it. Adding happens on the next lines, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_prepaid_preferences_by_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidPreferencesByDaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run top to bottom. The first null result breaks out of the block, so later views
    // are never searched and id keeps the failing value.
    missingId: {
      id = R.id.days_additional_credit;
      CustomEditText daysAdditionalCredit = ViewBindings.findChildViewById(rootView, id);
      if (daysAdditionalCredit == null) {
        break missingId;
      }

      id = R.id.days_additional_credit_details;
      TextView daysAdditionalCreditDetails = ViewBindings.findChildViewById(rootView, id);
      if (daysAdditionalCreditDetails == null) {
        break missingId;
      }

      id = R.id.days_additional_credit_label;
      TextView daysAdditionalCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysAdditionalCreditLabel == null) {
        break missingId;
      }

      // The second input group starts here. If days_additional_credit and its two TextViews exist
      // but maximum_days does not, the break happens on this lookup.
      id = R.id.maximum_days;
      CustomEditText maximumDays = ViewBindings.findChildViewById(rootView, id);
      if (maximumDays == null) {
        break missingId;
      }

      id = R.id.maximum_days_details;
      TextView maximumDaysDetails = ViewBindings.findChildViewById(rootView, id);
      if (maximumDaysDetails == null) {
        break missingId;
      }

      id = R.id.maximum_days_label;
      TextView maximumDaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (maximumDaysLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentPrepaidPreferencesByDaysBinding((ConstraintLayout) rootView,
          daysAdditionalCredit, daysAdditionalCreditDetails, daysAdditionalCreditLabel,
          maximumDays, maximumDaysDetails, maximumDaysLabel);
    }
    // getResourceName turns the stored id into its full name, such as "<package>:id/maximum_days",
    // so the error names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
