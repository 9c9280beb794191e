/*
 * Binds the confirm_bank_information layout, which is inflated directly into a caller-supplied
 * parent. Four of its entries are included rows, each wrapped in a ConfirmEntryBinding as it is
 * found. Two buttons and a disclaimer TextView are kept as plain views. bind checks all seven IDs
 * in a fixed order, so either every field is set or an exception names the first one missing.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class ConfirmBankInformationBinding implements ViewBinding {
  /**
   * Holds the caller's container from inflate, or the view given to bind; getRoot returns it
   * as-is.
   */
  @NonNull
  private final View rootView;

  /**
   * A nested binding rather than a view: the row under account_num is wrapped by
   * ConfirmEntryBinding.bind, and its inner views are reached through it.
   */
  @NonNull
  public final ConfirmEntryBinding accountNum;

  @NonNull
  public final ConfirmEntryBinding accountType;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final ConfirmEntryBinding description;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ConfirmEntryBinding routingNum;

  private ConfirmBankInformationBinding(@NonNull View rootView,
      @NonNull ConfirmEntryBinding accountNum, @NonNull ConfirmEntryBinding accountType,
      @NonNull CustomButton continueBtn, @NonNull CustomButton deleteBtn,
      @NonNull ConfirmEntryBinding description, @NonNull TextView disclaimer,
      @NonNull ConfirmEntryBinding routingNum) {
    this.rootView = rootView;
    this.accountNum = accountNum;
    this.accountType = accountType;
    this.continueBtn = continueBtn;
    this.deleteBtn = deleteBtn;
    this.description = description;
    this.disclaimer = disclaimer;
    this.routingNum = routingNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBankInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout's views can only be placed into an existing
    // container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root makes LayoutInflater attach the views to parent, so binding parent
    // afterwards finds them.
    inflater.inflate(R.layout.confirm_bank_information, parent);
    return ConfirmBankInformationBinding.bind(parent);
  }

  @NonNull
  public static ConfirmBankInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Included rows and plain views are checked in one sequence. A row is wrapped right after it
    // is found, while buttons and the TextView are only null-checked.
    missingId: {
      id = R.id.account_num;
      View accountNum = ViewBindings.findChildViewById(rootView, id);
      if (accountNum == null) {
        break missingId;
      }
      // An exception thrown by ConfirmEntryBinding.bind is not caught here. It leaves this method
      // directly, without the missing-ID message.
      ConfirmEntryBinding binding_accountNum = ConfirmEntryBinding.bind(accountNum);

      id = R.id.account_type;
      View accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_accountType = ConfirmEntryBinding.bind(accountType);

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      CustomButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_description = ConfirmEntryBinding.bind(description);

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.routing_num;
      View routingNum = ViewBindings.findChildViewById(rootView, id);
      if (routingNum == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_routingNum = ConfirmEntryBinding.bind(routingNum);

      // The arguments follow the constructor's order, not the lookup order: the two buttons come
      // between the account-type row and the description row.
      return new ConfirmBankInformationBinding(rootView, binding_accountNum, binding_accountType,
          continueBtn, deleteBtn, binding_description, disclaimer, binding_routingNum);
    }
    // For example, with account_num present but account_type missing, the message ends with
    // id/account_type, and no later IDs are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
