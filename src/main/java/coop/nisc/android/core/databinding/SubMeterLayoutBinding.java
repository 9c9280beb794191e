/*
 * Binds the sub_meter_layout layout, a ConstraintLayout root with one CustomCheckBox child.
 * inflate delegates to bind, which finds the check box by ID and either returns the binding or
 * throws with that ID's resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomCheckBox;

/**
 * View binding for the sub_meter_layout layout.
 */
public final class SubMeterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCheckBox meterNumber;

  private SubMeterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCheckBox meterNumber) {
    this.rootView = rootView;
    this.meterNumber = meterNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMeterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubMeterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the root is attached afterwards through
    // addView. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.sub_meter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMeterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so any exit from this block leaves id as R.id.meter_number and the
    // message always names it.
    missingId: {
      id = R.id.meter_number;
      // A view with this ID that is not a CustomCheckBox throws ClassCastException here rather
      // than reaching the missing-ID error.
      CustomCheckBox meterNumber = ViewBindings.findChildViewById(rootView, id);
      if (meterNumber == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new SubMeterLayoutBinding((ConstraintLayout) rootView, meterNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
