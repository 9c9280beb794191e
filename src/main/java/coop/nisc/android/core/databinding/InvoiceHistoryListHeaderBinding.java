/*
 * Maps the invoice history list header layout to typed fields: account details text, address
 * lines, an empty-state text and a history heading. inflate builds the tree and hands its root to
 * bind. bind collects eight children by id and reuses the root as container. Any missing id stops
 * binding with a NullPointerException naming it, so callers never see a partly filled binding.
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

public final class InvoiceHistoryListHeaderBinding implements ViewBinding {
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
   * Refers to the same LinearLayout as getRoot(), not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView customerNameNumber;

  /**
   * Looked up by the platform id android.R.id.empty rather than an app id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView historyHeader;

  @NonNull
  public final ConstraintLayout singleAccountCont;

  private InvoiceHistoryListHeaderBinding(@NonNull LinearLayout rootView,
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
  public static InvoiceHistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceHistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the header's own root, which bind
    // casts. Attaching happens afterwards only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.invoice_history_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any LinearLayout whose subtree holds all eight ids, not only one made by inflate.
   */
  @NonNull
  public static InvoiceHistoryListHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups follow this order; with both address and history_header missing, the message names
      // address.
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

      // The cast sits between lookups: if rootView is not a LinearLayout, ClassCastException is
      // thrown before customer_name_number is checked. Any earlier missing id is still reported
      // first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.customer_name_number;
      TextView customerNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerNameNumber == null) {
        break missingId;
      }

      // Because this is a platform id, a failure here reports it as android:id/empty instead of
      // under the app package.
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

      return new InvoiceHistoryListHeaderBinding((LinearLayout) rootView, accountDetailsLabel,
          accountNumber, address, cityStateZip, container, customerNameNumber, empty, historyHeader,
          singleAccountCont);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
