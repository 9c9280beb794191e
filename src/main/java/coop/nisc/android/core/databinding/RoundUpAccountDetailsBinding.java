/*
 * Binds the round_up_account_details layout: a LinearLayout root with an account details label, an
 * enrollment status text view and an update enrollment container. inflate builds the tree and
 * defers to bind. bind looks up the three ids in that order and throws an exception naming the
 * first one missing, so a constructed binding never holds a null field.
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

public final class RoundUpAccountDetailsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView accountDetailsLabel;

  @NonNull public final TextView enrollmentStatus;

  /**
   * Held as a LinearLayout; no views inside it are bound here.
   */
  @NonNull public final LinearLayout updateEnrollmentContainer;

  private RoundUpAccountDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountDetailsLabel, @NonNull TextView enrollmentStatus,
      @NonNull LinearLayout updateEnrollmentContainer) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
    this.enrollmentStatus = enrollmentStatus;
    this.updateEnrollmentContainer = updateEnrollmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundUpAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns this layout's root rather than parent. The addView below
    // attaches it only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.round_up_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundUpAccountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.enrollment_status;
      TextView enrollmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentStatus == null) {
        break missingId;
      }

      id = R.id.update_enrollment_container;
      LinearLayout updateEnrollmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateEnrollmentContainer == null) {
        break missingId;
      }

      return new RoundUpAccountDetailsBinding((LinearLayout) rootView, accountDetailsLabel,
          enrollmentStatus, updateEnrollmentContainer);
    }
    // Reached only by a break, with id naming the lookup that failed. For example, a missing
    // enrollment_status yields a message ending in id/enrollment_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
