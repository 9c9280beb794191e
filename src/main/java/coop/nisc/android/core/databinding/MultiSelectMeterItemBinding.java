package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomCheckBox;

/**
 * Binds the multi_select_meter_item layout: a CardView root with a CustomCheckBox and a TextView.
 * inflate builds the tree and passes it to bind. bind looks up both children by ID and builds the
 * binding only when both are present. Otherwise it throws a NullPointerException naming whichever
 * was missing first.
 */
public final class MultiSelectMeterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomCheckBox copyCheckbox;

  @NonNull
  public final TextView meterNumber;

  /**
   * Private, so every instance comes from bind with both children already checked.
   */
  private MultiSelectMeterItemBinding(@NonNull CardView rootView,
      @NonNull CustomCheckBox copyCheckbox, @NonNull TextView meterNumber) {
    this.rootView = rootView;
    this.copyCheckbox = copyCheckbox;
    this.meterNumber = meterNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectMeterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectMeterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. A true attachToParent adds the root on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_select_meter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectMeterItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If the checkbox is absent, the break leaves id equal to
    // R.id.copy_checkbox and the meter number is never looked up.
    missingId: {
      id = R.id.copy_checkbox;
      CustomCheckBox copyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (copyCheckbox == null) {
        break missingId;
      }

      id = R.id.meter_number;
      TextView meterNumber = ViewBindings.findChildViewById(rootView, id);
      if (meterNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView.
      return new MultiSelectMeterItemBinding((CardView) rootView, copyCheckbox, meterNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
