/*
 * Binds one confirm_entry row, a ConstraintLayout holding a label, an entry text and a divider.
 * Callers either inflate a new row, optionally adding it to a parent, or pass an existing row view
 * to bind, which is how ConfirmCardInformationBinding wraps its four entry rows.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ConfirmEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView entry;

  @NonNull
  public final TextView label;

  private ConfirmEntryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView entry, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.entry = entry;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params; the row is
    // added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.confirm_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, entry, label; the first one missing leaves its ID in id and skips the
    // constructor.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entry;
      TextView entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row of another type fails with
      // ClassCastException even after all three children are found.
      return new ConfirmEntryBinding((ConstraintLayout) rootView, divider, entry, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
