/*
 * Binds the credit_card_type_row layout, whose root is itself a TextView. No child lookup is
 * needed: the root view and the cardType field are the same object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class CreditCardTypeRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * cardType and getRoot() return one and the same TextView, so a change through either is seen
   * through both.
   */
  @NonNull
  public final TextView cardType;

  private CreditCardTypeRowBinding(@NonNull TextView rootView, @NonNull TextView cardType) {
    this.rootView = rootView;
    this.cardType = cardType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_card_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardTypeRowBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming rootView; a root that is not a
    // TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView cardType = (TextView) rootView;
    return new CreditCardTypeRowBinding((TextView) rootView, cardType);
  }
}
