/*
 * Binds the meter_description_details layout, whose RelativeLayout root holds a meter RecyclerView
 * and a card with save and cancel buttons in a ConstraintLayout around a center guideline. inflate
 * always calls bind, and callers may also call bind directly. bind resolves six children in order
 * and throws a NullPointerException naming the first that is missing. The root itself also serves
 * as meterContainer, and once built, the binding returns the stored references without looking
 * them up again.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class MeterDescriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnSave;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final CardView buttonContainerCardview;

  @NonNull
  public final Guideline centerGuideLine;

  /**
   * Same object as the root returned by getRoot, because bind fills it from the root view rather
   * than by lookup.
   */
  @NonNull
  public final RelativeLayout meterContainer;

  @NonNull
  public final RecyclerView meterList;

  private MeterDescriptionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btnCancel, @NonNull CustomButton btnSave,
      @NonNull ConstraintLayout buttonContainer, @NonNull CardView buttonContainerCardview,
      @NonNull Guideline centerGuideLine, @NonNull RelativeLayout meterContainer,
      @NonNull RecyclerView meterList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.buttonContainer = buttonContainer;
    this.buttonContainerCardview = buttonContainerCardview;
    this.centerGuideLine = centerGuideLine;
    this.meterContainer = meterContainer;
    this.meterList = meterList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterDescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterDescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; when attachToParent is true, addView is called on
    // parent, so it must be non-null.
    View root = inflater.inflate(R.layout.meter_description_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterDescriptionDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // Checks run cancel, save, container, card, guideline, then list; a layout lacking both
      // btn_save and meter_list reports only btn_save.
      id = R.id.btn_cancel;
      CustomButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      CustomButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_container_cardview;
      CardView buttonContainerCardview = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerCardview == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      // Cast from the root between the guideline and list lookups; it cannot be null, but a root
      // that is not a RelativeLayout throws ClassCastException here, before meter_list is checked.
      RelativeLayout meterContainer = (RelativeLayout) rootView;

      id = R.id.meter_list;
      RecyclerView meterList = ViewBindings.findChildViewById(rootView, id);
      if (meterList == null) {
        break missingId;
      }

      return new MeterDescriptionDetailsBinding((RelativeLayout) rootView, btnCancel, btnSave,
          buttonContainer, buttonContainerCardview, centerGuideLine, meterContainer, meterList);
    }
    // The message uses the full resource name from getResources, built from the id left by the
    // failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
