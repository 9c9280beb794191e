/*
 * Binds the home layout, whose only bound view is its root RelativeLayout, exposed both through
 * getRoot and as homeRoot.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout homeRoot;

  private HomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout homeRoot) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so attaching happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is bind's only null check, and
    // its message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // homeRoot is the root cast to RelativeLayout, so it and getRoot return the same object; a
    // root of another type throws ClassCastException.
    RelativeLayout homeRoot = (RelativeLayout) rootView;

    return new HomeBinding((RelativeLayout) rootView, homeRoot);
  }
}
