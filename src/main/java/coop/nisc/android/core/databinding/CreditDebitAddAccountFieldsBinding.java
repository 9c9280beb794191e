/*
 * Binds the credit_debit_add_account_fields layout, inflated into a caller-supplied parent that
 * then serves as root. bind resolves eight children in order: the card number and type fields, the
 * guideline, the continue and delete buttons, the description field, and the month and year
 * spinners. It builds the binding only when every one of them is found. The first missing view
 * raises a NullPointerException naming its resource.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class CreditDebitAddAccountFieldsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Several ID names here also appear in ConfirmCardInformationBinding, but here they must resolve
   * to input widgets; a view of another class under the same ID would fail the assignment with
   * ClassCastException.
   */
  @NonNull
  public final FloatingEditText cardNumber;

  @NonNull
  public final FloatingEditText cardType;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final FloatingEditText description;

  /**
   * month and year are plain Spinners; this binding only holds references to them and keeps no
   * selection state.
   */
  @NonNull
  public final Spinner month;

  @NonNull
  public final Spinner year;

  private CreditDebitAddAccountFieldsBinding(@NonNull View rootView,
      @NonNull FloatingEditText cardNumber, @NonNull FloatingEditText cardType,
      @NonNull Guideline centerGuideLine, @NonNull CustomButton continueBtn,
      @NonNull CustomButton deleteBtn, @NonNull FloatingEditText description, @NonNull Spinner month,
      @NonNull Spinner year) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardType = cardType;
    this.centerGuideLine = centerGuideLine;
    this.continueBtn = continueBtn;
    this.deleteBtn = deleteBtn;
    this.description = description;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDebitAddAccountFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required at run time because the layout is inflated into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this inflate overload attach the children to parent, so only the
    // parent is needed afterwards.
    inflater.inflate(R.layout.credit_debit_add_account_fields, parent);
    return bind(parent);
  }

  @NonNull
  public static CreditDebitAddAccountFieldsBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves this block, and id keeps that view's ID for the
    // message.
    missingId: {
      id = R.id.card_number;
      FloatingEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_type;
      FloatingEditText cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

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
      FloatingEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.month;
      Spinner month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      Spinner year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new CreditDebitAddAccountFieldsBinding(rootView, cardNumber, cardType,
          centerGuideLine, continueBtn, deleteBtn, description, month, year);
    }
    // Example: with every view but year present, id ends as R.id.year and the message ends in
    // id/year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
