/*
 * Holds references to the twelve child views of the account_item_billing layout, whose root is a
 * CardView, so callers can read and set them without repeated lookups. Either inflate method
 * creates the layout and hands it to bind. bind fetches each child by id in a fixed order and
 * builds the binding only when all twelve are present. A missing child stops the lookups and
 * raises a NullPointerException naming its id, so a layout change that drops or renames one of
 * these ids fails at bind time.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomCheckBox;
import coop.nisc.android.core.ui.widget.TagPanel;

public final class AccountItemBillingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout accountItemCont;

  @NonNull
  public final TextView amountDue;

  @NonNull
  public final TextView autoPayPaymentMethodNotAllowed;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final Guideline center;

  @NonNull
  public final CustomCheckBox copyCheckbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView serviceAddress;

  @NonNull
  public final TagPanel tagPanel;

  /**
   * Private, so instances come only from bind after every view has been found; each final field is
   * set once here.
   */
  private AccountItemBillingBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout accountItemCont, @NonNull TextView amountDue,
      @NonNull TextView autoPayPaymentMethodNotAllowed, @NonNull TextView balanceLabel,
      @NonNull Guideline center, @NonNull CustomCheckBox copyCheckbox,
      @NonNull TextView description, @NonNull TextView dueDate, @NonNull TextView dueDateLabel,
      @NonNull TextView message, @NonNull TextView serviceAddress, @NonNull TagPanel tagPanel) {
    this.rootView = rootView;
    this.accountItemCont = accountItemCont;
    this.amountDue = amountDue;
    this.autoPayPaymentMethodNotAllowed = autoPayPaymentMethodNotAllowed;
    this.balanceLabel = balanceLabel;
    this.center = center;
    this.copyCheckbox = copyCheckbox;
    this.description = description;
    this.dueDate = dueDate;
    this.dueDateLabel = dueDateLabel;
    this.message = message;
    this.serviceAddress = serviceAddress;
    this.tagPanel = tagPanel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the next step and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.account_item_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBillingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block gives failures a single exit: each lookup that returns null breaks out and
    // skips the return below. Lookups run in declaration order, so when several ids are missing
    // only the first is reported. For example, with both amount_due and message absent, the error
    // names amount_due.
    missingId: {
      id = R.id.account_item_cont;
      ConstraintLayout accountItemCont = ViewBindings.findChildViewById(rootView, id);
      if (accountItemCont == null) {
        break missingId;
      }

      id = R.id.amount_due;
      TextView amountDue = ViewBindings.findChildViewById(rootView, id);
      if (amountDue == null) {
        break missingId;
      }

      id = R.id.auto_pay_payment_method_not_allowed;
      TextView autoPayPaymentMethodNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (autoPayPaymentMethodNotAllowed == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // A view with this id but of another class throws ClassCastException at this assignment
      // instead of reaching the missing-id error.
      id = R.id.copy_checkbox;
      CustomCheckBox copyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (copyCheckbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.due_date_label;
      TextView dueDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.service_address;
      TextView serviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddress == null) {
        break missingId;
      }

      // Last of the twelve lookups. Reaching the return below means all eleven before it
      // succeeded.
      id = R.id.tag_panel;
      TagPanel tagPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagPanel == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's top element must be one.
      return new AccountItemBillingBinding((CardView) rootView, accountItemCont, amountDue,
          autoPayPaymentMethodNotAllowed, balanceLabel, center, copyCheckbox, description, dueDate,
          dueDateLabel, message, serviceAddress, tagPanel);
    }
    // id still holds the value set just before the failed lookup, for example R.id.tag_panel if
    // only that view is missing. getResourceName turns it into the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
