/*
 * Binds the meter_description_account_details layout: a LinearLayout root with one account details
 * label. inflate, with or without a parent, always ends in bind, which resolves the label once and
 * throws a NullPointerException naming it if it is missing.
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

public final class MeterDescriptionAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDetailsLabel;

  private MeterDescriptionAccountDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountDetailsLabel) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterDescriptionAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterDescriptionAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only lends layout params, and addView,
    // called only when attachToParent is true, needs parent to be non-null.
    View root = inflater.inflate(R.layout.meter_description_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterDescriptionAccountDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, separate from
      // the missing-view error.
      return new MeterDescriptionAccountDetailsBinding((LinearLayout) rootView, accountDetailsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
