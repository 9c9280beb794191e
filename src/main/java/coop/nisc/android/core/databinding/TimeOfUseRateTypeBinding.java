/*
 * Binds the time_of_use_rate_type layout, rooted at a ConstraintLayout, to a holder for a divider,
 * an identifier TextView and a CustomSwitch. inflate builds the view tree and delegates to bind.
 * bind finds the three children by ID and constructs the holder only when all are present;
 * otherwise it throws a NullPointerException naming the first ID not found.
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
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class TimeOfUseRateTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View rateTypeDivider;

  @NonNull
  public final TextView rateTypeIdentifier;

  /**
   * Typed as CustomSwitch, so the view with ID rate_type_switch must be that class or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomSwitch rateTypeSwitch;

  private TimeOfUseRateTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View rateTypeDivider, @NonNull TextView rateTypeIdentifier,
      @NonNull CustomSwitch rateTypeSwitch) {
    this.rootView = rootView;
    this.rateTypeDivider = rateTypeDivider;
    this.rateTypeIdentifier = rateTypeIdentifier;
    this.rateTypeSwitch = rateTypeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeOfUseRateTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeOfUseRateTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.time_of_use_rate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeOfUseRateTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rate_type_divider;
      View rateTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (rateTypeDivider == null) {
        break missingId;
      }

      id = R.id.rate_type_identifier;
      TextView rateTypeIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (rateTypeIdentifier == null) {
        break missingId;
      }

      id = R.id.rate_type_switch;
      CustomSwitch rateTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rateTypeSwitch == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new TimeOfUseRateTypeBinding((ConstraintLayout) rootView, rateTypeDivider,
          rateTypeIdentifier, rateTypeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
