/*
 * Binds the payment_history_overview layout, a LinearLayout root with billing date, invoice number
 * and total due texts and a TagPanel, into one object of typed fields. The inflate methods inflate
 * the layout and hand its root to bind. bind checks the four children in order, stops at the first
 * one absent and reports its resource name in a NullPointerException.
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
import coop.nisc.android.core.ui.widget.TagPanel;

public final class PaymentHistoryOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingDate;

  /**
   * The root itself, not a child; bind fills this field and rootView from the same cast of the
   * given view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView invoiceNumber;

  @NonNull
  public final TagPanel tagPanel;

  @NonNull
  public final TextView totalDue;

  private PaymentHistoryOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingDate, @NonNull LinearLayout container,
      @NonNull TextView invoiceNumber, @NonNull TagPanel tagPanel, @NonNull TextView totalDue) {
    this.rootView = rootView;
    this.billingDate = billingDate;
    this.container = container;
    this.invoiceNumber = invoiceNumber;
    this.tagPanel = tagPanel;
    this.totalDue = totalDue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent shape the root's layout params while
    // keeping the root as the inflated view that bind needs. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.payment_history_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHistoryOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billing_date;
      TextView billingDate = ViewBindings.findChildViewById(rootView, id);
      if (billingDate == null) {
        break missingId;
      }

      // This cast runs after the billing date lookup but before the others. A root that is not a
      // LinearLayout therefore throws ClassCastException, even if later children are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.invoice_number;
      TextView invoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      id = R.id.tag_panel;
      TagPanel tagPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagPanel == null) {
        break missingId;
      }

      id = R.id.total_due;
      TextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      return new PaymentHistoryOverviewBinding((LinearLayout) rootView, billingDate, container,
          invoiceNumber, tagPanel, totalDue);
    }
    // Reached only by a break, with id still holding the failed lookup, for example R.id.tag_panel
    // when no TagPanel child exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
