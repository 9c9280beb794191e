/*
 * Holds direct references to the views of the payment_confirmation_scheduled_parent_item layout,
 * so callers can read and update them without repeated lookups. Both inflate overloads build the
 * layout's view tree and pass its root to bind. bind looks up each required child by resource id
 * in a fixed order and hands every result to the private constructor. All fields are final, so an
 * instance keeps the same view objects once built, and getRoot returns the top ConstraintLayout
 * for placing in a parent. If any required child is absent, bind throws instead of returning a
 * partly filled object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PaymentConfirmationScheduledParentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View checkMark;

  @NonNull
  public final View dateTotalDivider;

  @NonNull
  public final View headerBottomBorder;

  @NonNull
  public final View headerTopBorder;

  @NonNull
  public final TextView paymentConfirmationTitle;

  @NonNull
  public final TextView paymentHeaderLabel;

  @NonNull
  public final TextView paymentMethodTitle;

  @NonNull
  public final TextView paymentMethodValue;

  @NonNull
  public final ConstraintLayout paymentSummaryContainer;

  @NonNull
  public final TextView scheduledDateTitle;

  @NonNull
  public final TextView scheduledDateValue;

  @NonNull
  public final ConstraintLayout showDetailsButton;

  @NonNull
  public final ImageView showDetailsIcon;

  @NonNull
  public final TextView showDetailsValue;

  @NonNull
  public final View specialBottomPadding;

  @NonNull
  public final TextView totalAmountTitle;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final View totalDetailsDivider;

  @NonNull
  public final View totalMethodDivider;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private PaymentConfirmationScheduledParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull View checkMark, @NonNull View dateTotalDivider,
      @NonNull View headerBottomBorder, @NonNull View headerTopBorder,
      @NonNull TextView paymentConfirmationTitle, @NonNull TextView paymentHeaderLabel,
      @NonNull TextView paymentMethodTitle, @NonNull TextView paymentMethodValue,
      @NonNull ConstraintLayout paymentSummaryContainer, @NonNull TextView scheduledDateTitle,
      @NonNull TextView scheduledDateValue, @NonNull ConstraintLayout showDetailsButton,
      @NonNull ImageView showDetailsIcon, @NonNull TextView showDetailsValue,
      @NonNull View specialBottomPadding, @NonNull TextView totalAmountTitle,
      @NonNull TextView totalAmountValue, @NonNull View totalDetailsDivider,
      @NonNull View totalMethodDivider) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkMark = checkMark;
    this.dateTotalDivider = dateTotalDivider;
    this.headerBottomBorder = headerBottomBorder;
    this.headerTopBorder = headerTopBorder;
    this.paymentConfirmationTitle = paymentConfirmationTitle;
    this.paymentHeaderLabel = paymentHeaderLabel;
    this.paymentMethodTitle = paymentMethodTitle;
    this.paymentMethodValue = paymentMethodValue;
    this.paymentSummaryContainer = paymentSummaryContainer;
    this.scheduledDateTitle = scheduledDateTitle;
    this.scheduledDateValue = scheduledDateValue;
    this.showDetailsButton = showDetailsButton;
    this.showDetailsIcon = showDetailsIcon;
    this.showDetailsValue = showDetailsValue;
    this.specialBottomPadding = specialBottomPadding;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.totalDetailsDivider = totalDetailsDivider;
    this.totalMethodDivider = totalMethodDivider;
  }

  /**
   * Returns the same object that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params for the root from, and the
   * root is left unattached; the caller must add it to a container itself.
   */
  @NonNull
  public static PaymentConfirmationScheduledParentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentConfirmationScheduledParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attachToRoot is always
    // false. With true, inflate would return the parent instead of the new root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.payment_confirmation_scheduled_parent_item, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException,
    // so a true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Preconditions: rootView must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException, and every id below must be found under it.
   */
  @NonNull
  public static PaymentConfirmationScheduledParentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // A break out of this labelled block skips the return and lands on the error path, with id
    // still set to the id that was not found.
    missingId: {
      // Lookups run in this order, so the first absent id is the one reported. If both cardView
      // and check_mark are missing, the message names cardView, because the search never reaches
      // check_mark.
      id = R.id.cardView;
      // findChildViewById searches the views under rootView, not rootView itself, and yields null
      // when nothing matches.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check_mark;
      View checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.date_total_divider;
      View dateTotalDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateTotalDivider == null) {
        break missingId;
      }

      id = R.id.header_bottom_border;
      View headerBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBorder == null) {
        break missingId;
      }

      id = R.id.header_top_border;
      View headerTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (headerTopBorder == null) {
        break missingId;
      }

      id = R.id.payment_confirmation_title;
      TextView paymentConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.payment_header_label;
      TextView paymentHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeaderLabel == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.payment_method_value;
      TextView paymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodValue == null) {
        break missingId;
      }

      id = R.id.payment_summary_container;
      ConstraintLayout paymentSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryContainer == null) {
        break missingId;
      }

      id = R.id.scheduled_date_title;
      TextView scheduledDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDateTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_date_value;
      TextView scheduledDateValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDateValue == null) {
        break missingId;
      }

      id = R.id.show_details_button;
      ConstraintLayout showDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButton == null) {
        break missingId;
      }

      id = R.id.show_details_icon;
      ImageView showDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsIcon == null) {
        break missingId;
      }

      id = R.id.show_details_value;
      TextView showDetailsValue = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsValue == null) {
        break missingId;
      }

      // Even a plain View used only for spacing is required; without it bind fails like any other
      // missing view.
      id = R.id.special_bottom_padding;
      View specialBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (specialBottomPadding == null) {
        break missingId;
      }

      id = R.id.total_amount_title;
      TextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      id = R.id.total_amount_value;
      TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.total_details_divider;
      View totalDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDetailsDivider == null) {
        break missingId;
      }

      id = R.id.total_method_divider;
      View totalMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalMethodDivider == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every field of the new instance
      // is set.
      return new PaymentConfirmationScheduledParentItemBinding((ConstraintLayout) rootView, cardView,
          checkMark, dateTotalDivider, headerBottomBorder, headerTopBorder,
          paymentConfirmationTitle, paymentHeaderLabel, paymentMethodTitle, paymentMethodValue,
          paymentSummaryContainer, scheduledDateTitle, scheduledDateValue, showDetailsButton,
          showDetailsIcon, showDetailsValue, specialBottomPadding, totalAmountTitle,
          totalAmountValue, totalDetailsDivider, totalMethodDivider);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form, for
    // example one ending in id/check_mark.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, which keeps the @NonNull promise
    // on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
