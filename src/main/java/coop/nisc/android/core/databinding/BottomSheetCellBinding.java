/*
 * Binds the bottom_sheet_cell layout: bind finds its one TextView by id under a LinearLayout root,
 * or throws a NullPointerException naming the missing resource, and inflate routes a newly
 * inflated root through the same path.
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

public final class BottomSheetCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetTextViewOption;

  private BottomSheetCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetTextViewOption) {
    this.rootView = rootView;
    this.bottomSheetTextViewOption = bottomSheetTextViewOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Being the only lookup, a failure here always reports bottom_sheet_text_view_option.
      id = R.id.bottom_sheet_text_view_option;
      TextView bottomSheetTextViewOption = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewOption == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view exception.
      return new BottomSheetCellBinding((LinearLayout) rootView, bottomSheetTextViewOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
