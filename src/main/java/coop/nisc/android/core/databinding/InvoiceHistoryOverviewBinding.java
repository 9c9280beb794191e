/*
 * Exposes the invoice history overview row: created date, invoice number and total due, inside a
 * root LinearLayout that also serves as container. bind casts the root first, then finds the three
 * texts by id. It throws a NullPointerException that names the first id missing.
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

public final class InvoiceHistoryOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView createdDate;

  @NonNull
  public final TextView invoiceNumber;

  @NonNull
  public final TextView totalDue;

  private InvoiceHistoryOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView createdDate,
      @NonNull TextView invoiceNumber, @NonNull TextView totalDue) {
    this.rootView = rootView;
    this.container = container;
    this.createdDate = createdDate;
    this.invoiceNumber = invoiceNumber;
    this.totalDue = totalDue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned root is what bind casts; attach only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.invoice_history_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceHistoryOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type throws ClassCastException even when
      // ids are missing. No break can occur before id is set.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.created_date;
      TextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.invoice_number;
      TextView invoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      // Last lookup; for instance, if total_due is the only missing id, the message names it after
      // the two earlier finds succeed.
      id = R.id.total_due;
      TextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      return new InvoiceHistoryOverviewBinding((LinearLayout) rootView, container, createdDate,
          invoiceNumber, totalDue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
