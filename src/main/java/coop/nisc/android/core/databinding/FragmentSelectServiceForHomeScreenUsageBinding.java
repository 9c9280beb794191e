/*
 * Binds a layout in which only its ScrollView root is referenced, so bind does no child lookups
 * and only wraps the cast root.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class FragmentSelectServiceForHomeScreenUsageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentSelectServiceForHomeScreenUsageBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectServiceForHomeScreenUsageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectServiceForHomeScreenUsageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind always gets the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_service_for_home_screen_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectServiceForHomeScreenUsageBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what reports a null root, as a
    // NullPointerException with message "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ScrollView throws ClassCastException here.
    return new FragmentSelectServiceForHomeScreenUsageBinding((ScrollView) rootView);
  }
}
