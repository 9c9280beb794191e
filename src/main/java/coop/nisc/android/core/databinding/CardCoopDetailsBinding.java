/*
 * Binds the card_coop_details layout, a ConstraintLayout root with four TextViews. inflate builds
 * the tree and passes it to bind. bind finds each TextView by id in order and builds the binding
 * only if all four are present; otherwise it throws a NullPointerException naming the first absent
 * id.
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

public final class CardCoopDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coopAddress;

  @NonNull
  public final TextView coopName;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private CardCoopDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coopAddress,
      @NonNull TextView coopName, @NonNull TextView email, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.coopAddress = coopAddress;
    this.coopName = coopName;
    this.email = email;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCoopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCoopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root; a true attachToParent with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.card_coop_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCoopDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // If coop_address and coop_name are found but email is not, the block is left with id set to
    // R.id.email, and phone_number is never looked up.
    missingId: {
      id = R.id.coop_address;
      TextView coopAddress = ViewBindings.findChildViewById(rootView, id);
      if (coopAddress == null) {
        break missingId;
      }

      id = R.id.coop_name;
      TextView coopName = ViewBindings.findChildViewById(rootView, id);
      if (coopName == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; a view of another type throws
      // ClassCastException.
      return new CardCoopDetailsBinding((ConstraintLayout) rootView, coopAddress, coopName, email,
          phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
