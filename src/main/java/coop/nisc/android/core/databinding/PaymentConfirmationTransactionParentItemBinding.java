/*
 * Gives direct access to the views of the payment_confirmation_transaction_parent_item layout. It
 * follows the same flow as the other bindings: inflate builds the view tree, bind resolves each
 * named child and fails fast on the first one it cannot find, and the private constructor stores
 * the results in final fields. Compared with the scheduled item, this layout adds auth code, tid
 * and pid rows and their dividers, and has no scheduled date or payment method rows. Callers use
 * getRoot to place the row and the public fields to fill its text.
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

public final class PaymentConfirmationTransactionParentItemBinding implements ViewBinding {
  /**
   * The top of the inflated layout. It is stored as the ConstraintLayout that bind casts rootView
   * to, and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authCodeTitle;

  @NonNull
  public final TextView authCodeValue;

  @NonNull
  public final View authTidDivider;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View checkMark;

  @NonNull
  public final View headerBottomBorder;

  @NonNull
  public final View headerTopBorder;

  @NonNull
  public final TextView paymentConfirmationTitle;

  @NonNull
  public final TextView paymentHeaderLabel;

  @NonNull
  public final ConstraintLayout paymentSummaryContainer;

  @NonNull
  public final TextView pidTitle;

  @NonNull
  public final View pidTotalDivider;

  @NonNull
  public final TextView pidValue;

  @NonNull
  public final ConstraintLayout showDetailsButton;

  @NonNull
  public final ImageView showDetailsIcon;

  @NonNull
  public final TextView showDetailsValue;

  @NonNull
  public final View specialBottomPadding;

  @NonNull
  public final View tidPidDivider;

  @NonNull
  public final TextView tidTitle;

  @NonNull
  public final TextView tidValue;

  @NonNull
  public final TextView totalAmountTitle;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final View totalDetailsDivider;

  /**
   * Private: instances come only from bind, after each of the twenty-four views has been found.
   */
  private PaymentConfirmationTransactionParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authCodeTitle, @NonNull TextView authCodeValue,
      @NonNull View authTidDivider, @NonNull CardView cardView, @NonNull View checkMark,
      @NonNull View headerBottomBorder, @NonNull View headerTopBorder,
      @NonNull TextView paymentConfirmationTitle, @NonNull TextView paymentHeaderLabel,
      @NonNull ConstraintLayout paymentSummaryContainer, @NonNull TextView pidTitle,
      @NonNull View pidTotalDivider, @NonNull TextView pidValue,
      @NonNull ConstraintLayout showDetailsButton, @NonNull ImageView showDetailsIcon,
      @NonNull TextView showDetailsValue, @NonNull View specialBottomPadding,
      @NonNull View tidPidDivider, @NonNull TextView tidTitle, @NonNull TextView tidValue,
      @NonNull TextView totalAmountTitle, @NonNull TextView totalAmountValue,
      @NonNull View totalDetailsDivider) {
    this.rootView = rootView;
    this.authCodeTitle = authCodeTitle;
    this.authCodeValue = authCodeValue;
    this.authTidDivider = authTidDivider;
    this.cardView = cardView;
    this.checkMark = checkMark;
    this.headerBottomBorder = headerBottomBorder;
    this.headerTopBorder = headerTopBorder;
    this.paymentConfirmationTitle = paymentConfirmationTitle;
    this.paymentHeaderLabel = paymentHeaderLabel;
    this.paymentSummaryContainer = paymentSummaryContainer;
    this.pidTitle = pidTitle;
    this.pidTotalDivider = pidTotalDivider;
    this.pidValue = pidValue;
    this.showDetailsButton = showDetailsButton;
    this.showDetailsIcon = showDetailsIcon;
    this.showDetailsValue = showDetailsValue;
    this.specialBottomPadding = specialBottomPadding;
    this.tidPidDivider = tidPidDivider;
    this.tidTitle = tidTitle;
    this.tidValue = tidValue;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.totalDetailsDivider = totalDetailsDivider;
  }

  /**
   * Returns the view that bind received, so it is the root of the inflated layout when the
   * instance came from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PaymentConfirmationTransactionParentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentConfirmationTransactionParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself; with true it
    // would return the parent, and bind would look up ids in the wrong tree. The parent is still
    // passed so the root receives layout params that suit it.
    View root = inflater.inflate(R.layout.payment_confirmation_transaction_parent_item, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, checked only by the cast at the end, and requires
   * every listed id to be present below it.
   */
  @NonNull
  public static PaymentConfirmationTransactionParentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Every failed lookup breaks out of this block to the shared error path below the return.
    missingId: {
      // The order of lookups decides which id is reported. For example, with tid_value and
      // total_amount_value both missing, tid_value is named because it is checked first.
      id = R.id.auth_code_title;
      // findChildViewById skips rootView itself and looks only at the views beneath it, returning
      // null on no match.
      TextView authCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (authCodeTitle == null) {
        break missingId;
      }

      id = R.id.auth_code_value;
      TextView authCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (authCodeValue == null) {
        break missingId;
      }

      id = R.id.auth_tid_divider;
      View authTidDivider = ViewBindings.findChildViewById(rootView, id);
      if (authTidDivider == null) {
        break missingId;
      }

      // The same id name, cardView, is also used by the scheduled item layout; each binding
      // resolves it within its own root.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check_mark;
      View checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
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

      id = R.id.payment_summary_container;
      ConstraintLayout paymentSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryContainer == null) {
        break missingId;
      }

      id = R.id.pid_title;
      TextView pidTitle = ViewBindings.findChildViewById(rootView, id);
      if (pidTitle == null) {
        break missingId;
      }

      id = R.id.pid_total_divider;
      View pidTotalDivider = ViewBindings.findChildViewById(rootView, id);
      if (pidTotalDivider == null) {
        break missingId;
      }

      id = R.id.pid_value;
      TextView pidValue = ViewBindings.findChildViewById(rootView, id);
      if (pidValue == null) {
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

      id = R.id.special_bottom_padding;
      View specialBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (specialBottomPadding == null) {
        break missingId;
      }

      id = R.id.tid_pid_divider;
      View tidPidDivider = ViewBindings.findChildViewById(rootView, id);
      if (tidPidDivider == null) {
        break missingId;
      }

      id = R.id.tid_title;
      TextView tidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tidTitle == null) {
        break missingId;
      }

      id = R.id.tid_value;
      TextView tidValue = ViewBindings.findChildViewById(rootView, id);
      if (tidValue == null) {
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

      // Last required view; past this check the constructor gets no null argument.
      id = R.id.total_details_divider;
      View totalDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDetailsDivider == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several parameters
      // share the type View or TextView and a swap would still compile.
      return new PaymentConfirmationTransactionParentItemBinding((ConstraintLayout) rootView,
          authCodeTitle, authCodeValue, authTidDivider, cardView, checkMark, headerBottomBorder,
          headerTopBorder, paymentConfirmationTitle, paymentHeaderLabel, paymentSummaryContainer,
          pidTitle, pidTotalDivider, pidValue, showDetailsButton, showDetailsIcon, showDetailsValue,
          specialBottomPadding, tidPidDivider, tidTitle, tidValue, totalAmountTitle,
          totalAmountValue, totalDetailsDivider);
    }
    // Converts the failing id into its resource name, such as one ending in id/pid_value, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the view's resource name, so the failure names
    // exactly which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
