/*
 * Binds the scheduled payment summary list layout. Its ConstraintLayout root also serves as
 * contentContainer. bind casts the root, looks up the list container and the label by id, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentScheduledPaymentSummaryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind assigns it by casting the root rather than by searching.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView scheduledPaymentsLbl;

  private FragmentScheduledPaymentSummaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull LinearLayout listContainer,
      @NonNull TextView scheduledPaymentsLbl) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.listContainer = listContainer;
    this.scheduledPaymentsLbl = scheduledPaymentsLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledPaymentSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach; the returned root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledPaymentSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scheduled_payment_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledPaymentSummaryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root of the wrong type throws
      // ClassCastException here. Every break below follows an assignment, so id is always set when
      // the throw is reached.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.scheduled_payments_lbl;
      TextView scheduledPaymentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentsLbl == null) {
        break missingId;
      }

      // Passes the root twice: once as the binding root and once as contentContainer.
      return new FragmentScheduledPaymentSummaryListBinding((ConstraintLayout) rootView,
          contentContainer, listContainer, scheduledPaymentsLbl);
    }
    // Names the absent child, either list_container or scheduled_payments_lbl, in that order of
    // checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
