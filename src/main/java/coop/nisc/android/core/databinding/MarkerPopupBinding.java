/*
 * Binds the marker_popup layout, a LinearLayout with a title text view and a snippet text view.
 * bind checks the snippet before the title and stops at the first one absent, throwing a
 * NullPointerException with that view's resource name; both inflate methods route through it.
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

public final class MarkerPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerPopupSnippet;

  @NonNull
  public final TextView markerPopupTitle;

  private MarkerPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView markerPopupSnippet,
      @NonNull TextView markerPopupTitle) {
    this.rootView = rootView;
    this.markerPopupSnippet = markerPopupSnippet;
    this.markerPopupTitle = markerPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends layout params; with attachToParent true
    // the view is added through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.marker_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.marker_popup_snippet;
      TextView markerPopupSnippet = ViewBindings.findChildViewById(rootView, id);
      if (markerPopupSnippet == null) {
        break missingId;
      }

      id = R.id.marker_popup_title;
      TextView markerPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (markerPopupTitle == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root is cast to LinearLayout, so a root
      // of another type throws ClassCastException.
      return new MarkerPopupBinding((LinearLayout) rootView, markerPopupSnippet, markerPopupTitle);
    }
    // For example, a layout with a title but no snippet breaks at the first check and reports
    // marker_popup_snippet, without the title ever being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
