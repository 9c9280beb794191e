/*
 * Wraps the fragment_usage_meter_select layout, whose root is a ScrollView, in an object with one
 * final field per required child view. inflate builds the tree and passes its root to bind, which
 * finds each child by id, checks it for null and only then calls the private constructor. The
 * order of lookups decides which id an error reports when several views are missing, and every
 * field of a returned instance is non-null.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class FragmentUsageMeterSelectBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the interface's View return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final FloatingSpinner industrySpinner;

  @NonNull
  public final LinearLayout meterContainer;

  @NonNull
  public final TextView serviceLocationHeader;

  private FragmentUsageMeterSelectBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueBtn, @NonNull FloatingSpinner industrySpinner,
      @NonNull LinearLayout meterContainer, @NonNull TextView serviceLocationHeader) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueBtn = continueBtn;
    this.industrySpinner = industrySpinner;
    this.meterContainer = meterContainer;
    this.serviceLocationHeader = serviceLocationHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageMeterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: no parent layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageMeterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_usage_meter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageMeterSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Two CustomButton children are looked up under different ids, and each must exist on its own
    // even though they share a type.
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

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.industry_spinner;
      // The assignment casts to FloatingSpinner, so a view of another class under this id throws
      // ClassCastException rather than reaching the null check.
      FloatingSpinner industrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (industrySpinner == null) {
        break missingId;
      }

      id = R.id.meter_container;
      LinearLayout meterContainer = ViewBindings.findChildViewById(rootView, id);
      if (meterContainer == null) {
        break missingId;
      }

      id = R.id.service_location_header;
      TextView serviceLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationHeader == null) {
        break missingId;
      }

      // The root cast to ScrollView throws ClassCastException if the layout's root is some other
      // class; it runs only after all six children are found.
      return new FragmentUsageMeterSelectBinding((ScrollView) rootView, cancelButton,
          centerGuideLine, continueBtn, industrySpinner, meterContainer, serviceLocationHeader);
    }
    // Reports the missing child by full resource name, for example meter_container if the buttons,
    // guideline and spinner were all found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
