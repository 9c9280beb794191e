/*
 * Exposes the round_up_no_contributions layout through typed fields: two TextViews found by ID and
 * a container field that is the root LinearLayout itself. inflate builds the view tree and passes
 * it to bind. bind checks the two text views in order and throws as soon as one is absent, so
 * callers never get a partly filled binding. Because the container needs no lookup, only the two
 * TextView IDs can appear in the error message.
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

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#round_up_no_contributions} layout.
 */
public final class RoundUpNoContributionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView pastContributionsHeader;

  /**
   * Holds the same object as rootView, so changing it, for example its visibility, affects the
   * whole layout returned by getRoot().
   */
  @NonNull
  public final LinearLayout pastContributionsNoDataContainer;

  private RoundUpNoContributionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noDataText, @NonNull TextView pastContributionsHeader,
      @NonNull LinearLayout pastContributionsNoDataContainer) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.pastContributionsHeader = pastContributionsHeader;
    this.pastContributionsNoDataContainer = pastContributionsNoDataContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpNoContributionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundUpNoContributionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the view when asked, and
    // it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.round_up_no_contributions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundUpNoContributionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked before past_contributions_header, so if both are absent the message names
      // no_data_text.
      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.past_contributions_header;
      TextView pastContributionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (pastContributionsHeader == null) {
        break missingId;
      }

      // The container is the root, so this step cannot fail. A root that is not a LinearLayout
      // throws ClassCastException here, before the constructor.
      LinearLayout pastContributionsNoDataContainer = (LinearLayout) rootView;

      return new RoundUpNoContributionsBinding((LinearLayout) rootView, noDataText,
          pastContributionsHeader, pastContributionsNoDataContainer);
    }
    // The name comes from the root's Resources for whichever ID was last assigned, for example
    // R.id.past_contributions_header if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
