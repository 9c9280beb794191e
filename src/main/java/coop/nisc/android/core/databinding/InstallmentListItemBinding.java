/*
 * Binds one installment row's views to typed fields. The row has a heading label, a due-date label
 * and value, and four amounts (billed, paid, due, extension), each with a label, a value and a
 * divider view. Both inflate methods inflate the layout unattached, optionally attach it and pass
 * the root to bind. bind looks up fifteen children in field-name order and throws on the first one
 * absent, naming its id. All fields are final, so an instance keeps one row's views for its
 * lifetime.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class InstallmentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDue;

  /**
   * Typed only as View, so a view of any class with this id is accepted; the same holds for the
   * other three divider fields.
   */
  @NonNull
  public final View amountDueDiv;

  @NonNull
  public final TextView amountDueLabel;

  @NonNull
  public final TextView amountPaid;

  @NonNull
  public final View amountPaidDiv;

  @NonNull
  public final TextView amountPaidLabel;

  @NonNull
  public final TextView billedAmount;

  @NonNull
  public final View billedAmountDiv;

  @NonNull
  public final TextView billedAmountLabel;

  /**
   * The due date has a label and a value but no divider, unlike the four amount pairs.
   */
  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final TextView extensionAmount;

  @NonNull
  public final View extensionAmountDiv;

  @NonNull
  public final TextView extensionAmountLabel;

  @NonNull
  public final TextView installmentLabel;

  /**
   * Takes all sixteen references in declaration order. bind passes them by position, so the
   * parameter order must stay in step with the call at the end of bind.
   */
  private InstallmentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDue, @NonNull View amountDueDiv, @NonNull TextView amountDueLabel,
      @NonNull TextView amountPaid, @NonNull View amountPaidDiv, @NonNull TextView amountPaidLabel,
      @NonNull TextView billedAmount, @NonNull View billedAmountDiv,
      @NonNull TextView billedAmountLabel, @NonNull TextView dueDate,
      @NonNull TextView dueDateLabel, @NonNull TextView extensionAmount,
      @NonNull View extensionAmountDiv, @NonNull TextView extensionAmountLabel,
      @NonNull TextView installmentLabel) {
    this.rootView = rootView;
    this.amountDue = amountDue;
    this.amountDueDiv = amountDueDiv;
    this.amountDueLabel = amountDueLabel;
    this.amountPaid = amountPaid;
    this.amountPaidDiv = amountPaidDiv;
    this.amountPaidLabel = amountPaidLabel;
    this.billedAmount = billedAmount;
    this.billedAmountDiv = billedAmountDiv;
    this.billedAmountLabel = billedAmountLabel;
    this.dueDate = dueDate;
    this.dueDateLabel = dueDateLabel;
    this.extensionAmount = extensionAmount;
    this.extensionAmountDiv = extensionAmountDiv;
    this.extensionAmountLabel = extensionAmountLabel;
    this.installmentLabel = installmentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ConstraintLayout itself; a non-null parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.installment_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amount_due;
      // Each result is cast to its declared type on assignment. A view that is present but of the
      // wrong class therefore throws ClassCastException instead of breaking out.
      TextView amountDue = ViewBindings.findChildViewById(rootView, id);
      if (amountDue == null) {
        break missingId;
      }

      id = R.id.amount_due_div;
      // View-typed lookups like this one fail only when the id is absent, never because of the
      // view's class.
      View amountDueDiv = ViewBindings.findChildViewById(rootView, id);
      if (amountDueDiv == null) {
        break missingId;
      }

      id = R.id.amount_due_label;
      TextView amountDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountDueLabel == null) {
        break missingId;
      }

      id = R.id.amount_paid;
      TextView amountPaid = ViewBindings.findChildViewById(rootView, id);
      if (amountPaid == null) {
        break missingId;
      }

      id = R.id.amount_paid_div;
      View amountPaidDiv = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidDiv == null) {
        break missingId;
      }

      id = R.id.amount_paid_label;
      TextView amountPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidLabel == null) {
        break missingId;
      }

      id = R.id.billed_amount;
      TextView billedAmount = ViewBindings.findChildViewById(rootView, id);
      if (billedAmount == null) {
        break missingId;
      }

      id = R.id.billed_amount_div;
      View billedAmountDiv = ViewBindings.findChildViewById(rootView, id);
      if (billedAmountDiv == null) {
        break missingId;
      }

      id = R.id.billed_amount_label;
      TextView billedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (billedAmountLabel == null) {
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

      id = R.id.extension_amount;
      TextView extensionAmount = ViewBindings.findChildViewById(rootView, id);
      if (extensionAmount == null) {
        break missingId;
      }

      id = R.id.extension_amount_div;
      View extensionAmountDiv = ViewBindings.findChildViewById(rootView, id);
      if (extensionAmountDiv == null) {
        break missingId;
      }

      id = R.id.extension_amount_label;
      TextView extensionAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (extensionAmountLabel == null) {
        break missingId;
      }

      id = R.id.installment_label;
      // This is the last lookup; getting past it means all fifteen children were found beneath the
      // root.
      TextView installmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (installmentLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new InstallmentListItemBinding((ConstraintLayout) rootView, amountDue, amountDueDiv,
          amountDueLabel, amountPaid, amountPaidDiv, amountPaidLabel, billedAmount,
          billedAmountDiv, billedAmountLabel, dueDate, dueDateLabel, extensionAmount,
          extensionAmountDiv, extensionAmountLabel, installmentLabel);
    }
    // id keeps the value of the failed lookup. For example, with extension_amount_div missing, the
    // first twelve lookups pass, id holds R.id.extension_amount_div, and the message ends in
    // id/extension_amount_div.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
