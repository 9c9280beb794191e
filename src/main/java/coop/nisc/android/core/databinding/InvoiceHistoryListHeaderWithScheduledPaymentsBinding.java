/*
 * Binds the header layout used with scheduled payments: account number, customer name, address
 * lines, an empty-state text and a history heading. inflate fills that layout and passes its root
 * to bind. bind resolves eight child ids in a fixed order and reuses the root itself as container.
 * The first missing id aborts binding with a NullPointerException naming it.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Only bind calls the private constructor, so a live instance has every public field set.
 */
public final class InvoiceHistoryListHeaderWithScheduledPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDetailsLabel;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cityStateZip;

  /**
   * Same object as getRoot(); the root is also reachable as an ordinary container field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView customerNameNumber;

  /**
   * Bound through android.R.id.empty, a platform id, so the layout must use that id for this text.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView historyHeader;

  @NonNull
  public final ConstraintLayout singleAccountCont;

  private InvoiceHistoryListHeaderWithScheduledPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountDetailsLabel, @NonNull TextView accountNumber,
      @NonNull TextView address, @NonNull TextView cityStateZip,
      @NonNull LinearLayout container, @NonNull TextView customerNameNumber,
      @NonNull TextView empty, @NonNull TextView historyHeader,
      @NonNull ConstraintLayout singleAccountCont) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
    this.accountNumber = accountNumber;
    this.address = address;
    this.cityStateZip = cityStateZip;
    this.container = container;
    this.customerNameNumber = customerNameNumber;
    this.empty = empty;
    this.historyHeader = historyHeader;
    this.singleAccountCont = singleAccountCont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceHistoryListHeaderWithScheduledPaymentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceHistoryListHeaderWithScheduledPaymentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is false so the inflated root, not parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.invoice_history_list_header_with_scheduled_payments, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all eight ids below it; a view from another layout
   * fails at the first id it lacks.
   */
  @NonNull
  public static InvoiceHistoryListHeaderWithScheduledPaymentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.city_state_zip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a non-LinearLayout root raises ClassCastException only
      // after the four earlier lookups succeed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.customer_name_number;
      TextView customerNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerNameNumber == null) {
        break missingId;
      }

      // A platform id shows in the failure message as android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.history_header;
      TextView historyHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyHeader == null) {
        break missingId;
      }

      id = R.id.single_account_cont;
      ConstraintLayout singleAccountCont = ViewBindings.findChildViewById(rootView, id);
      if (singleAccountCont == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned non-null.
      return new InvoiceHistoryListHeaderWithScheduledPaymentsBinding((LinearLayout) rootView, accountDetailsLabel,
          accountNumber, address, cityStateZip, container, customerNameNumber, empty, historyHeader,
          singleAccountCont);
    }
    // For example, with single_account_cont absent, id still holds its value here and the message
    // ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
