/*
 * Binds the scheduled_payment_detail_line_item layout, a ConstraintLayout with two TextViews and a
 * separator View. inflate creates the tree and passes it to bind, which finds the three children
 * by ID in a fixed order. It throws on the first missing one, so a returned binding has all three
 * set.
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
 * Bindings for the {@link coop.nisc.android.core.R.layout#scheduled_payment_detail_line_item} layout.
 */
public final class ScheduledPaymentDetailLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * A plain View, so any view type works under R.id.divider. The two TextView fields need real
   * TextViews.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ScheduledPaymentDetailLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull View divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledPaymentDetailLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledPaymentDetailLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scheduled_payment_detail_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledPaymentDetailLineItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first, so if amount and title are both absent the error names amount.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ScheduledPaymentDetailLineItemBinding((ConstraintLayout) rootView, amount, divider,
          title);
    }
    // id holds the last ID assigned before the break. With only title absent, it is R.id.title and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
