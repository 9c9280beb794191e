/*
 * Binds a layout whose root is itself a ViewFlipper, so bind needs no child lookups. getRoot and
 * the public viewFlipper field refer to the same object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class FragmentTelecomInternetUsageBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentTelecomInternetUsageBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelecomInternetUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelecomInternetUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to the parent only when asked, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_telecom_internet_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelecomInternetUsageBinding bind(@NonNull View rootView) {
    // Checked explicitly because the NonNull annotation does not stop a null from arriving at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only bound view, and a root of any other type throws ClassCastException
    // here.
    ViewFlipper viewFlipper = (ViewFlipper) rootView;

    return new FragmentTelecomInternetUsageBinding((ViewFlipper) rootView, viewFlipper);
  }
}
