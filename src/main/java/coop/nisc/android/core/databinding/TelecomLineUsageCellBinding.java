/*
 * Binds the telecom_line_usage_cell layout, a ConstraintLayout root with two TextViews, line and
 * usage. inflate inflates the layout, adds it to the parent if asked, and calls bind. bind finds
 * both views by ID and throws, naming whichever is missing first.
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

/**
 * View binding for the telecom_line_usage_cell layout.
 */
public final class TelecomLineUsageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView usage;

  private TelecomLineUsageCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView line,
      @NonNull TextView usage) {
    this.rootView = rootView;
    this.line = line;
    this.usage = usage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelecomLineUsageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelecomLineUsageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached with the parent only for layout params. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.telecom_line_usage_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelecomLineUsageCellBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If line is missing, usage is never looked up and the
    // message names line only, even if both are absent.
    missingId: {
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.usage;
      TextView usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      // line and usage are both TextView, so swapping these arguments would compile yet bind each
      // field to the other view.
      return new TelecomLineUsageCellBinding((ConstraintLayout) rootView, line, usage);
    }
    // The missing ID is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
