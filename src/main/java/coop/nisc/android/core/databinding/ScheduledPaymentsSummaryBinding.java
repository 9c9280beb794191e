/*
 * Binds the scheduled_payments_summary layout: a LinearLayout root with five TextViews. inflate
 * creates the tree and hands it to bind. bind resolves the five views by ID in declaration order
 * and throws as soon as one is absent, so a returned binding has all five ready. Callers fill in
 * text through the fields directly, with no lookups of their own.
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
 * Bindings for the {@link coop.nisc.android.core.R.layout#scheduled_payments_summary} layout.
 */
public final class ScheduledPaymentsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these TextView fields is final and set once in the constructor, so it refers to the
   * tree that bind was given, even if that tree is later detached.
   */
  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView cardBankNumber;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView scheduledDate;

  @NonNull
  public final TextView totalAmount;

  /**
   * Private, so instances exist only after bind has confirmed that all five views are present.
   */
  private ScheduledPaymentsSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumber, @NonNull TextView cardBankNumber,
      @NonNull TextView customerName, @NonNull TextView scheduledDate,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.cardBankNumber = cardBankNumber;
    this.customerName = customerName;
    this.scheduledDate = scheduledDate;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledPaymentsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledPaymentsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets up layout params here; addView attaches the root afterwards, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scheduled_payments_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledPaymentsSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these checks, not the order of views in the layout, decides which ID is
      // reported when more than one is absent.
      id = R.id.account_number;
      // The assignment casts to TextView, so a view of another type under this ID throws
      // ClassCastException instead of being treated as missing.
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.card_bank_number;
      TextView cardBankNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardBankNumber == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.scheduled_date;
      TextView scheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDate == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws here, after all five lookups
      // have passed.
      return new ScheduledPaymentsSummaryBinding((LinearLayout) rootView, accountNumber,
          cardBankNumber, customerName, scheduledDate, totalAmount);
    }
    // With, say, scheduled_date and total_amount both missing, the block is left at
    // scheduled_date, so the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
