/*
 * Binds the card_meter_details layout into one object holding typed, final references to fifteen
 * of its child views plus the ConstraintLayout root. The two inflate overloads inflate that layout
 * and pass the new root to bind, while bind can also be called on a root inflated by other means.
 * bind resolves each child by id in a fixed order and either constructs the binding or throws an
 * exception naming the first id that was absent. No field changes after construction, so a binding
 * stays tied to the one view tree it was built from.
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
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;

/** @noinspection ALL*/
public final class CardMeterDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root. Lookups for the buttons start from the root rather
   * than from this container, so they succeed wherever the buttons sit in the tree below the root.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton confirmMeterReadButton;

  /**
   * The date picker and the entry field are assigned with their own widget types, so the layout
   * must declare views of those classes or their subclasses at these ids, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CustomDatePicker enterMeterReadDateSpinner;

  @NonNull
  public final TextView enterMeterReadNoSubmissionLbl;

  @NonNull
  public final FloatingEditText enterMeterReadValue;

  @NonNull
  public final TextView meterReadingMeterNumber;

  @NonNull
  public final TextView meterReadingMeterNumberLbl;

  @NonNull
  public final TextView meterReadingPreviousReading;

  @NonNull
  public final TextView meterReadingPreviousReadingDate;

  @NonNull
  public final TextView meterReadingPreviousReadingDateLbl;

  @NonNull
  public final TextView meterReadingPreviousReadingLbl;

  @NonNull
  public final TextView meterReadingRegisterNumber;

  @NonNull
  public final TextView meterReadingRegisterNumberLbl;

  /**
   * Only bind calls this, and only once all fifteen lookups have returned non-null, so none of the
   * public fields is ever null.
   */
  private CardMeterDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull CustomButton cancelButton,
      @NonNull Guideline centerGuideLine, @NonNull CustomButton confirmMeterReadButton,
      @NonNull CustomDatePicker enterMeterReadDateSpinner,
      @NonNull TextView enterMeterReadNoSubmissionLbl,
      @NonNull FloatingEditText enterMeterReadValue, @NonNull TextView meterReadingMeterNumber,
      @NonNull TextView meterReadingMeterNumberLbl,
      @NonNull TextView meterReadingPreviousReading,
      @NonNull TextView meterReadingPreviousReadingDate,
      @NonNull TextView meterReadingPreviousReadingDateLbl,
      @NonNull TextView meterReadingPreviousReadingLbl,
      @NonNull TextView meterReadingRegisterNumber,
      @NonNull TextView meterReadingRegisterNumberLbl) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.confirmMeterReadButton = confirmMeterReadButton;
    this.enterMeterReadDateSpinner = enterMeterReadDateSpinner;
    this.enterMeterReadNoSubmissionLbl = enterMeterReadNoSubmissionLbl;
    this.enterMeterReadValue = enterMeterReadValue;
    this.meterReadingMeterNumber = meterReadingMeterNumber;
    this.meterReadingMeterNumberLbl = meterReadingMeterNumberLbl;
    this.meterReadingPreviousReading = meterReadingPreviousReading;
    this.meterReadingPreviousReadingDate = meterReadingPreviousReadingDate;
    this.meterReadingPreviousReadingDateLbl = meterReadingPreviousReadingDateLbl;
    this.meterReadingPreviousReadingLbl = meterReadingPreviousReadingLbl;
    this.meterReadingRegisterNumber = meterReadingRegisterNumber;
    this.meterReadingRegisterNumberLbl = meterReadingRegisterNumberLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root's layout params come without a parent to resolve
   * them against; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static CardMeterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMeterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it uses parent only to build suitable layout params;
    // attaching is done below by addView, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_meter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached, if requested, before bind runs, so a bind failure leaves the inflated
    // view already added to parent.
    return bind(root);
  }

  @NonNull
  public static CardMeterDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup jumps past the constructor call to the code after this labelled block, where
    // id still holds the id that failed. For example, if both the cancel and confirm buttons are
    // absent, cancel_button is reported, because its lookup runs first.
    missingId: {
      id = R.id.button_container;
      // findChildViewById searches the subtrees under rootView but not rootView itself, so the
      // root's own id is never matched here.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.confirm_meter_read_button;
      CustomButton confirmMeterReadButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmMeterReadButton == null) {
        break missingId;
      }

      id = R.id.enter_meter_read_date_spinner;
      CustomDatePicker enterMeterReadDateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (enterMeterReadDateSpinner == null) {
        break missingId;
      }

      id = R.id.enter_meter_read_no_submission_lbl;
      TextView enterMeterReadNoSubmissionLbl = ViewBindings.findChildViewById(rootView, id);
      if (enterMeterReadNoSubmissionLbl == null) {
        break missingId;
      }

      id = R.id.enter_meter_read_value;
      FloatingEditText enterMeterReadValue = ViewBindings.findChildViewById(rootView, id);
      if (enterMeterReadValue == null) {
        break missingId;
      }

      id = R.id.meter_reading_meter_number;
      TextView meterReadingMeterNumber = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingMeterNumber == null) {
        break missingId;
      }

      id = R.id.meter_reading_meter_number_lbl;
      TextView meterReadingMeterNumberLbl = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingMeterNumberLbl == null) {
        break missingId;
      }

      id = R.id.meter_reading_previous_reading;
      TextView meterReadingPreviousReading = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingPreviousReading == null) {
        break missingId;
      }

      id = R.id.meter_reading_previous_reading_date;
      TextView meterReadingPreviousReadingDate = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingPreviousReadingDate == null) {
        break missingId;
      }

      id = R.id.meter_reading_previous_reading_date_lbl;
      TextView meterReadingPreviousReadingDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingPreviousReadingDateLbl == null) {
        break missingId;
      }

      id = R.id.meter_reading_previous_reading_lbl;
      TextView meterReadingPreviousReadingLbl = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingPreviousReadingLbl == null) {
        break missingId;
      }

      id = R.id.meter_reading_register_number;
      TextView meterReadingRegisterNumber = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingRegisterNumber == null) {
        break missingId;
      }

      id = R.id.meter_reading_register_number_lbl;
      TextView meterReadingRegisterNumberLbl = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingRegisterNumberLbl == null) {
        break missingId;
      }

      // The cast fixes the root type: a root that is not a ConstraintLayout throws
      // ClassCastException at this point, after all children were already found.
      return new CardMeterDetailsBinding((ConstraintLayout) rootView, buttonContainer, cancelButton,
          centerGuideLine, confirmMeterReadButton, enterMeterReadDateSpinner,
          enterMeterReadNoSubmissionLbl, enterMeterReadValue, meterReadingMeterNumber,
          meterReadingMeterNumberLbl, meterReadingPreviousReading, meterReadingPreviousReadingDate,
          meterReadingPreviousReadingDateLbl, meterReadingPreviousReadingLbl,
          meterReadingRegisterNumber, meterReadingRegisterNumberLbl);
    }
    // getResourceName yields the full name, of the form package:id/entry, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception rather than a null result ensures callers never hold a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
