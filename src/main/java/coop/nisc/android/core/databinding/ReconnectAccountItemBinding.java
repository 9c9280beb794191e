/*
 * Binds the reconnect_account_item layout: a LinearLayout root holding a divider, reconnect fee
 * text, checkbox and label, reconnect text, service account and total due views. bind collects the
 * eight child views by id and stops at the first one missing. It also exposes the root
 * LinearLayout a second time through the root field. Both inflate overloads create the tree and
 * then delegate to bind, so no instance exists with a null view field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ReconnectAccountItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view type under divider2, and callers get no
   * widget-specific methods.
   */
  @NonNull public final View divider2;

  @NonNull public final TextView reconnectFee;

  @NonNull public final CheckBox reconnectFeeCb;

  @NonNull public final TextView reconnectFeeLbl;

  @NonNull public final TextView reconnectText;

  /**
   * Same object as rootView and getRoot's result. bind assigns it from the cast root, not from an
   * id lookup.
   */
  @NonNull public final LinearLayout root;

  @NonNull public final TextView serviceAccount;

  @NonNull public final TextView totalDue;

  @NonNull public final TextView totalDueLbl;

  private ReconnectAccountItemBinding(@NonNull LinearLayout rootView, @NonNull View divider2,
      @NonNull TextView reconnectFee, @NonNull CheckBox reconnectFeeCb,
      @NonNull TextView reconnectFeeLbl, @NonNull TextView reconnectText,
      @NonNull LinearLayout root, @NonNull TextView serviceAccount, @NonNull TextView totalDue,
      @NonNull TextView totalDueLbl) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.reconnectFee = reconnectFee;
    this.reconnectFeeCb = reconnectFeeCb;
    this.reconnectFeeLbl = reconnectFeeLbl;
    this.reconnectText = reconnectText;
    this.root = root;
    this.serviceAccount = serviceAccount;
    this.totalDue = totalDue;
    this.totalDueLbl = totalDueLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReconnectAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReconnectAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case, so the returned view is the item itself. The
    // addView that follows does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.reconnect_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReconnectAccountItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The eight lookups run in this order, and the first null breaks out with id still naming
      // that view. For example, a missing reconnect_fee_cb leaves id at R.id.reconnect_fee_cb.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.reconnect_fee;
      TextView reconnectFee = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFee == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_cb;
      CheckBox reconnectFeeCb = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeCb == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_lbl;
      TextView reconnectFeeLbl = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeLbl == null) {
        break missingId;
      }

      id = R.id.reconnect_text;
      TextView reconnectText = ViewBindings.findChildViewById(rootView, id);
      if (reconnectText == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed, because the root field is filled from the
      // cast rootView itself. If the root is not a LinearLayout, the ClassCastException comes
      // before the later lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.service_account;
      TextView serviceAccount = ViewBindings.findChildViewById(rootView, id);
      if (serviceAccount == null) {
        break missingId;
      }

      id = R.id.total_due;
      TextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      id = R.id.total_due_lbl;
      TextView totalDueLbl = ViewBindings.findChildViewById(rootView, id);
      if (totalDueLbl == null) {
        break missingId;
      }

      return new ReconnectAccountItemBinding((LinearLayout) rootView, divider2, reconnectFee,
          reconnectFeeCb, reconnectFeeLbl, reconnectText, root, serviceAccount, totalDue,
          totalDueLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
