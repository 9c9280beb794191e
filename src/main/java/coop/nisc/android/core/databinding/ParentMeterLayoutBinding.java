/*
 * Binds the parent meter layout, a ConstraintLayout root with one required CustomCheckBox,
 * meterNumber. inflate builds it from the layout resource and passes it to bind. bind finds the
 * check box once or throws an error naming its ID.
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

public final class ParentMeterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCheckBox meterNumber;

  private ParentMeterLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ParentMeterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentMeterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens in addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.parent_meter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentMeterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.meter_number;
      CustomCheckBox meterNumber = ViewBindings.findChildViewById(rootView, id);
      if (meterNumber == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a root of the wrong type fails here
      // rather than earlier.
      return new ParentMeterLayoutBinding((ConstraintLayout) rootView, meterNumber);
    }
    // With a single lookup, reaching this line always means meter_number was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
