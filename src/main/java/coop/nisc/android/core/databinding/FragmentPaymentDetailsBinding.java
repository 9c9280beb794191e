/*
 * Binds the payment details layout, a ScrollView root with four text labels, a RecyclerView
 * holding payment methods and a ContentEmptyProgressView used as a loading indicator for them.
 * inflate inflates the layout and passes the root to bind, which finds all six children by id in a
 * fixed order. The first lookup that comes back null ends the search. Its id is then turned into a
 * resource name for the NullPointerException that is thrown.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView billSummaryLbl;

  @NonNull
  public final TextView choosePayAmountLbl;

  @NonNull
  public final TextView choosePaymentDate;

  @NonNull
  public final TextView makePaymentLbl;

  @NonNull
  public final RecyclerView paymentMethodHolder;

  /**
   * Found by id among the views under the root rather than taken from the root, so it is a
   * separate view from the one getRoot returns.
   */
  @NonNull
  public final ContentEmptyProgressView paymentMethodLoadingIndicator;

  private FragmentPaymentDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView billSummaryLbl, @NonNull TextView choosePayAmountLbl,
      @NonNull TextView choosePaymentDate, @NonNull TextView makePaymentLbl,
      @NonNull RecyclerView paymentMethodHolder,
      @NonNull ContentEmptyProgressView paymentMethodLoadingIndicator) {
    this.rootView = rootView;
    this.billSummaryLbl = billSummaryLbl;
    this.choosePayAmountLbl = choosePayAmountLbl;
    this.choosePaymentDate = choosePaymentDate;
    this.makePaymentLbl = makePaymentLbl;
    this.paymentMethodHolder = paymentMethodHolder;
    this.paymentMethodLoadingIndicator = paymentMethodLoadingIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the root. When attachToParent is true the root is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the most recent lookup. If payment_method_holder is missing, the
    // four labels have already been found and the break leaves id as R.id.payment_method_holder.
    missingId: {
      id = R.id.bill_summary_lbl;
      TextView billSummaryLbl = ViewBindings.findChildViewById(rootView, id);
      if (billSummaryLbl == null) {
        break missingId;
      }

      id = R.id.choose_pay_amount_lbl;
      TextView choosePayAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (choosePayAmountLbl == null) {
        break missingId;
      }

      id = R.id.choose_payment_date;
      TextView choosePaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentDate == null) {
        break missingId;
      }

      id = R.id.make_payment_lbl;
      TextView makePaymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentLbl == null) {
        break missingId;
      }

      id = R.id.payment_method_holder;
      RecyclerView paymentMethodHolder = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHolder == null) {
        break missingId;
      }

      id = R.id.payment_method_loading_indicator;
      // findChildViewById returns the view typed by the assignment target. A view under this id
      // that is not a ContentEmptyProgressView therefore fails with ClassCastException rather than
      // null.
      ContentEmptyProgressView paymentMethodLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLoadingIndicator == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentPaymentDetailsBinding((ScrollView) rootView, billSummaryLbl,
          choosePayAmountLbl, choosePaymentDate, makePaymentLbl, paymentMethodHolder,
          paymentMethodLoadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
