/*
 * Binds the bill_detail_scheduled_payments layout. inflate builds the tree and passes its root to
 * bind, which finds three child views by id and uses the root itself as
 * scheduledPaymentsContainer. A missing child stops bind with a NullPointerException that names
 * the resource; otherwise the private constructor stores the views in final fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class BillDetailScheduledPaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarImage;

  @NonNull
  public final TextView noScheduledPaymentsLbl;

  @NonNull
  public final TextView scheduledPaymentDescription;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout scheduledPaymentsContainer;

  private BillDetailScheduledPaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarImage, @NonNull TextView noScheduledPaymentsLbl,
      @NonNull TextView scheduledPaymentDescription,
      @NonNull ConstraintLayout scheduledPaymentsContainer) {
    this.rootView = rootView;
    this.calendarImage = calendarImage;
    this.noScheduledPaymentsLbl = noScheduledPaymentsLbl;
    this.scheduledPaymentDescription = scheduledPaymentDescription;
    this.scheduledPaymentsContainer = scheduledPaymentsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws. Attaching happens before bind,
   * so a bind that fails can leave the root already added to parent.
   */
  @NonNull
  public static BillDetailScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_detail_scheduled_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailScheduledPaymentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing the first one here is the one
      // reported.
      id = R.id.calendar_image;
      ImageView calendarImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarImage == null) {
        break missingId;
      }

      id = R.id.no_scheduled_payments_lbl;
      TextView noScheduledPaymentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (noScheduledPaymentsLbl == null) {
        break missingId;
      }

      id = R.id.scheduled_payment_description;
      TextView scheduledPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentDescription == null) {
        break missingId;
      }

      // No lookup or null check is done for the container, because it is the root. A root that is
      // not a ConstraintLayout throws ClassCastException here, after the three children were
      // found.
      ConstraintLayout scheduledPaymentsContainer = (ConstraintLayout) rootView;

      return new BillDetailScheduledPaymentsBinding((ConstraintLayout) rootView, calendarImage,
          noScheduledPaymentsLbl, scheduledPaymentDescription, scheduledPaymentsContainer);
    }
    // Runs only after a break; id still holds the value from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
