/*
 * Binds the scheduled_payment_detail_header_item layout: a ConstraintLayout root with two
 * TextViews, a CardView and an included sub-layout. The sub-layout is exposed as its own binding,
 * CardScheduledPaymentDetailsBinding, so callers reach its views through headerCard. inflate
 * passes the new tree to bind. bind resolves the children in order, binding the nested layout as
 * soon as its root view is found.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#scheduled_payment_detail_header_item} layout.
 */
public final class ScheduledPaymentDetailHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountsLabel;

  /**
   * Holds a nested binding, not a view. Its views are reached as headerCard's own fields, and its
   * root is the view found under R.id.header_card.
   */
  @NonNull
  public final CardScheduledPaymentDetailsBinding headerCard;

  @NonNull
  public final CardView scheduledPaymentDetailsCard;

  @NonNull
  public final TextView scheduledPaymentsLabel;

  /**
   * Receives the nested binding already built, so the constructor does no lookups of its own.
   */
  private ScheduledPaymentDetailHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountsLabel,
      @NonNull CardScheduledPaymentDetailsBinding headerCard,
      @NonNull CardView scheduledPaymentDetailsCard, @NonNull TextView scheduledPaymentsLabel) {
    this.rootView = rootView;
    this.accountsLabel = accountsLabel;
    this.headerCard = headerCard;
    this.scheduledPaymentDetailsCard = scheduledPaymentDetailsCard;
    this.scheduledPaymentsLabel = scheduledPaymentsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledPaymentDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledPaymentDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the parent gives layout params without attaching. With
    // attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.scheduled_payment_detail_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledPaymentDetailHeaderItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.accounts_label;
      TextView accountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountsLabel == null) {
        break missingId;
      }

      id = R.id.header_card;
      // Looked up as a plain View because only its children matter here; it is handed on to the
      // nested binding's bind method.
      View headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }
      // Runs before the checks for scheduled_payment_details_card and scheduled_payments_label.
      // Any exception from the nested bind therefore leaves this method before those two IDs are
      // checked.
      CardScheduledPaymentDetailsBinding binding_headerCard = CardScheduledPaymentDetailsBinding.bind(headerCard);

      id = R.id.scheduled_payment_details_card;
      CardView scheduledPaymentDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentDetailsCard == null) {
        break missingId;
      }

      id = R.id.scheduled_payments_label;
      TextView scheduledPaymentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentsLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ScheduledPaymentDetailHeaderItemBinding((ConstraintLayout) rootView, accountsLabel,
          binding_headerCard, scheduledPaymentDetailsCard, scheduledPaymentsLabel);
    }
    // Covers only the four IDs checked in this method. For example, a missing
    // scheduled_payments_label yields a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
