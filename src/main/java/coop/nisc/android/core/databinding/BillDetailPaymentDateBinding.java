/*
 * Holds typed references to the views of the bill_detail_payment_date resource, arranged as three
 * groups: due date, other date and today. Each group has a LinearLayout container, a
 * CustomRadioButton label and a TextView for the date. inflate builds the tree and passes it to
 * bind. bind fills nine fields by id and maps the top LinearLayout to chooseDateContainer,
 * throwing on the first lookup that fails, so a constructed instance has no null field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomRadioButton;

public final class BillDetailPaymentDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because bind casts the root into it rather than
   * searching, and findChildViewById looks only below the given view.
   */
  @NonNull
  public final LinearLayout chooseDateContainer;

  @NonNull
  public final TextView payDueDate;

  @NonNull
  public final LinearLayout payDueDateContainer;

  @NonNull
  public final CustomRadioButton payDueDateLbl;

  @NonNull
  public final TextView payOtherDate;

  @NonNull
  public final LinearLayout payOtherDateContainer;

  @NonNull
  public final CustomRadioButton payOtherDateLbl;

  @NonNull
  public final LinearLayout payTodayContainer;

  @NonNull
  public final TextView payTodayDate;

  @NonNull
  public final CustomRadioButton payTodayLbl;

  private BillDetailPaymentDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chooseDateContainer, @NonNull TextView payDueDate,
      @NonNull LinearLayout payDueDateContainer, @NonNull CustomRadioButton payDueDateLbl,
      @NonNull TextView payOtherDate, @NonNull LinearLayout payOtherDateContainer,
      @NonNull CustomRadioButton payOtherDateLbl, @NonNull LinearLayout payTodayContainer,
      @NonNull TextView payTodayDate, @NonNull CustomRadioButton payTodayLbl) {
    this.rootView = rootView;
    this.chooseDateContainer = chooseDateContainer;
    this.payDueDate = payDueDate;
    this.payDueDateContainer = payDueDateContainer;
    this.payDueDateLbl = payDueDateLbl;
    this.payOtherDate = payOtherDate;
    this.payOtherDateContainer = payOtherDateContainer;
    this.payOtherDateLbl = payOtherDateLbl;
    this.payTodayContainer = payTodayContainer;
    this.payTodayDate = payTodayDate;
    this.payTodayLbl = payTodayLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailPaymentDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailPaymentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; it is added to
    // parent only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.bill_detail_payment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailPaymentDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A lookup that returns null breaks out with id still set to its own id, skipping the
    // remaining lookups and the constructor.
    missingId: {
      // Taken directly from the root; a root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view error.
      LinearLayout chooseDateContainer = (LinearLayout) rootView;

      id = R.id.pay_due_date;
      TextView payDueDate = ViewBindings.findChildViewById(rootView, id);
      if (payDueDate == null) {
        break missingId;
      }

      id = R.id.pay_due_date_container;
      LinearLayout payDueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (payDueDateContainer == null) {
        break missingId;
      }

      id = R.id.pay_due_date_lbl;
      CustomRadioButton payDueDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (payDueDateLbl == null) {
        break missingId;
      }

      id = R.id.pay_other_date;
      TextView payOtherDate = ViewBindings.findChildViewById(rootView, id);
      if (payOtherDate == null) {
        break missingId;
      }

      id = R.id.pay_other_date_container;
      LinearLayout payOtherDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (payOtherDateContainer == null) {
        break missingId;
      }

      id = R.id.pay_other_date_lbl;
      CustomRadioButton payOtherDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (payOtherDateLbl == null) {
        break missingId;
      }

      id = R.id.pay_today_container;
      LinearLayout payTodayContainer = ViewBindings.findChildViewById(rootView, id);
      if (payTodayContainer == null) {
        break missingId;
      }

      id = R.id.pay_today_date;
      TextView payTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (payTodayDate == null) {
        break missingId;
      }

      id = R.id.pay_today_lbl;
      CustomRadioButton payTodayLbl = ViewBindings.findChildViewById(rootView, id);
      if (payTodayLbl == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as chooseDateContainer.
      return new BillDetailPaymentDateBinding((LinearLayout) rootView, chooseDateContainer,
          payDueDate, payDueDateContainer, payDueDateLbl, payOtherDate, payOtherDateContainer,
          payOtherDateLbl, payTodayContainer, payTodayDate, payTodayLbl);
    }
    // Builds the message from the failed id's resource name; with both pay_today_date and
    // pay_today_lbl missing, only pay_today_date is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
