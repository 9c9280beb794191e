/*
 * Binds the scheduled_payment_summary_list layout. Its root ConstraintLayout serves both as the
 * binding root and as contentContainer, with a LinearLayout and a TextView found beneath it.
 * inflate creates the tree and hands it to bind. bind checks the two children by ID and throws on
 * the first missing one, so a returned instance has every field set.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#scheduled_payment_summary_list} layout.
 */
public final class ScheduledPaymentSummaryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so changes made through it apply to the whole layout returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Resolved from R.id.list_container under the root, so it is always a different view from the
   * root.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView scheduledPaymentsLbl;

  private ScheduledPaymentSummaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull LinearLayout listContainer,
      @NonNull TextView scheduledPaymentsLbl) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.listContainer = listContainer;
    this.scheduledPaymentsLbl = scheduledPaymentsLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledPaymentSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledPaymentSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.scheduled_payment_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledPaymentSummaryListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This step casts the root instead of looking it up, so it cannot trigger the missing-ID
      // path. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Only reached if list_container was found, so when both are absent the error names
      // list_container.
      id = R.id.scheduled_payments_lbl;
      TextView scheduledPaymentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentsLbl == null) {
        break missingId;
      }

      return new ScheduledPaymentSummaryListBinding((ConstraintLayout) rootView, contentContainer,
          listContainer, scheduledPaymentsLbl);
    }
    // Only list_container or scheduled_payments_lbl can be named here, since contentContainer is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
