/*
 * Binds the select_service_location_dialog_title layout, whose root LinearLayout is also exposed
 * as titleCont. bind does no ID lookups, so the only ways it can fail are a null root or a root
 * that is not a LinearLayout.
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

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#select_service_location_dialog_title} layout.
 */
public final class SelectServiceLocationDialogTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so getRoot() and titleCont refer to one view.
   */
  @NonNull
  public final LinearLayout titleCont;

  private SelectServiceLocationDialogTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleCont) {
    this.rootView = rootView;
    this.titleCont = titleCont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectServiceLocationDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectServiceLocationDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.select_service_location_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectServiceLocationDialogTitleBinding bind(@NonNull View rootView) {
    // This check replaces the missing-view path used elsewhere. There are no child IDs to resolve,
    // so a null root is the only case it reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than looking up means no ID is needed. A root of another type throws
    // ClassCastException.
    LinearLayout titleCont = (LinearLayout) rootView;

    return new SelectServiceLocationDialogTitleBinding((LinearLayout) rootView, titleCont);
  }
}
