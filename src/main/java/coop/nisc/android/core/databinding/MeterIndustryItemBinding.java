/*
 * Binds the meter_industry_item layout, a LinearLayout holding a single FloatingSpinner. inflate
 * always finishes in bind, which looks the spinner up once and throws a NullPointerException
 * naming it if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class MeterIndustryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingSpinner meterSpinner;

  private MeterIndustryItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingSpinner meterSpinner) {
    this.rootView = rootView;
    this.meterSpinner = meterSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterIndustryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterIndustryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; when attachToParent is true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.meter_industry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterIndustryItemBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error can name meter_spinner if the spinner is not found.
    int id;
    missingId: {
      id = R.id.meter_spinner;
      FloatingSpinner meterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meterSpinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new MeterIndustryItemBinding((LinearLayout) rootView, meterSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
