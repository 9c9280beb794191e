/*
 * Binds the scheduled payment detail layout, a ConstraintLayout root with one RecyclerView.
 * inflate builds the tree, and bind looks up the list by id and throws a NullPointerException
 * naming the id if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentScheduledPaymentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scheduledPaymentDetailList;

  private FragmentScheduledPaymentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView scheduledPaymentDetailList) {
    this.rootView = rootView;
    this.scheduledPaymentDetailList = scheduledPaymentDetailList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand, so bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_scheduled_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledPaymentDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scheduled_payment_detail_list;
      RecyclerView scheduledPaymentDetailList = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentDetailList == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a ConstraintLayout raises
      // ClassCastException instead.
      return new FragmentScheduledPaymentDetailBinding((ConstraintLayout) rootView,
          scheduledPaymentDetailList);
    }
    // Turns the missing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
