/*
 * Wraps the wifi_multiple_cpe_overview layout, exposing only its root LinearLayout; inflate builds
 * the view and bind wraps it without any child lookups.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class WifiMultipleCpeOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WifiMultipleCpeOverviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiMultipleCpeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiMultipleCpeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_multiple_cpe_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiMultipleCpeOverviewBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws a NullPointerException whose message
    // is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new WifiMultipleCpeOverviewBinding((LinearLayout) rootView);
  }
}
