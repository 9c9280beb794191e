/*
 * Binds the meter_description_meter_details layout: a LinearLayout root holding a FloatingEditText
 * and a meter id text view. bind takes the root as the container, then looks up the edit text and
 * the id view in that order, throwing a NullPointerException naming the first missing one. Both
 * inflate methods finish through bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class MeterDescriptionMeterDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child; getRoot and this field return the same view.
   */
  @NonNull
  public final LinearLayout meterDescriptionsMeterContainer;

  @NonNull
  public final FloatingEditText meterDescrptionFloatingEditText;

  @NonNull
  public final TextView meterId;

  private MeterDescriptionMeterDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout meterDescriptionsMeterContainer,
      @NonNull FloatingEditText meterDescrptionFloatingEditText, @NonNull TextView meterId) {
    this.rootView = rootView;
    this.meterDescriptionsMeterContainer = meterDescriptionsMeterContainer;
    this.meterDescrptionFloatingEditText = meterDescrptionFloatingEditText;
    this.meterId = meterId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterDescriptionMeterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterDescriptionMeterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView runs only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.meter_description_meter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterDescriptionMeterDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a non-LinearLayout root throws
      // ClassCastException before a missing view could be reported.
      LinearLayout meterDescriptionsMeterContainer = (LinearLayout) rootView;

      id = R.id.meter_descrption_floating_edit_text;
      FloatingEditText meterDescrptionFloatingEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterDescrptionFloatingEditText == null) {
        break missingId;
      }

      id = R.id.meter_id;
      TextView meterId = ViewBindings.findChildViewById(rootView, id);
      if (meterId == null) {
        break missingId;
      }

      return new MeterDescriptionMeterDetailsBinding((LinearLayout) rootView,
          meterDescriptionsMeterContainer, meterDescrptionFloatingEditText, meterId);
    }
    // With the edit text present but meter_id missing, id still holds R.id.meter_id at the break,
    // so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
