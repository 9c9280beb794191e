/*
 * Holds typed references to the views of the card_create_extension layout, so callers can reach
 * them without doing their own lookups. A caller gets an instance from one of the inflate methods,
 * which inflate the layout and pass the new root to bind, or calls bind directly on a root
 * inflated elsewhere. bind looks up each required child by id in a fixed order and either builds
 * the instance or throws, naming the first id it could not find. Every field is final and set once
 * in the private constructor, so the references never change for the life of the binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

/** @noinspection ALL*/
public final class CardCreateExtensionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView amountDue;

  /**
   * Declared only as View, so bind accepts any view class at the amount_due_div id; the same holds
   * for extendedDueDateDiv and noteDiv.
   */
  @NonNull
  public final View amountDueDiv;

  @NonNull
  public final TextView amountDueLabel;

  @NonNull
  public final CustomButton cancel;

  /**
   * The Guideline is bound like every other child, so the layout must give it the
   * center_guide_line id or bind throws.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton confirm;

  @NonNull
  public final TextView extendedDueDate;

  @NonNull
  public final View extendedDueDateDiv;

  @NonNull
  public final TextView extendedDueDateLabel;

  @NonNull
  public final TextView note;

  @NonNull
  public final View noteDiv;

  private CardCreateExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountLabel, @NonNull TextView accountNumber, @NonNull TextView amountDue,
      @NonNull View amountDueDiv, @NonNull TextView amountDueLabel, @NonNull CustomButton cancel,
      @NonNull Guideline centerGuideLine, @NonNull CustomButton confirm,
      @NonNull TextView extendedDueDate, @NonNull View extendedDueDateDiv,
      @NonNull TextView extendedDueDateLabel, @NonNull TextView note, @NonNull View noteDiv) {
    this.rootView = rootView;
    this.accountLabel = accountLabel;
    this.accountNumber = accountNumber;
    this.amountDue = amountDue;
    this.amountDueDiv = amountDueDiv;
    this.amountDueLabel = amountDueLabel;
    this.cancel = cancel;
    this.centerGuideLine = centerGuideLine;
    this.confirm = confirm;
    this.extendedDueDate = extendedDueDate;
    this.extendedDueDateDiv = extendedDueDateDiv;
    this.extendedDueDateLabel = extendedDueDateLabel;
    this.note = note;
    this.noteDiv = noteDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no parent layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static CardCreateExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCreateExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view, and attaching is then done by hand; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.card_create_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCreateExtensionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor, and falls
    // through to the throw with id still holding that lookup's id. Lookups run top to bottom, so
    // if several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.account_label;
      // findChildViewById searches below rootView, not rootView itself; a view found under this id
      // but of another class fails the assignment with a ClassCastException instead of reaching
      // the null check.
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.amount_due;
      TextView amountDue = ViewBindings.findChildViewById(rootView, id);
      if (amountDue == null) {
        break missingId;
      }

      id = R.id.amount_due_div;
      View amountDueDiv = ViewBindings.findChildViewById(rootView, id);
      if (amountDueDiv == null) {
        break missingId;
      }

      id = R.id.amount_due_label;
      TextView amountDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountDueLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      CustomButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.confirm;
      CustomButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.extended_due_date;
      TextView extendedDueDate = ViewBindings.findChildViewById(rootView, id);
      if (extendedDueDate == null) {
        break missingId;
      }

      id = R.id.extended_due_date_div;
      View extendedDueDateDiv = ViewBindings.findChildViewById(rootView, id);
      if (extendedDueDateDiv == null) {
        break missingId;
      }

      id = R.id.extended_due_date_label;
      TextView extendedDueDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (extendedDueDateLabel == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_div;
      View noteDiv = ViewBindings.findChildViewById(rootView, id);
      if (noteDiv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, so any other root class throws
      // ClassCastException here even after every child was found.
      return new CardCreateExtensionBinding((ConstraintLayout) rootView, accountLabel,
          accountNumber, amountDue, amountDueDiv, amountDueLabel, cancel, centerGuideLine, confirm,
          extendedDueDate, extendedDueDateDiv, extendedDueDateLabel, note, noteDiv);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
