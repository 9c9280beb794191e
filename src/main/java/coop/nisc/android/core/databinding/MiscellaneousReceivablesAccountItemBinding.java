/*
 * Holds typed references to the views of the miscellaneous_receivables_account_item layout, whose
 * root is a CardView holding four required TextViews. Callers either use an inflate overload to
 * build the view tree or pass an existing root to bind. Both routes end in bind, which looks up
 * each child by ID in a fixed order. If any child is absent, it throws a NullPointerException
 * naming the first missing ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MiscellaneousReceivablesAccountItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView address2;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView description;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the four
   * views is null.
   */
  private MiscellaneousReceivablesAccountItemBinding(@NonNull CardView rootView,
      @NonNull TextView address, @NonNull TextView address2, @NonNull TextView cityStateZip,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.cityStateZip = cityStateZip;
    this.description = description;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiscellaneousReceivablesAccountItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiscellaneousReceivablesAccountItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing the attach flag to false lets the inflater read parent's layout
    // params without attaching. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.miscellaneous_receivables_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiscellaneousReceivablesAccountItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before the lookup. When a lookup returns null and
    // breaks out of this block, id still holds the ID of the missing view; only the first absent
    // view is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address2;
      TextView address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.city_state_zip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView.
      return new MiscellaneousReceivablesAccountItemBinding((CardView) rootView, address, address2,
          cityStateZip, description);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
