/*
 * Gives typed access to the round_up_enrollment_details layout: a root LinearLayout, a nested
 * LinearLayout and a RecyclerView. Callers either inflate the layout, which hands the new tree
 * straight to bind, or call bind on a tree they already hold. bind resolves both children by ID
 * before the constructor runs, so a returned instance always has every field set.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#round_up_enrollment_details} layout.
 */
public final class RoundUpEnrollmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.past_contributions_container under the root, never the root itself.
   */
  @NonNull
  public final LinearLayout pastContributionsContainer;

  @NonNull
  public final RecyclerView pastContributionsList;

  private RoundUpEnrollmentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pastContributionsContainer,
      @NonNull RecyclerView pastContributionsList) {
    this.rootView = rootView;
    this.pastContributionsContainer = pastContributionsContainer;
    this.pastContributionsList = pastContributionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpEnrollmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundUpEnrollmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching the view. Attaching is done below, so bind always gets the inflated root
    // itself. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.round_up_enrollment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundUpEnrollmentDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path,
    // carrying the failed ID in id.
    missingId: {
      id = R.id.past_contributions_container;
      LinearLayout pastContributionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastContributionsContainer == null) {
        break missingId;
      }

      id = R.id.past_contributions_list;
      RecyclerView pastContributionsList = ViewBindings.findChildViewById(rootView, id);
      if (pastContributionsList == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new RoundUpEnrollmentDetailsBinding((LinearLayout) rootView,
          pastContributionsContainer, pastContributionsList);
    }
    // If only past_contributions_list is absent, id still holds R.id.past_contributions_list when
    // the loop of checks stops, so the message names that resource and not the container found
    // before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
