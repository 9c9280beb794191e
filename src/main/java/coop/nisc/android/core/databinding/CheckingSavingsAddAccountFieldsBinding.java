/*
 * Gives typed access to the ten views of the checking_savings_add_account_fields layout, so
 * callers do not look them up by ID. Both entry points finish in bind. inflate adds the layout's
 * views straight into a parent the caller supplies, then binds against that parent. bind on its
 * own wraps a hierarchy that already holds those views. bind either fills every field or throws,
 * so no instance ever exists with a view missing.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;

public final class CheckingSavingsAddAccountFieldsBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view created
   * from the layout; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingEditText accountNum;

  @NonNull
  public final FloatingHintSpinner accountTypeSpinner;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText confirmAccountNum;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final FloatingEditText description;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final FloatingEditText routingNum;

  @NonNull
  public final TextView spinnerErrorMessage;

  private CheckingSavingsAddAccountFieldsBinding(@NonNull View rootView,
      @NonNull FloatingEditText accountNum, @NonNull FloatingHintSpinner accountTypeSpinner,
      @NonNull Guideline centerGuideLine, @NonNull FloatingEditText confirmAccountNum,
      @NonNull CustomButton continueBtn, @NonNull CustomButton deleteBtn,
      @NonNull FloatingEditText description, @NonNull TextView disclaimer,
      @NonNull FloatingEditText routingNum, @NonNull TextView spinnerErrorMessage) {
    this.rootView = rootView;
    this.accountNum = accountNum;
    this.accountTypeSpinner = accountTypeSpinner;
    this.centerGuideLine = centerGuideLine;
    this.confirmAccountNum = confirmAccountNum;
    this.continueBtn = continueBtn;
    this.deleteBtn = deleteBtn;
    this.description = description;
    this.disclaimer = disclaimer;
    this.routingNum = routingNum;
    this.spinnerErrorMessage = spinnerErrorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckingSavingsAddAccountFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is required because the layout is placed directly into parent and never returned
    // as a standalone view; a null parent fails here with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater.inflate attaches the new views to
    // parent. Its return value is ignored because the lookups search parent anyway.
    inflater.inflate(R.layout.checking_savings_add_account_fields, parent);
    // Binding against parent is why getRoot later returns the caller's container and not a view
    // from the layout.
    return CheckingSavingsAddAccountFieldsBinding.bind(parent);
  }

  @NonNull
  public static CheckingSavingsAddAccountFieldsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the view that
    // was not found. The checks run in this fixed order and stop at the first miss. For example,
    // if continue_btn and disclaimer are both absent, the break happens at continue_btn and
    // disclaimer is never searched.
    missingId: {
      id = R.id.account_num;
      FloatingEditText accountNum = ViewBindings.findChildViewById(rootView, id);
      if (accountNum == null) {
        break missingId;
      }

      id = R.id.account_type_spinner;
      FloatingHintSpinner accountTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeSpinner == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.confirm_account_num;
      FloatingEditText confirmAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountNum == null) {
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

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.routing_num;
      FloatingEditText routingNum = ViewBindings.findChildViewById(rootView, id);
      if (routingNum == null) {
        break missingId;
      }

      id = R.id.spinner_error_message;
      TextView spinnerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorMessage == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null views, which is what lets every
      // public field carry @NonNull.
      return new CheckingSavingsAddAccountFieldsBinding(rootView, accountNum, accountTypeSpinner,
          centerGuideLine, confirmAccountNum, continueBtn, deleteBtn, description, disclaimer,
          routingNum, spinnerErrorMessage);
    }
    // getResourceName returns the full package:type/entry name, so the message ends with something
    // like id/continue_btn and points to the one view that stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
