/*
 * Binds the scheduled_payment_detail_footer_item layout, whose root is a ConstraintLayout holding
 * one CustomButton. inflate creates the tree and passes it to bind, which finds the button by ID
 * or throws. The button and root are fixed at construction, so callers attach listeners through
 * cancelBtn without their own lookup.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#scheduled_payment_detail_footer_item} layout.
 */
public final class ScheduledPaymentDetailFooterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's CustomButton widget, so the view under R.id.cancel_btn must be that type or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomButton cancelBtn;

  private ScheduledPaymentDetailFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton cancelBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledPaymentDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledPaymentDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.scheduled_payment_detail_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledPaymentDetailFooterItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // This is the only lookup, so any error raised by bind names cancel_btn.
      CustomButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws before an instance is
      // built.
      return new ScheduledPaymentDetailFooterItemBinding((ConstraintLayout) rootView, cancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
