/*
 * Binds the manage_notifications_edit_payment_reminder layout to typed fields. Its root is a
 * ContentEmptyProgressView, also exposed as messengerDataLoadingIndicator. The other fields cover
 * an account description with its card and header, a reminder-days spinner with its header,
 * container and card views, a days-before label and a continue button. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up nine child ids in a fixed order and
 * builds the holder only when all are present. A missing id stops the lookup with an exception
 * naming it, so layout ids and view types must stay in step with the field types here.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class ManageNotificationsEditPaymentReminderBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object is also handed out as messengerDataLoadingIndicator.
   */
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final TextView accountDescription;

  @NonNull
  public final CardView accountDescriptionLayout;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final TextView daysBeforeText;

  /**
   * Always identical to rootView: bind assigns the cast root here and never searches for it by id.
   */
  @NonNull
  public final ContentEmptyProgressView messengerDataLoadingIndicator;

  /**
   * The Spinner itself; spinnerLayout and spinnerContainer are separate views, each found by its
   * own id, and bind does not check how they are nested.
   */
  @NonNull
  public final Spinner reminderDaysSpinner;

  @NonNull
  public final ConstraintLayout spinnerContainer;

  @NonNull
  public final TextView spinnerHeader;

  @NonNull
  public final CardView spinnerLayout;

  private ManageNotificationsEditPaymentReminderBinding(
      @NonNull ContentEmptyProgressView rootView, @NonNull TextView accountDescription,
      @NonNull CardView accountDescriptionLayout, @NonNull TextView accountHeader,
      @NonNull CustomButton continueBtn, @NonNull TextView daysBeforeText,
      @NonNull ContentEmptyProgressView messengerDataLoadingIndicator,
      @NonNull Spinner reminderDaysSpinner, @NonNull ConstraintLayout spinnerContainer,
      @NonNull TextView spinnerHeader, @NonNull CardView spinnerLayout) {
    this.rootView = rootView;
    this.accountDescription = accountDescription;
    this.accountDescriptionLayout = accountDescriptionLayout;
    this.accountHeader = accountHeader;
    this.continueBtn = continueBtn;
    this.daysBeforeText = daysBeforeText;
    this.messengerDataLoadingIndicator = messengerDataLoadingIndicator;
    this.reminderDaysSpinner = reminderDaysSpinner;
    this.spinnerContainer = spinnerContainer;
    this.spinnerHeader = spinnerHeader;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationsEditPaymentReminderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationsEditPaymentReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root for bind; with attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.manage_notifications_edit_payment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationsEditPaymentReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_description;
      // findChildViewById searches below the root only, so every id looked up here must belong to
      // a descendant, not to the root.
      TextView accountDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountDescription == null) {
        break missingId;
      }

      id = R.id.account_description_layout;
      CardView accountDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.account_header;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.days_before_text;
      TextView daysBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (daysBeforeText == null) {
        break missingId;
      }

      // The root needs no lookup; because this cast sits between the days_before_text and
      // reminder_days_spinner lookups, a root of the wrong type throws ClassCastException only
      // after the first five ids were found.
      ContentEmptyProgressView messengerDataLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.reminder_days_spinner;
      Spinner reminderDaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reminderDaysSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_container;
      ConstraintLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinner_header;
      TextView spinnerHeader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHeader == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      CardView spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      return new ManageNotificationsEditPaymentReminderBinding((ContentEmptyProgressView) rootView,
          accountDescription, accountDescriptionLayout, accountHeader, continueBtn, daysBeforeText,
          messengerDataLoadingIndicator, reminderDaysSpinner, spinnerContainer, spinnerHeader,
          spinnerLayout);
    }
    // id holds the last id tried; e.g. with spinner_header absent, id is R.id.spinner_header and
    // the message names it, while spinner_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
