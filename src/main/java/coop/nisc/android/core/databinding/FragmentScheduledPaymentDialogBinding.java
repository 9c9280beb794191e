/*
 * Binds the scheduled payment dialog layout, a ScrollView root holding four TextViews for the
 * message, paying account, amount and date. inflate creates the tree and passes its root to bind.
 * bind finds each TextView by id in a fixed order and throws on the first one missing.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentScheduledPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView payFromAccount;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentDate;

  private FragmentScheduledPaymentDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView message, @NonNull TextView payFromAccount, @NonNull TextView paymentAmount,
      @NonNull TextView paymentDate) {
    this.rootView = rootView;
    this.message = message;
    this.payFromAccount = payFromAccount;
    this.paymentAmount = paymentAmount;
    this.paymentDate = paymentDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand when requested. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_scheduled_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledPaymentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as message, pay_from_account, payment_amount, payment_date. When several are
    // absent, only the earliest is reported, because id is set just before each lookup.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pay_from_account;
      TextView payFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (payFromAccount == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException after all four
      // lookups succeed.
      return new FragmentScheduledPaymentDialogBinding((ScrollView) rootView, message,
          payFromAccount, paymentAmount, paymentDate);
    }
    // getResourceName converts the id kept from the failed lookup into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
