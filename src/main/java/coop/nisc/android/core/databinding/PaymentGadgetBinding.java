/*
 * Binds the six views of the payment_gadget layout to final fields. inflate builds the layout and
 * bind locates each child by id, in order, then passes them to the private constructor. The first
 * absent id causes a NullPointerException naming that id. The container binding also uses bind on
 * its own to wrap an already inflated gadget, so it must work on any ConstraintLayout root that
 * holds these ids.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PaymentGadgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentAccountNumber;

  /**
   * Typed as a FrameLayout, so the view with this id must be a FrameLayout or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout paymentIcon;

  @NonNull
  public final ImageView paymentIconBackground;

  @NonNull
  public final ImageView paymentIconImage;

  @NonNull
  public final TextView paymentIdentifier;

  @NonNull
  public final TextView paymentType;

  /**
   * Private; bind is the only caller, so no field is ever null.
   */
  private PaymentGadgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentAccountNumber, @NonNull FrameLayout paymentIcon,
      @NonNull ImageView paymentIconBackground, @NonNull ImageView paymentIconImage,
      @NonNull TextView paymentIdentifier, @NonNull TextView paymentType) {
    this.rootView = rootView;
    this.paymentAccountNumber = paymentAccountNumber;
    this.paymentIcon = paymentIcon;
    this.paymentIconBackground = paymentIconBackground;
    this.paymentIconImage = paymentIconImage;
    this.paymentIdentifier = paymentIdentifier;
    this.paymentType = paymentType;
  }

  /**
   * Returns the ConstraintLayout passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the gadget with no parent and leaves it detached.
   */
  @NonNull
  public static PaymentGadgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentGadgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the gadget root rather than the parent;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.payment_gadget, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called by PaymentGadgetContainerBinding with a view that is already part of a larger
   * tree. In that case rootView must still be a ConstraintLayout holding all six ids.
   */
  @NonNull
  public static PaymentGadgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names payment_account_number.
      id = R.id.payment_account_number;
      TextView paymentAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccountNumber == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      FrameLayout paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_icon_background;
      ImageView paymentIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (paymentIconBackground == null) {
        break missingId;
      }

      id = R.id.payment_icon_image;
      ImageView paymentIconImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentIconImage == null) {
        break missingId;
      }

      id = R.id.payment_identifier;
      TextView paymentIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (paymentIdentifier == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout, even after
      // all six lookups succeed.
      return new PaymentGadgetBinding((ConstraintLayout) rootView, paymentAccountNumber,
          paymentIcon, paymentIconBackground, paymentIconImage, paymentIdentifier, paymentType);
    }
    // A missing child surfaces as a NullPointerException whose message ends with the resource name
    // of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
