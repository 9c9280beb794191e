/*
 * Binds the pay_by_cash_empty layout, whose LinearLayout root doubles as the emptyCont field and
 * holds one required TextView. bind is the single construction path, and the inflate overloads
 * inflate and optionally attach the layout before calling it.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PayByCashEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This refers to the same view as rootView.
   */
  public final LinearLayout emptyCont;

  public final TextView errorCardErrorText;

  private PayByCashEmptyBinding(LinearLayout rootView, LinearLayout emptyCont,
      TextView errorCardErrorText) {
    this.rootView = rootView;
    this.emptyCont = emptyCont;
    this.errorCardErrorText = errorCardErrorText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayByCashEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayByCashEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_by_cash_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayByCashEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any child is checked, so passing a non-LinearLayout view fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout emptyCont = (LinearLayout) rootView;

      id = R.id.error_card_error_text;
      TextView errorCardErrorText = ViewBindings.findChildViewById(rootView, id);
      if (errorCardErrorText == null) {
        break missingId;
      }

      return new PayByCashEmptyBinding((LinearLayout) rootView, emptyCont, errorCardErrorText);
    }
    // Only the error text lookup can break out of the block, so this message always names
    // error_card_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
