/*
 * Binds the payment review layout, exposing two card views and their labels, one pair for agreeing
 * to pay and one for the payment summary. Both inflate overloads inflate the layout and call bind.
 * bind checks that all four children exist under the ScrollView root before building the holder,
 * and otherwise throws a NullPointerException naming the missing ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaymentReviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView agreePayCardView;

  @NonNull
  public final TextView agreePayLbl;

  @NonNull
  public final CardView paymentSummaryCardView;

  @NonNull
  public final TextView paymentSummaryLbl;

  private FragmentPaymentReviewBinding(@NonNull ScrollView rootView,
      @NonNull CardView agreePayCardView, @NonNull TextView agreePayLbl,
      @NonNull CardView paymentSummaryCardView, @NonNull TextView paymentSummaryLbl) {
    this.rootView = rootView;
    this.agreePayCardView = agreePayCardView;
    this.agreePayLbl = agreePayLbl;
    this.paymentSummaryCardView = paymentSummaryCardView;
    this.paymentSummaryLbl = paymentSummaryLbl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; it is attached by addView below, so a
    // null parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.fragment_payment_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: agree card, agree label, summary card, summary label. id is
    // reassigned before each one, so the exception names only the first miss. If both labels are
    // absent, R.id.agree_pay_lbl is reported and the summary label is never searched.
    missingId: {
      id = R.id.agree_pay_card_view;
      CardView agreePayCardView = ViewBindings.findChildViewById(rootView, id);
      if (agreePayCardView == null) {
        break missingId;
      }

      id = R.id.agree_pay_lbl;
      TextView agreePayLbl = ViewBindings.findChildViewById(rootView, id);
      if (agreePayLbl == null) {
        break missingId;
      }

      id = R.id.payment_summary_card_view;
      CardView paymentSummaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryCardView == null) {
        break missingId;
      }

      id = R.id.payment_summary_lbl;
      TextView paymentSummaryLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryLbl == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so passing another root type fails with ClassCastException
      // once every child has been found.
      return new FragmentPaymentReviewBinding((ScrollView) rootView, agreePayCardView, agreePayLbl,
          paymentSummaryCardView, paymentSummaryLbl);
    }
    // getResourceName turns the numeric ID held in id into its full resource name, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
